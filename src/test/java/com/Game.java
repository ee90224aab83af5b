package com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cwa.xcj.XCJActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a person would: the launcher started, keys and touches on its view. */
public class Game {
	public static ActivityController<XCJActivity> controller;

	public static XCJActivity start() {
		controller = Robolectric.buildActivity(XCJActivity.class).setup();
		return controller.get();
	}

	public static View view() {
		return ((ViewGroup) XCJActivity.getInstance().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs what the loop posted to the UI thread until the condition holds, for 10 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the loop run n frames. */
	public static void frames(int n) {
		int end = MainCanvas.gameCount + n;
		waitFor(n + " frames", () -> MainCanvas.gameCount >= end);
	}

	public static void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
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

	/** Saves what the view shows as target/name.png. */
	public static void png(String name) throws Exception {
		View v = view();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
