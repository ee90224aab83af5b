/*
 * Checks start-up: the launcher's first frames, the opening film into the scene offer, and the map
 * taking keys and touches. Methods run in name order because the second test waits for the film
 * without starting the game itself.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowLog;

@RunWith(J2meRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameStartTest {
	@Test
	public void launcherStartsTheGame() {
		Game.start();
		assertTrue(ShadowLog.getLogsForTag("hdk").stream().anyMatch(l -> l.msg.equals("onInitFinish---=")));
		Game.frames(3);
		assertEquals(17, GameManager.getInstance().getState());
		// Pixels are read at 640x360 virtual-screen coordinates, whatever the view's real size.
		assertEquals(0xff000000, Game.pixel(320, 40));
		assertEquals(0xfff0e0b0, Game.pixel(40, 330));
	}

	@Test
	public void newGameFilmEndsOnTheMapWhenTheSceneIsNotBought() {
		Game.state(17);
		for (int line = 0; line < 3; line++) {
			assertTrue(Dialog.isDrawDialog);
			Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		Game.state(20);
		Game.offered("开通关卡");
		// Back declines the scene offer, so the film skips its gated part and the map follows with
		// no dialog left up.
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
		assertEquals(false, Dialog.isDrawDialog);
	}

	@Test
	public void screenGetsKeysAndTouches() {
		Game.map();
		Game.tap(560, 330);
		Game.state(20);
		Game.tap(320, 80);
		Game.offered("飞行术");
		Game.dialog().cancel();
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
	}
}
