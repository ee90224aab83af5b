// Stand-in for the J2ME runtime as the Android build links it: drawing over android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint(Font.getDefaultFont().paint);

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	private static int left(int anchor, int x, int w) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int top(int anchor, int y, int h) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * Unlike MIDP, which throws IllegalArgumentException for a VCENTER text anchor, this stub
	 * centres the text on y; a BASELINE anchor places the text's top at y.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		canvas.drawText(s, left(anchor, x, (int) paint.measureText(s)),
				top(anchor, y, m.descent - m.ascent) - m.ascent, paint);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
		drawString(new String(data, offset, length), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(anchor, x, img.getWidth()), top(anchor, y, img.getHeight()), null);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		canvas.drawBitmap(rgb, offset, scanlength, x, y, w, h, processAlpha, null);
	}
}
