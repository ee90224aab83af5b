/*
 * Back pressed on the map finishes the launcher and leaves the game in state 0.
 */
package com;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.cwa.xcj.XCJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class QuitTest {
	@Test
	public void backOnTheMapQuits() {
		XCJActivity activity = Game.start();
		Game.map();
		// Only the key down is sent; that alone quits.
		Game.press(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
		Game.waitFor("finish", activity::isFinishing);
		assertEquals(0, GameManager.getInstance().getState());
	}
}
