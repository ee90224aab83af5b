/*
 * Launches the game in Android: the activity records itself for AndroidUtil and the J2ME layer,
 * readies the purchase handler, builds the MIDlet, then sets the canvas's music.
 */
package com.cwa.xcj;

import android.app.Activity;
import android.os.Bundle;

import com.GameMIDLet;
import com.MainCanvas;
import com.selbedex.FuQianMMpur;
import com.selbedex.MainActivity;

import javax.microedition.midlet.MIDlet;

/**
 * The launcher: hosts the game's MIDlet.
 */
public class XCJActivity extends Activity {
	private static XCJActivity instance;

	public static XCJActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Must come before any Canvas exists, since each Canvas builds its View on this activity.
		MIDlet.activity = this;
		MainActivity.iniMhand();
		FuQianMMpur.hdInit(MainActivity.hdkhandler);
		new GameMIDLet();
		MainCanvas.getInstance().setMusic();
	}
}
