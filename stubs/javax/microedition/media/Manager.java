// Stand-in for the J2ME runtime as the Android build links it: the sound device makes no sound.
package javax.microedition.media;

public class Manager {
	public static Player createPlayer(String locator, String type) {
		return new Player();
	}
}
