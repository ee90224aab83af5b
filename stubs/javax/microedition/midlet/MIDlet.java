// Stand-in for the J2ME runtime as the Android build links it: a plain layer over Android.
package javax.microedition.midlet;

import android.app.Activity;

public abstract class MIDlet {
	/** The host activity, handed over once before the MIDlet is created. */
	public static Activity activity;

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Finishes the host activity. */
	public final void notifyDestroyed() {
		activity.runOnUiThread(activity::finish);
	}
}
