/*
 * Static helper that runs a confirm-then-buy flow over the mm purchase SDK. sendbuyms stores the
 * item index and posts message 1 to the handler given to hdInit. That handler calls handmmOrder,
 * which shows a dialog with the matching description. Confirming orders the paycode at the same
 * index. hdInit must run before sendbuyms, and mmInit before any order.
 */
package com.selbedex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class FuQianMMpur {

	public static Purchase cmPurchase;
	public static Context mContext;
	public static int mIndex;
	public static OnPurchaseListener cmListener;
	static Handler mhandler;
	
	/**
	 * Parallel to orderDescrip: one index, 0 to 6, selects both the paycode and its text.
	 */
	private static String[] orderKey = new String[]{
		"PAYCODE_0", "PAYCODE_1", "PAYCODE_2", 
		"PAYCODE_3", "PAYCODE_4", "PAYCODE_5",
		"PAYCODE_6"};
	
	private static String[] orderDescrip = new String[]{
		"开通关卡：救活婉青并且开通所有关卡，仅需4元，确认购买？",
		"必杀术：赠送两颗地覆丹，每一颗可以用来消灭所有敌人！仅需4元，确认购买？",
		"飞行术：提升移动速度100%，地图上不会遇到敌人！仅需4元，确认购买？",
		"极品宝箱：开启所有极品宝箱，内含终极极品套装！仅需4元，确认购买？",
		"连升5级：包含离队角色，全体角色连升5级！仅需4元，确认购买？",
		"星石金钱礼包：50000金钱+500星石+所有材料各一个+所有丹药各一个！仅需4元，确认购买？",
		"复活术：赠送两颗还阳丹，一颗便可全体满血复活！仅需4元，确认购买？"};

	
	public static void hdInit(Handler mhander1){
		mhandler = mhander1;
	}

	public static void handmmOrder() {
		Log.d("hdk", "handmmOrder---=");
		showDiaolg(mIndex);
	}

	public static void mmInit(Context context, OnPurchaseListener cmListener1) {
		mContext = context;
		cmListener = cmListener1;
		cmPurchase = Purchase.getInstance();

		try {
			cmPurchase.setAppInfo("APP_ID", "APP_KEY", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cmPurchase.init(mContext, cmListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void mmOrder(int index) {
		try {
			cmPurchase.order(mContext, orderKey[index], cmListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Posting rather than showing directly lets the dialog be built on the handler's thread.
	 */
	public static void sendbuyms(int index){
		Log.d("hdk", "handmmOrder---=");
		mIndex = index;
		Message msg = new Message();
		msg.what = 1;
		mhandler.sendMessage(msg);	
	}
	
	/**
	 * Reads both the text and the order by mIndex, the value sendbuyms stored.
	 */
	public static void showDiaolg(final int index){
		Log.d("hdk", "pay mindex = "+mIndex);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(orderDescrip[mIndex]).setCancelable(false)
				.setPositiveButton("购 买",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {				
								mmOrder(mIndex);
							}
						})
				.setNegativeButton("取 消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
