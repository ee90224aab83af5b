/*
 * Activity that wires two views to purchase requests and receives the SDK's callbacks as its
 * OnPurchaseListener. onCreate builds the message handler, hands it to FuQianMMpur and starts the
 * SDK. A click posts an item index, and the handler then opens the confirm dialog.
 */
package com.selbedex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cwa.xcj.R;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MainActivity extends Activity implements View.OnClickListener,
		OnPurchaseListener {
	public static boolean bBuyMust = false;
	public static Handler hdkhandler;

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.umeng_common_app).setOnClickListener(this);
		findViewById(R.id.umeng_common_appIcon).setOnClickListener(this);

		// Must precede hdInit, which copies the hdkhandler reference; reversed, a null handler
		// would be stored.
		iniMhand();

		FuQianMMpur.hdInit(hdkhandler);
		FuQianMMpur.mmInit(this, this);
	}

	public void buyMustToScene(boolean binit) {
		bBuyMust = binit;
		Log.d("hdk", "buyMustToScene---=");
	}

	public static void iniMhand() {
		// Created from onCreate, so it is bound to the main thread's looper and the dialog is
		// shown there.
		hdkhandler = new Handler() {
			@Override
			public void handleMessage(Message mg) {
				switch (mg.what) {
				case 1:
					FuQianMMpur.handmmOrder();
					break;
				}
				super.handleMessage(mg);
			}
		};
	}

	private void buymoneysuccess() {
		Log.d("hdk", "buymoneysuccess---=");
	}

	private void buywulingsuccess() {
		Log.d("hdk", "buywulingsuccess---=");
	}

	private void buywulingjianbansuccess() {
		Log.d("hdk", "buywulingjianbansuccess---=");
	}

	private void buyjueseshengjijisuccess() {
		Log.d("hdk", "buyjueseshengjijisuccess---=");
	}

	private void buyxuanjingmanjisuccess() {
		Log.d("hdk", "buyxuanjingmanjisuccess---=");
	}

	private void totalbuysuccess() {
		Log.d("hdk", "totalbuysuccess---=");
	}

	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		String str = "订购结果：订购成功";
		// 1001 is treated as success; any other code is turned into text by Purchase.getReason.
		if (arg0 == 1001){
			Log.d("hdk", "order success---=");
		}
		else{
			str = "订购结果：" + Purchase.getReason(arg0);
		}
		System.out.println(str);
	}

	@Override
	public void onInitFinish(int arg0) {
		Log.d("hdk", "onInitFinish---=");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_common_appIcon:
			// Index 3 selects the fourth paycode and description, index 1 the second.
			FuQianMMpur.sendbuyms(3);	
			break;
		case R.id.umeng_common_app:	
			FuQianMMpur.sendbuyms(1);	
			break;
		default:
			break;
		}
	}
}
