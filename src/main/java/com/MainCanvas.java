/*
 * Runs the game as a singleton full-screen canvas. getCanvas3D builds it once: the constructor
 * sets the frame budget and screen size, registers this object with the purchase SDK, and starts
 * GameManager. getCanvas3D then starts a thread that updates and repaints while the manager's
 * state is above 1. Input events go to the registered KInputListener, and purchase results reach
 * Sms. When the loop ends, the MIDlet is destroyed unconditionally.
 */
package com;

import android.util.Log;

import com.MIDENIA.CWACommon;
import com.MIDENIA.KInputListener;
import com.MIDENIA.cwaEX.CWAMediaControl;
import com.MIDENIA.cwabase2d.CWADataManager;
import com.android.Util.AndroidUtil;
import com.selbedex.FuQianMMpur;
import com.cwa.xcj.XCJActivity;

import java.util.HashMap;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

public class MainCanvas extends Canvas implements Runnable,OnPurchaseListener {
	private static MainCanvas _c3d = null;
	private GameManager _mgr;
	private static KInputListener _listener;
	private static Thread _thread;
	private static GameMIDLet _midlet;
	public static long fps = 0;
	public static int gameCount = 0;
	public static boolean superMode = false;
	
	private MainCanvas(GameMIDLet midlet){
		this.setFullScreenMode(true);
		_midlet = midlet;
		CWACommon.setFPS(60);//设置刷新率，刷新间隔
		CWACommon.setScreen((short)getWidth(),(short)getHeight());//设置手机分辩率
		FuQianMMpur.mmInit(XCJActivity.getInstance(), this);
		_mgr = GameManager.getInstance();
		_mgr.start();
		setListener(_mgr);
		_thread = new Thread(this);

	}
	public static MainCanvas getCanvas3D(GameMIDLet midlet){
		if (_c3d == null) {
			_c3d = new MainCanvas(midlet);
			// The thread starts only after the constructor returns, so run() sees an initialized
			// _mgr. Because of the null check, later calls return the same canvas without starting
			// another thread.
			_thread.start();
		}
		return _c3d;
	}
	public static MainCanvas getInstance(){
		return _c3d;
	}
	/**
	 * The old listener gets onListen(false) before the new one gets onListen(true). Passing null
	 * only detaches the current listener, after which input events are dropped.
	 */
	public static void setListener (KInputListener listener) {
		if (_listener != null) {
			_listener.onListen(false);
			_listener = null;
		}
		if (listener != null) {
			listener.onListen(true);
			_listener = listener;
		}
	}

	public void NotifyWMAResult (String a, String b, String c, boolean d) {
		if (d) {
			// 购买成功
			Sms.getInstance().shoppingSuccess();
		} else {
			// 购买失败
			Sms.getInstance().shoppingFailed();
		}
	}

	public GameMIDLet getMIDlet() {
		return _midlet;
	}
	/**
	* 程序隐藏时暂停音乐
	*/
	public void hideNotify() {
		_mgr.pause();
		GameManager.getMusic().soundHideNoify();
	}
	protected void keyPressed(int keycode) {
		if (_listener != null)
			_listener.keyPressed(keycode);
	}
	protected void keyReleased(int keycode) {
		if (_listener != null)
			_listener.keyReleased(keycode);
	}
	public void onAfterApply() {
		
	}
	public void onAfterDownload() {

	}
	public void onBeforeApply() {

	}
	public void onBeforeDownload() {

	}

	public void onBillingFinish(int raw_code, HashMap arg1) {
		// ORDER_OK and AUTH_OK both count as success and any other code as failure.
		// NotifyWMAResult reads only its boolean, so the empty strings carry nothing.
		if (raw_code == PurchaseCode.ORDER_OK || raw_code == PurchaseCode.AUTH_OK) {
			// 订购成功
			Log.d("hdk", "order success---=");
			NotifyWMAResult ("","","", true);
			System.out.println("订购结果：订购成功");
		} else {
			// 订购失败
			Log.d("hdk", "order failed---=" + raw_code);
			NotifyWMAResult ("","","", false);
		}
	}
	public void onInitFinish(int raw_code)
	{
		Log.d("hdk", "onInitFinish---=");
	}
	public void onQueryFinish(int arg0, HashMap arg1) {

	}
	public void onUnsubscribeFinish(int arg0) {

	}
	protected void paint(Graphics g) {
		// Uses the same threshold as run(), so nothing is drawn before the state passes 1.
		if(_mgr.getState() > 1){
			_mgr.render(g);

		}
	}
	protected void pointerDragged(int x, int y) {
		if (_listener != null)
			_listener.pointerDragged(x, y);
	}
	protected void pointerPressed(int x, int y) {
		if (_listener != null)
			_listener.pointerPressed(x, y);
	}
	protected void pointerReleased(int x, int y) {
		if (_listener != null)
			_listener.pointerReleased(x, y);
	}

	public void run() {
		while(_mgr.getState() > 1){
			// Each frame's update-plus-paint time is compared with the budget in milliseconds.
			// With a 60 ms budget, a 20 ms frame sleeps 40 ms and records fps as 60, while a 75 ms
			// frame skips the sleep and records 75. superMode never sleeps and records the real
			// time.
			long cur = System.currentTimeMillis();
            gameCount++;
			_mgr.update();
			repaint();
			serviceRepaints();
            long endTime = System.currentTimeMillis();
            if(endTime - cur < CWACommon.getFPS()){
                if(!superMode){
                	try {
						Thread.sleep(CWACommon.getFPS() - (endTime - cur));
						fps = CWACommon.getFPS();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
                else{
                	fps = endTime - cur;
                }
            }
            else fps = endTime - cur;
			
			// The stove timer advances by at least the budget: by 60 after a 20 ms frame, by 75
			// after a 75 ms frame.
			if(endTime - cur <= CWACommon.getFPS()){
				MenuUI.stoveUpdate(CWACommon.getFPS());
			}
			else{
				MenuUI.stoveUpdate((int)(endTime - cur));
			}
			// Column 0 of a taskComTime row indexes taskInfo, and column 1 is a start time in
			// milliseconds. A task whose taskInfo column 0 is 3 and column 2 is not 1 is reset to
			// state 0 once column 6 seconds have passed. For example, a column 6 value of 30 fires
			// 30000 ms after the start.
			if(CWADataManager.taskComTime != null){
				for(int i=0;i<CWADataManager.taskComTime.length;i++){
					if(CWADataManager.taskInfo[(short)CWADataManager.taskComTime[i][0]][0] == 3){
						if( CWADataManager.taskInfo[(short)CWADataManager.taskComTime[i][0]][2] != 1 &&  CWADataManager.taskInfo[(short)CWADataManager.taskComTime[i][0]][6] * 1000+ CWADataManager.taskComTime[i][1] <= System.currentTimeMillis()){
							HeroControl.updateTaskState((short)CWADataManager.taskComTime[i][0], 0);
							CWADataManager.taskInfo[(short)CWADataManager.taskComTime[i][0]][2] = 0;
						}
					}
				}
			}
		}
		// Reached once the manager state falls to 1 or below.
		_midlet.destroyApp(true);
	}

	public void showNotify() {
	}

	/**
	* 初始化音量设置
	*/
	public void setMusic() {
		// One level, cast to a byte, is applied to both background music and sound effects.
		byte bytevalue = (byte)AndroidUtil.getCurrentMusic(0);
		GameManager.getMusic().setVolumeValuse(CWAMediaControl.MEDIA_BGM,bytevalue);
		GameManager.getMusic().setVolumeValuse(CWAMediaControl.MEDIA_SFX,bytevalue);
	}
}
