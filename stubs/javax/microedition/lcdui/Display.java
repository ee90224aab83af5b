// Stand-in for the J2ME runtime as the Android build links it: a plain layer over Android.
package javax.microedition.lcdui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import javax.microedition.midlet.MIDlet;

public class Display {
	public static Display getDisplay(MIDlet midlet) {
		return new Display();
	}

	/** Makes the canvas the host activity's content; the activity's pause and resume reach it. */
	public void setCurrent(final Canvas canvas) {
		Activity activity = MIDlet.activity;
		if (canvas.view.getParent() != null) {
			((ViewGroup) canvas.view.getParent()).removeView(canvas.view);
		}
		activity.setContentView(canvas.view);
		canvas.view.requestFocus();
		activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityPaused(Activity a) {
				canvas.hideNotify();
			}

			public void onActivityResumed(Activity a) {
				canvas.showNotify();
			}

			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}
}
