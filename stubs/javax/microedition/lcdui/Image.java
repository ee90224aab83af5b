// Stand-in for the J2ME runtime as the Android build links it: an image over an Android Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Reads a PNG from the class path. */
	public static Image createImage(String name) throws IOException {
		try (InputStream in = Image.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IOException("no image " + name);
			}
			return new Image(BitmapFactory.decodeStream(in));
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
