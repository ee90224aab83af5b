/*
 * Checks music and effects: tracks on the map and in battle, the media control's volume levels and
 * switches, effects on menu moves, pause, and two per-frame timers. The phone's music volume is
 * set before the single start, since the game reads it then and a level of 0 loads no track.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.MIDENIA.cwaEX.CWAMediaControl;
import com.MIDENIA.cwabase2d.CWADataManager;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(J2meRunner.class)
public class SoundTest {
	private static final CWAMediaControl music = GameManager.getMusic();

	private static void volume(int volume) {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/** The game started at a volume that plays. */
	@Before
	public void start() {
		if (MainCanvas.getInstance() == null) {
			volume(9);
			Game.start();
		}
	}

	private static int state(Player player) {
		return player.getState();
	}

	@Test
	public void mapAndBattlePlayTheirTracks() {
		Game.home();
		assertEquals(Player.STARTED, state(music.sndMusic[2]));
		Game.battle(3);
		// Battle pauses map track 2 and starts track 0; back on the map track 2 plays again and
		// track 0 is released.
		assertEquals(Player.STARTED, state(music.sndMusic[0]));
		assertEquals(Player.PREFETCHED, state(music.sndMusic[2]));
		Game.map();
		assertEquals(Player.STARTED, state(music.sndMusic[2]));
		assertNull(music.sndMusic[0]);
	}

	@Test
	public void mediaControlMapsLevelsHonoursSwitchesAndKeepsOneSceneTrack() {
		CWAMediaControl m = new CWAMediaControl(3, 6, (byte) 0, "/sound/");
		// Volumes 0 to 15 map to levels 0 to 7, e.g. 3 to 2, 9 to 5, 15 to 7; 16 and -1 fall
		// outside and give 0.
		byte[] volumes = { 0, 1, 2, 3, 9, 12, 14, 15, 16, -1 };
		int[] levels = { 0, 1, 1, 2, 5, 6, 7, 7, 0, 0 };
		for (int i = 0; i < volumes.length; i++) {
			m.setVolumeValuse(CWAMediaControl.MEDIA_BGM, volumes[i]);
			assertEquals("volume " + volumes[i], levels[i], m.getMediaCurLevel(CWAMediaControl.MEDIA_BGM));
		}
		// At level 0, the last one set, no scene track is loaded.
		m.soundPlayInScene(2);
		assertNull(m.sndMusic[2]);
		m.setVolumeValuse(CWAMediaControl.MEDIA_BGM, (byte) 15);
		m.soundPlayInScene(2);
		// Stopping effects leaves the music alone; stopping music only pauses it, so soundPlayGoOn
		// restarts it.
		m.soundStop(CWAMediaControl.MEDIA_SFX);
		assertEquals(Player.STARTED, state(m.sndMusic[2]));
		m.soundStop(CWAMediaControl.MEDIA_BGM);
		assertEquals(Player.PREFETCHED, state(m.sndMusic[2]));
		m.soundPlayGoOn();
		assertEquals(Player.STARTED, state(m.sndMusic[2]));
		m.soundPlayInBattle(2);
		assertEquals(2, m.getNowIndex());
		m.soundPlayInBattle(1);
		m.soundStopAll();
		assertEquals(Player.PREFETCHED, state(m.sndMusic[1]));
		// Playing scene 2 after battle track 1 releases track 1.
		m.soundPlayInScene(2);
		assertNull(m.sndMusic[1]);
		m.soundStopAll();
		// With the music switch off, soundPlayGoOn leaves the track paused.
		m.mediaSwitch(CWAMediaControl.MEDIA_BGM);
		m.soundPlayGoOn();
		assertEquals(Player.PREFETCHED, state(m.sndMusic[2]));
		// A switch value of 5 toggles to 0, then to 1.
		m.setMediaSwitch(CWAMediaControl.MEDIA_BGM, (byte) 5);
		m.mediaSwitch(CWAMediaControl.MEDIA_BGM);
		assertEquals(0, CWAMediaControl.getMediaSwitch(CWAMediaControl.MEDIA_BGM));
		m.mediaSwitch(CWAMediaControl.MEDIA_BGM);
		assertEquals(1, CWAMediaControl.getMediaSwitch(CWAMediaControl.MEDIA_BGM));
		m.soundPlayInScene(2);
		Player previous = m.sndMusic[2];
		// A new scene track closes the previous one; after MUSIC_NONE, scene 2 starts afresh.
		m.soundPlayInScene(1);
		assertEquals(Player.CLOSED, state(previous));
		m.soundPlayInScene(CWAMediaControl.MUSIC_NONE);
		m.soundPlayInScene(2);
		assertEquals(Player.STARTED, state(m.sndMusic[2]));
	}

	@Test
	public void menuMovesPlayEffectsWhenSwitchedOn() {
		Game.map();
		Game.tap(560, 330);
		Game.tap(320, 80);
		assertEquals(Player.STARTED, state(music.sndEffect[3]));
		Game.dialog().cancel();
		// With the effects switch off, back plays nothing, shown by effect 5 staying null;
		// switched on, it plays.
		CWAMediaControl.mediaSwitch[CWAMediaControl.MEDIA_SFX][0] = 0;
		music.sndEffect[5] = null;
		Game.key(KeyEvent.KEYCODE_BACK);
		assertNull(music.sndEffect[5]);
		CWAMediaControl.mediaSwitch[CWAMediaControl.MEDIA_SFX][0] = 1;
		Game.tap(560, 330);
		Game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Player.STARTED, state(music.sndEffect[5]));
	}

	@Test
	public void phoneVolumeSetsBothLevelsAtStart() {
		// Volume 3 gives level 2 for both; volume 9 and a new start restore what the other tests
		// expect.
		volume(3);
		Game.start();
		assertEquals(2, music.getMediaCurLevel(CWAMediaControl.MEDIA_SFX));
		assertEquals(2, music.getMediaCurLevel(CWAMediaControl.MEDIA_BGM));
		volume(9);
		Game.start();
	}

	@Test
	public void pauseHoldsTheGameAndTheMusicUntilInput() {
		Game.home();
		// Pausing the activity pauses the track and halts actor 5, which otherwise moves on its
		// own; a key resumes both.
		Game.controller.pause();
		assertEquals(Player.PREFETCHED, state(music.sndMusic[2]));
		int x = Game.actor(5).actorX;
		Game.frames(4);
		assertEquals(x, Game.actor(5).actorX);
		Game.key(KeyEvent.KEYCODE_5);
		Game.frames(2);
		assertEquals(Player.STARTED, state(music.sndMusic[2]));
		assertTrue(x != Game.actor(5).actorX);
	}

	@Test
	public void furnaceBrewEndsInTheBag() {
		Game.map();
		int count = HeroControl.bag[810];
		// stoveTime falls each frame from 600, and item 810 reaches the bag only at 0.
		MenuUI.stoveItem = 810;
		MenuUI.stoveTime = 600;
		Game.frames(1);
		assertTrue(MenuUI.stoveTime > 0 && MenuUI.stoveTime < 600);
		assertEquals(count, HeroControl.bag[810]);
		Game.waitFor("brew", () -> MenuUI.stoveTime == 0);
		assertEquals(count + 1, HeroControl.bag[810]);
	}

	@Test
	public void timedTaskEndsOnce() {
		Game.map();
		CWADataManager.taskInfo[0][2] = 2;
		// A task in status 2 stamped 31 s back ends with status 0; set back to 2 it stays there,
		// so it ends only once.
		CWADataManager.taskComTime = new long[][] { { 0, System.currentTimeMillis() - 31000 } };
		Game.waitFor("task", () -> CWADataManager.taskInfo[0][2] == 0);
		Game.frames(1);
		CWADataManager.taskInfo[0][2] = 2;
		Game.frames(3);
		assertEquals(2, CWADataManager.taskInfo[0][2]);
	}
}
