/*
 * Drives the shop and the single purchase pages: helpers open the shop from the map, pick rows by
 * touch, answer the purchase SDK as paid and locate the save file. Tests run in name order, and
 * the game with its statics carries over between them, so those that change a static put it back.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.MIDENIA.cwabase2d.CWADataManager;

import java.io.File;

import javax.microedition.midlet.MIDlet;

import mm.purchasesdk.PurchaseCode;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(J2meRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	/**
	 * The tap at 560,330 opens the shop (state 20); two more frames let its menu draw.
	 */
	private static void shop() {
		Game.map();
		Game.tap(560, 330);
		Game.state(20);
		Game.frames(2);
	}

	/** Picks a shop row by touch and checks the item that its dialog offers. */
	private static DialogInterface row(int row, String item) {
		// Rows lie 60 pixels apart from y 80, so row 2 is tapped at 320,200.
		Game.tap(320, 80 + 60 * row);
		Game.offered(item);
		return Game.dialog();
	}

	/** The SDK's answer that the order was paid; then leaves the success screen. */
	private static void paid() {
		// Feeds ORDER_OK as if the SDK had answered; smsState -2 is the success screen, which MENU
		// leaves, as Game.map also does.
		MainCanvas.getInstance().onBillingFinish(PurchaseCode.ORDER_OK, null);
		assertEquals(-2, Sms.smsState);
		Game.key(KeyEvent.KEYCODE_MENU);
	}

	private static File save() {
		return new File(MIDlet.activity.getFilesDir(), "rms-xcj/1");
	}

	@Test
	public void filmScenePaidPlaysTheGatedPart() {
		Game.start();
		Game.state(17);
		for (int line = 0; line < 3; line++) {
			Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		Game.state(20);
		Game.offered("开通关卡");
		// Once paid, the film resumes where it was held: one more line with a dialog up, then the
		// map.
		paid();
		assertTrue(Sms.checkPay(Sms.smsSceneId));
		Game.state(17);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(Dialog.isDrawDialog);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.state(19);
	}

	@Test
	public void flyerNotOnSaleShowsANotice() {
		// With flySmsOn set, the flyer row shows an in-game notice instead of a purchase dialog,
		// so no AlertDialog is created.
		CWAEventScript.flySmsOn = true;
		shop();
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(Dialog.isDrawDialog);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(Dialog.isDrawDialog);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		CWAEventScript.flySmsOn = false;
	}

	@Test
	public void menuPicksRowsAndOffersItems2To5() {
		shop();
		assertEquals(0xffe8d8a8, Game.pixel(215, 110));
		assertEquals(0xffa03030, Game.pixel(630, 45));
		Game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.offered("极品宝箱");
		Game.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// From row 1, two ups reach row 3: the cursor wraps from the top row to the last of the
		// four.
		Game.key(KeyEvent.KEYCODE_DPAD_UP);
		Game.key(KeyEvent.KEYCODE_DPAD_UP);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.offered("星石金钱礼包");
		row(2, "连升5级").cancel();
		row(0, "飞行术").cancel();
		Game.tap(615, 25);
		Game.state(19);
	}

	@Test
	public void payingFailsShowsRetryThenGoesBack() {
		shop();
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		// No SDK answer follows the positive button, so smsState turns -3; from the shop it takes
		// two backs to reach the map, from the flyer page opened on the map one.
		Game.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.frames(2);
		assertEquals(-3, Sms.smsState);
		Game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(20, GameManager.getInstance().getState());
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
		Game.tap(400, 330);
		Game.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.frames(2);
		assertEquals(-3, Sms.smsState);
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
	}

	@Test
	public void payingSucceedsGivesTheShopRewardsAndSaves() {
		shop();
		row(0, "飞行术");
		// Buying the flyer resets flyClic from 3 to 0; tapping the bought row again gives smsState
		// -4 and no dialog.
		HeroControl.flyClic = 3;
		paid();
		assertTrue(Sms.checkPay(Sms.smsFlyerId));
		assertEquals(0, HeroControl.flyClic);
		Game.tap(320, 80);
		assertEquals(-4, Sms.smsState);
		Game.key(KeyEvent.KEYCODE_BACK);
		row(1, "极品宝箱");
		paid();
		assertTrue(Sms.checkPay(Sms.smsOpenBoxId));
		// With hero 0 at level 20000 the level pack leaves jifen[0] at 60000; hero 2 goes from
		// level 1 to 6, max hp 90+14*5=160, hp full.
		HeroControl.heroLv[0] = 20000;
		row(2, "连升5级");
		paid();
		assertEquals(60000, GameManager.jifen[0]);
		assertEquals(6, HeroControl.heroLv[2]);
		assertEquals(90 + 14 * 5, HeroControl.f_heroPro[2][0]);
		assertEquals(HeroControl.f_heroPro[2][0], HeroControl.heroHp[2]);
		HeroControl.heroLv[0] = 1;
		HeroControl.updateHeroPro(0);
		int money = HeroControl.money, item = HeroControl.bag[823];
		row(3, "星石金钱礼包");
		paid();
		// The money pack adds 50000 money, 500 flint money, one item 823 and the last item of
		// gameItem[9], kept at bag index 900 plus its position.
		assertEquals(money + 50000, HeroControl.money);
		assertEquals(500, HeroControl.flintMoney);
		assertEquals(item + 1, HeroControl.bag[823]);
		assertEquals(1, HeroControl.bag[900 + CWADataManager.gameItem[9].length - 1]);
		assertTrue(save().exists());
		Game.tap(615, 25);
		Game.state(19);
	}

	@Test
	public void paidReliveAndKillRunTheirFollowUpUnsaved() {
		// Deleting the save first lets its absence at the end show that relive and kill bought in
		// battle write none.
		save().delete();
		Game.battle(3);
		java.util.Arrays.fill(HeroControl.heroHp, 0);
		int relive = HeroControl.bag[823];
		Game.offered("复活术");
		paid();
		Game.state(10);
		assertEquals(relive + 1, HeroControl.bag[823]);
		assertEquals(HeroControl.f_heroPro[1][0], HeroControl.heroHp[1]);
		HeroControl.bag[807] = 0;
		Game.tap(320, 330);
		Game.offered("必杀术");
		paid();
		Game.state(19);
		assertEquals(2, HeroControl.bag[807]);
		assertFalse(save().exists());
	}

	@Test
	public void singlePagesOfferTheirOwnItem() {
		Game.map();
		byte[] pages = { Sms.isFlyerPage, Sms.isRelivePage, Sms.isOpenBoxPage, Sms.isCheatWinPage, Sms.isScenePage,
				Sms.isMoneyPage };
		String[] items = { "飞行术", "复活术", "极品宝箱", "必杀术", "开通关卡", "星石金钱礼包" };
		for (int i = 0; i < pages.length; i++) {
			// interSmsPage opens each single page straight from the map; Game.map returns there
			// after each cancel.
			Sms.interSmsPage(pages[i]);
			Game.offered(items[i]);
			Game.dialog().cancel();
			Game.map();
		}
	}

	@Test
	public void startLoadsTheSave() {
		Game.map();
		Sms.smsIdIndex[Sms.smsOpenBoxId] = -100;
		HeroControl.heroLv[1] = 7;
		HeroControl.money = 1234;
		HeroControl.bag[810] = 3;
		GameManager.jifen[2] = 99;
		// Every saved value is overwritten before start, so only loading can bring them back;
		// level 7 recomputes hero 1's max hp to 100+16*6=196.
		GameManager.getInstance().saveGameRMS();
		Sms.smsIdIndex[Sms.smsOpenBoxId] = 0;
		HeroControl.heroLv[1] = 1;
		HeroControl.money = 0;
		HeroControl.bag[810] = 0;
		GameManager.jifen[2] = 0;
		GameManager.getInstance().start();
		assertEquals(19, GameManager.getInstance().getState());
		assertTrue(Sms.checkPay(Sms.smsOpenBoxId));
		assertEquals(100 + 16 * 6, HeroControl.f_heroPro[1][0]);
		assertEquals(1234, HeroControl.money);
		assertEquals(3, HeroControl.bag[810]);
		assertEquals(99, GameManager.jifen[2]);
	}
}
