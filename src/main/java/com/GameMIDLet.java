/*
 * Builds the singleton canvas, which starts its game loop thread, and shows it on the display.
 */
package com;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDLet extends MIDlet{
	private MainCanvas _c3d;
	private Display _display;
	public GameMIDLet(){
		this._display = Display.getDisplay(this);
		this._c3d = MainCanvas.getCanvas3D(this);
		this._display.setCurrent(_c3d);
	}
	public void destroyApp(boolean unconditional) {
		_c3d = null;
		System.gc();
		// The canvas loop passes true here when it exits.
		if(unconditional)
			notifyDestroyed();
	}
	public void pauseApp() {}
	public void startApp() {}
}
