/*
 * Caches images by number, loading /img/n.png on the first request and returning that same Image
 * afterwards; a missing or unreadable file throws IllegalStateException.
 */
package com.MIDENIA.cwabase2d;

import java.io.IOException;
import java.util.HashMap;

import javax.microedition.lcdui.Image;

public class CWAImageManager {
	private static final HashMap<Integer, Image> images = new HashMap<>();

	/** Image n, /img/n.png, loaded once. */
	public static Image getImg(int n) {
		Image img = images.get(n);
		if (img == null) {
			try {
				img = Image.createImage("/img/" + n + ".png");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			images.put(n, img);
		}
		return img;
	}
}
