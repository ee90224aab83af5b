/*
 * Checks MainActivity's buy buttons under the plain Robolectric runner: each shows a purchase
 * dialog naming its item, accepting logs one order and prints that it was not paid, and declining
 * closes the dialog without ordering.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cwa.xcj.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Clicks, lets the main looper show the dialog, and checks its message begins with the item.
	 */
	private static AlertDialog click(MainActivity activity, int button, String text) {
		activity.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(text));
		return dialog;
	}

	@Test
	public void buttonsOfferTheirItemsAndTheOrderIsNotPaid() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The purchase result is printed, so System.out is captured and put back in finally even
		// when an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			click(activity, R.id.umeng_common_app, "必杀术").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = click(activity, R.id.umeng_common_appIcon, "极品宝箱");
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
		} finally {
			System.setOut(out);
		}
		assertEquals("订购结果：未付费：本版本不接入计费", printed.toString().trim());
		// A single Purchase log shows the declined dialog placed no order.
		assertEquals(1, ShadowLog.getLogsForTag("Purchase").size());
		assertEquals("order PAYCODE_1", ShadowLog.getLogsForTag("Purchase").get(0).msg);
	}
}
