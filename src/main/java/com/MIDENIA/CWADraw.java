package com.MIDENIA;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CWADraw {
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int color) {
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/** Text with a one pixel outline in edgeColor. */
	public static void drawThickString(Graphics g, String s, int x, int y, int anchor, int color, int edgeColor) {
		g.setColor(edgeColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		drawString(g, s, x, y, anchor, color);
	}

	/** Fills the rectangle with rgb at the given alpha (0-255). */
	public static void fillARGB(Graphics g, int x, int y, int w, int h, int rgb, int alpha) {
		int[] pixels = new int[w * h];
		java.util.Arrays.fill(pixels, alpha << 24 | rgb & 0xffffff);
		g.drawRGB(pixels, 0, w, x, y, w, h, true);
	}

	/** Only trans 0, the image as it is, is drawn. */
	public static void drawImage(Graphics g, Image img, int trans, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}
}
