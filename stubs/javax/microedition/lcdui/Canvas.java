// Stand-in for the J2ME runtime as the Android build links it: a fixed 640x360 virtual screen,
// drawn into a bitmap that an Android view shows scaled. Keys and touches reach the J2ME hooks.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas {
	private static final int WIDTH = 640, HEIGHT = 360;
	private final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Graphics graphics = new Graphics(new android.graphics.Canvas(bitmap));
	private volatile boolean repaintAsked;

	final View view = new View(MIDlet.activity) {
		{
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			synchronized (bitmap) {
				c.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int code = toJ2me(keyCode);
			if (code == 0) {
				return super.onKeyDown(keyCode, event);
			}
			keyPressed(code);
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int code = toJ2me(keyCode);
			if (code == 0) {
				return super.onKeyUp(keyCode, event);
			}
			keyReleased(code);
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int x = (int) (e.getX() * WIDTH / getWidth()), y = (int) (e.getY() * HEIGHT / getHeight());
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
			}
			return true;
		}
	};

	/** Android key codes as J2ME key codes; 0 for keys the game does not know. */
	private static int toJ2me(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_BACK:
			return -7;
		}
		return keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 ? 48 + keyCode - KeyEvent.KEYCODE_0 : 0;
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public void setFullScreenMode(boolean mode) {
	}

	public final void repaint() {
		repaintAsked = true;
	}

	/** Paints an asked repaint now and shows it; the view never shows a frame half painted. */
	public final void serviceRepaints() {
		if (repaintAsked) {
			repaintAsked = false;
			synchronized (bitmap) {
				paint(graphics);
			}
			view.postInvalidate();
		}
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void hideNotify() {
	}

	protected void showNotify() {
	}
}
