package com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWADataManager;
import com.cwa.xcj.XCJActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the game as a person would: the launcher started, keys and touches on its view. */
public class Game {
	public static ActivityController<XCJActivity> controller;

	public static XCJActivity start() {
		controller = Robolectric.buildActivity(XCJActivity.class).setup();
		return controller.get();
	}

	public static GameManager state(int state) {
		waitFor("state " + state, () -> GameManager.getInstance().getState() == state);
		return GameManager.getInstance();
	}

	/** Starts the game once, then leaves the film and every screen for the map. */
	public static void map() {
		if (MainCanvas.getInstance() == null) {
			start();
		}
		for (int s; (s = GameManager.getInstance().getState()) != 19;) {
			key(s == 20 ? (Sms.smsState == -2 ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK) : KeyEvent.KEYCODE_DPAD_CENTER);
		}
	}

	public static CWASprActor actor(int i) {
		return CWADataManager.worldSprite[i];
	}

	/** The map, with the party at its start and no walk going on. */
	public static CWASprActor home() {
		map();
		CWAAStar.getInstance().initPathFind();
		for (int i = 0; i < 3; i++) {
			actor(i).setPosition(120 - 30 * i, 170);
		}
		return actor(0);
	}

	public static void battle(int enemy) {
		CWASprActor leader = home();
		((SpriteEnemy) actor(enemy)).enemyState = SpriteEnemy.FREE;
		actor(enemy).setVisible(true);
		actor(enemy).setPosition(leader.actorX, leader.actorY);
		state(10);
		frames(12);
	}

	public static View view() {
		return ((ViewGroup) XCJActivity.getInstance().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs what the loop posts to the UI thread until the condition holds, for 10 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the loop run n whole frames (gameCount counts a frame as it begins). */
	public static void frames(int n) {
		int end = MainCanvas.gameCount + n + 1;
		waitFor(n + " frames", () -> MainCanvas.gameCount >= end);
	}

	public static void press(int keyCode, int action) {
		view().dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	public static void key(int keyCode) {
		press(keyCode, KeyEvent.ACTION_DOWN);
		press(keyCode, KeyEvent.ACTION_UP);
		frames(2);
	}

	/** A tap at x,y of the game's 640x360 screen. */
	public static void tap(int x, int y) {
		View v = view();
		float vx = x * v.getWidth() / 640f, vy = y * v.getHeight() / 360f;
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0));
		frames(2);
	}

	/** Waits for the purchase dialog that FuQianMMpur shows. */
	public static AlertDialog dialog() {
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for the purchase dialog and checks the item that it offers. */
	public static void offered(String item) {
		String text = shadowOf(dialog()).getMessage().toString();
		assertTrue(text, text.startsWith(item));
	}

	public static Bitmap shot(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		return b;
	}

	/** The colour shown at x,y of the game's screen. */
	public static int pixel(int x, int y) {
		View v = view();
		return shot(v).getPixel(x * v.getWidth() / 640, y * v.getHeight() / 360);
	}

	/** Saves what the view shows as target/name.png. */
	public static void png(View v, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			shot(v).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
