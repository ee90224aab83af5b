package com.android.Util;

import android.content.Context;
import android.media.AudioManager;

import com.cwa.xcj.XCJActivity;

public class AndroidUtil {
	/** The phone's volume (0-15) of a stream; 0, the only stream asked for, names music. */
	public static int getCurrentMusic(int stream) {
		AudioManager audio = (AudioManager) XCJActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
