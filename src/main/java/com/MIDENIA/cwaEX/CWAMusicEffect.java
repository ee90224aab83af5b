package com.MIDENIA.cwaEX;

import com.GameManager;

import javax.microedition.media.Manager;

public class CWAMusicEffect {
	/** Plays effect n once, when effects are switched on and not at level 0. */
	public static void playSoundEffect(int n) {
		CWAMediaControl music = GameManager.getMusic();
		if (CWAMediaControl.getMediaSwitch(CWAMediaControl.MEDIA_SFX) == 0
				|| music.getMediaCurLevel(CWAMediaControl.MEDIA_SFX) == 0) {
			return;
		}
		if (music.sndEffect[n] == null) {
			music.sndEffect[n] = Manager.createPlayer("/sound/e" + n + ".wav", "audio/x-wav");
		}
		music.sndEffect[n].setLoopCount(1);
		music.sndEffect[n].setMediaTime(0);
		music.sndEffect[n].start();
	}
}
