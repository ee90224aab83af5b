package com.MIDENIA;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen: the screen size, the font, the frame interval, and the input a screen
 * receives, taken once a frame by getKey().
 */
public abstract class CWACommon implements KInputListener {
	private static int fps;
	private static short width, height;
	private static final Font font = Font.getDefaultFont();
	/** Counts the key and touch events of every screen. */
	protected static int inputCount;

	protected boolean onListen;
	private int keyHold, keyNew, keyDown;
	private int newPressX = -1, newPressY = -1, newDragX = -1, newDragY = -1, newUpX = -1, newUpY = -1;
	private int pressX = -1, pressY = -1, dragX = -1, dragY = -1, upX = -1, upY = -1;

	public static void setFPS(int interval) {
		fps = interval;
	}

	public static int getFPS() {
		return fps;
	}

	public static void setScreen(short w, short h) {
		width = w;
		height = h;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public static Font getFont() {
		return font;
	}

	public static int getFontWidth() {
		return font.charWidth('国');
	}

	public static int getFontHeight() {
		return font.getHeight();
	}

	/** J2ME key codes as masks: digit n 1 << n, then up, down, left, right, fire, left and right soft. */
	private static int mask(int keyCode) {
		if (keyCode >= 48 && keyCode <= 57) {
			return 1 << keyCode - 48;
		}
		return keyCode < 0 && keyCode >= -7 ? 4096 << -keyCode - 1 : 0;
	}

	public void onListen(boolean listen) {
		onListen = listen;
	}

	public void keyPressed(int keyCode) {
		keyNew |= mask(keyCode);
		keyHold |= mask(keyCode);
		inputCount++;
	}

	public void keyReleased(int keyCode) {
		keyHold &= ~mask(keyCode);
	}

	public void pointerPressed(int x, int y) {
		newPressX = newDragX = x;
		newPressY = newDragY = y;
		inputCount++;
	}

	public void pointerDragged(int x, int y) {
		newDragX = x;
		newDragY = y;
	}

	public void pointerReleased(int x, int y) {
		newUpX = x;
		newUpY = y;
	}

	/** Takes the keys pressed and the touches made since the last frame. */
	public void getKey() {
		keyDown = keyNew;
		keyNew = 0;
		pressX = newPressX;
		pressY = newPressY;
		dragX = newDragX;
		dragY = newDragY;
		upX = newUpX;
		upY = newUpY;
		newPressX = newPressY = newDragX = newDragY = newUpX = newUpY = -1;
	}

	public boolean isKeyDown(int mask) {
		return (keyDown & mask) != 0;
	}

	public boolean isKeyHold(int mask) {
		return (keyHold & mask) != 0;
	}

	private static boolean inside(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public boolean isTouchDown(int x, int y, int w, int h) {
		return inside(pressX, pressY, x, y, w, h);
	}

	public boolean isTouchUp(int x, int y, int w, int h) {
		return inside(upX, upY, x, y, w, h);
	}

	public boolean isTouchDragged(int x, int y, int w, int h) {
		return inside(dragX, dragY, x, y, w, h);
	}

	public int getPressedY() {
		return pressY;
	}

	public int getDraggedY() {
		return dragY;
	}

	public boolean isTouchScreen() {
		return true;
	}

	public abstract boolean init();

	public abstract void release();

	public abstract void render(Graphics g);

	public abstract void update();
}
