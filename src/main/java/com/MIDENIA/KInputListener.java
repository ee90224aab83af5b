package com.MIDENIA;

/**
 * A screen that takes the canvas's input while it listens.
 */
public interface KInputListener {
	void onListen(boolean listen);

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void pointerPressed(int x, int y);

	void pointerDragged(int x, int y);

	void pointerReleased(int x, int y);
}
