// Stand-in for the J2ME runtime as the Android build links it: the one font, over Android's Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	private static final Font DEFAULT = new Font();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font() {
		paint.setTextSize(20);
	}

	public static Font getDefaultFont() {
		return DEFAULT;
	}

	public int charWidth(char ch) {
		return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
	}

	public int getHeight() {
		return paint.getFontMetricsInt(null);
	}
}
