/*
 * Runs an in-game purchase screen: interSmsPage takes a page id, picks one paid item or a list of
 * items to offer, builds wrapped description text and switches the game manager to state 20. Pages
 * other than the shop list request the purchase at once. update then moves smsState through its
 * states (item list, waiting, question text, success, failure, already owned) from key and touch
 * input. render draws the screen that opened this one under a translucent fill, then the panel for
 * the current state. shoppingSuccess and shoppingFailed set the result; a success counts one
 * message and, once the item's count is complete, grants the reward through HeroControl. Per-item
 * progress lives in smsIdIndex, where -100 marks a permanent unlock that checkPay reports as
 * bought.
 */
package com;

import android.util.Log;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWADraw;
import com.MIDENIA.CWAGlobal;
import com.MIDENIA.cwaEX.CWAMusicEffect;
import com.MIDENIA.cwabase2d.CWADataManager;
import com.MIDENIA.cwabase2d.CWAImageManager;
import com.selbedex.FuQianMMpur;

import javax.microedition.lcdui.Graphics;

public class Sms extends CWACommon implements CWAGlobal {
	public static boolean freePackege, freeFlink;
	public static final byte MAX_SMS = 16;

	/**
	 * True only for items whose progress slot shoppingSuccess set to -100 (scene, flying and box
	 * items); any value from -99 up, including a partial message count, reads as not bought.
	 */
	public static boolean checkPay(int Id) {
		return smsIdIndex[Id] < -99 ? true : false;
	}

	/**
	 * Puts the screen back in the item-list state and fixes the per-message price at 2, which
	 * sendNum(int) divides into smsCost.
	 */
	private static void checkSmsCode() {
		smsState = SEND_UPDATE;
		smsPrice = 2;
	}

	/**
	 * Builds the question shown under the item text. sendNum() gives the messages already counted,
	 * so with cost 4 and price 2, after one success the text says 1 sent and 1 more to go. With
	 * smsCost as initialised every cost equals the price, so the first-send wording is used. Ends
	 * by re-laying the whole intro.
	 */
	private static void checkSmsInfo() {
		if (firstSend()) {
			smsInfo = "购买此功能，" + "购买此功能，".replace("\n", ",") + "?";
		} else {
			smsInfo = "你已成功发送" + sendNum() + "条，还需发送"
					+ (sendNum(smsArray[smsArrayIndex]) - sendNum()) + "条。"
					+ smsPrice + "元/条(不含通信费)，是否发送？ ";
		}
		initSmsIfo();
	}

	private void drawChar(Graphics g, char[] strChar, int x, int y,
			int anchor, int color) {
		g.setColor(color);
		g.drawChars(strChar, 0, strChar.length, x, y, anchor);
	}

	/**
	 * Draws soft-key labels in the bottom corners; an empty string skips that side.
	 */
	public static void drawCommand(Graphics g, String lStr, String rStr) {
		if (!lStr.equals("")) {
			CWADraw.drawString(g, lStr, 0, getHeight(),
					Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
		}
		if (!rStr.equals("")) {
			CWADraw.drawString(g, rStr, getWidth(), getHeight(), Graphics.RIGHT
					| Graphics.BOTTOM, 0xffffff);
		}
	}

	/**
	 * Draws one page of smsIntro starting at the scroll offset curSmsIntroIndex, centred
	 * vertically: 10 rows with a 20-px font on a 320-px screen start at (320 - 11*20) >> 1 = 50,
	 * and rows step by font height plus 5. Rows before curRow are black and later rows yellow.
	 */
	private void drawSceneNone(Graphics g) {
		for (int i = curSmsIntroIndex; i < smsIntro_pageRowNum
				+ curSmsIntroIndex; i++) {
			this.drawChar(g, smsIntro[i], getWidth() >> 1, (getHeight() - (smsIntro_pageRowNum + 1)
					* getFontHeight() >> 1)
					+ (i - curSmsIntroIndex) * (getFontHeight() + 5),
					Graphics.TOP | Graphics.HCENTER, (i < curRow ? 0x000000 : 0xffff00));
		}
	}

	/**
	 * The y value is (height + font height) >> 1 because + binds tighter than >>, so the text's
	 * bottom sits half a line below centre.
	 */
	private void drawSecondConfirm(Graphics g) {
		CWADraw.drawString(g, "金钱不足,是否购买金钱?", getWidth() >> 1,getHeight() + getFontHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER, 0x000000);
	}

	/**
	 * True while no message of the current item's multi-message purchase has been counted.
	 */
	private static boolean firstSend() {
		return sendNum() == 0;
	}

	/**
	 * Lazy singleton, also handed to Dialog as the game to return to.
	 */
	public static Sms getInstance() {
		if (smsSend == null) {
			smsSend = new Sms();
		}
		return smsSend;
	}

	/**
	 * Picks the description for the selected entry of smsArray, so smsArray and smsArrayIndex must
	 * be set first; ids outside 0..6 leave smsItemStr unchanged. Then resets price and state and
	 * rebuilds the intro text.
	 */
	private static void getSmsCont() {
		switch (smsArray[smsArrayIndex]) {
		case 0:
			smsItemStr = new String[] { "婉青妹妹的命运将会如何？穿越的你又将面对怎样的冒险？"
					+" 开启所有剧情与关卡，美女神兽由你做主！(新游戏后"
					+ ",此功能不再要求付费) " };
			break;
		case 1:
			smsItemStr = new String[] { "飞行术，提升移动速度100%，不遇敌人，想去哪里去哪里！ "};
			break;
		case 2:
			smsItemStr = new String[] { "开启所有极品宝箱，内含终极极品套装！ "};
			break;
		case 3:
			smsItemStr = new String[] { "包含离队角色，全体角色连升5级。 "};
			break;
		case 4:
			smsItemStr = new String[] { "金钱不够了吗？50000金钱+500星石+所有材料各一个"
					+"+所有丹药各一个,想买什么买什么！想炼什么炼什么！ " };
			break;
		case 5:
			smsItemStr = new String[] { "没有地覆丹了吗？给你两颗,一颗便可直接消灭所有敌人！ "};
			break;
		case 6:
			smsItemStr = new String[] { "没有还阳丹了吗？给你两颗，一颗便可全体满血复活！ "};
			break;
		}
		checkSmsCode();
		checkSmsInfo();
	}

	// Maps a page and its entry to the billing item index.
	private static int hdkGetIndex(int pagenum, int iconnum) {
		// The same item gets the same billing index on whichever page sells it: flying is 2 on its
		// page and at shop entry 0, the box 3 on its page and at entry 1, the money pack 5 on its
		// page and at entry 3. Any unmatched pair falls back to 0.
		Log.d("hdk", "smspage=" + pagenum + " smsindex=" + iconnum);

		if (pagenum == isScenePage && iconnum == 0) {
			return 0;
		} else if (pagenum == isCheatWinPage && iconnum == 0) {
			return 1;
		} else if (pagenum == isRightShopPage && iconnum == 0) {
			return 2;
		} else if (pagenum == isRightShopPage && iconnum == 1) {
			return 3;
		} else if (pagenum == isRightShopPage && iconnum == 2) {
			return 4;
		} else if (pagenum == isRightShopPage && iconnum == 3) {
			return 5;
		} else if (pagenum == isFlyerPage && iconnum == 0) {
			return 2;
		} else if (pagenum == isOpenBoxPage && iconnum == 0) {
			return 3;
		} else if (pagenum == isRelivePage && iconnum == 0) {
			return 6;
		} else if (pagenum == isMoneyPage && iconnum == 0) {
			return 5;
		}

		return 0;
	}

	/**
	 * Re-lays every row from row 0 at two-thirds of screen width: the optional prompt, then item
	 * text wrapped by character count, then the question wrapped by pixel width. If the text is
	 * shorter than a page, the page height shrinks to the row count so paging and the dialog box
	 * fit it.
	 */
	private static void initSmsIfo() {
		setSmsIntro((short) (getWidth() / 3 << 1));
		if (!promptStr.equals("")) {
			smsIntro_add(promptStr.toCharArray());
		}
		initSmsIfo(smsItemStr[0].toCharArray());
		smsIntro_add(smsInfo.toCharArray());
		if (smsIntro_row < smsIntro_pageRowNum) {
			smsIntro_pageRowNum = smsIntro_row;
		}
	}

	/**
	 * Wraps by the fixed count widthLen. Each row copies from clipStartIndex up to, but not
	 * including, the break index j, and the next row starts at j. With widthLen 16 the first row
	 * holds chars 0-14 and the second chars 15-30. curRow then marks where the item text ends, for
	 * colouring.
	 */
	private static void initSmsIfo(char[] str) {
		int clipStartIndex = 0, index = 0;
		for (int j = 0; j < str.length; j++) {
			index++;
			if (index == widthLen || j == str.length - 1) {
				smsIntro[smsIntro_row] = new char[j - clipStartIndex];
				for (int k = 0; k < smsIntro[smsIntro_row].length; k++) {
					smsIntro[smsIntro_row][k] = str[clipStartIndex + k];
				}
				index = 0;
				clipStartIndex = j;
				smsIntro_row++;
			}
		}
		curRow = smsIntro_row;
	}

	public static void interSmsPage(int page) {
		smsPage = page;
		// Single-item pages select entry 0 before getSmsCont reads smsArray[smsArrayIndex].
		smsArrayIndex = 0;
		switch (smsPage) {
		case isMoneyPage:
			// Only the money page shows the not-enough-money question first; the first confirm
			// just clears it.
			isSecondConfirm = true;
			smsArray = new byte[] { 4 };
			getSmsCont();
			break;
		case isFlyerPage:
			smsArray = new byte[] { 1 };
			getSmsCont();
			break;
		case isOpenBoxPage:
			smsArray = new byte[] { 2 };
			getSmsCont();
			break;
		case isCheatWinPage:
			smsArray = new byte[] { 5 };
			getSmsCont();
			break;
		case isScenePage:
			// A new byte[1] holds 0, the scene-unlock item.
			smsArray = new byte[1];
			getSmsCont();
			break;
		case isRelivePage:
			smsArray = new byte[] { 6 };
			getSmsCont();
			break;
		case isRightShopPage:
			// The shop list offers four items and waits for a choice instead of building text now.
			smsArray = new byte[] { 1, 2, 3, 4 };
			smsState = SEND_UPDATE;
			break;
		}
		// The previous state is saved only when it is not 20 already, so re-entering from this
		// screen still returns to the screen that first opened it.
		GameManager.getInstance().setState((byte) 20);
		if (GameManager.getInstance().getPreState() != 20) {
			_persmsPage = GameManager.getInstance().getPreState();
		}

		// Every page except the shop sends its request now and waits in SEND_NONE; a page value
		// with no case above keeps the old smsArray and requests billing index 0.
		if (smsPage != isRightShopPage) {
			smsState = SEND_NONE;
			FuQianMMpur.sendbuyms(hdkGetIndex(smsPage, smsArrayIndex));
		}
	}

	/**
	 * Hit boxes line up with the buttons drawn in render. For four items on a 320-px screen the
	 * first box spans y 40 to 80 around the drawn centre (320 - 240 + 40) >> 1 = 60, and each
	 * later item is 60 px lower. A hit selects that item.
	 */
	private boolean isTouchSendUpdate() {
		for (int i = 0; i < smsArray.length; i++) {
			if (isTouchUp((getWidth() >> 1) - 70, (getHeight()
					- smsArray.length * 60 + 20 >> 1)
					+ i * 60 - 10, 140, 40)) {
				CWAMusicEffect.playSoundEffect(3);
				smsArrayIndex = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Only marks the waiting state and sets forHolo; no request is made here.
	 */
	private void sendNow() {
		forHolo = true;
		smsState = SEND_ING;
	}

	/**
	 * Messages already counted toward the current purchase: progress modulo messages per item.
	 * Negative progress (the -100 mark) or a zero message count gives 0.
	 */
	private static int sendNum() {
		return smsIdIndex[smsArray[smsArrayIndex]] >= 0
				&& sendNum(smsArray[smsArrayIndex]) > 0 ? smsIdIndex[smsArray[smsArrayIndex]]
				% sendNum(smsArray[smsArrayIndex])
				: 0;
	}

	/**
	 * Messages an item needs, by integer division: cost 2 at price 2 is 1 message.
	 */
	private static int sendNum(int index) {
		return smsCost[index] / smsPrice;
	}

	private static int sendPirce(int index) {
		return smsCost[index];
	}

	private static void setSmsIntro(short len) {
		smsIntro_row = 0;
		// Rows per page after leaving 50 px, each font height plus 5: (320 - 50) / 25 = 10.
		smsIntro_pageRowNum = (byte) ((getHeight() - 50) / (getFontHeight() + 5));
		smsIntro_width = len;
	}

	/**
	 * Wraps by pixel width: each row starts with two font widths of margin, adds each char width,
	 * and breaks once the sum reaches smsIntro_width. Rows use the same exclusive-end and
	 * carry-over rule as the character-count wrapper and are appended after existing rows.
	 */
	private static void smsIntro_add(char[] str) {
		int clipStartIndex = 0;
		int sumWidth = getFontWidth() << 1;
		for (int i = 0; i < str.length; i++) {
			sumWidth += getFont().charWidth(str[i]);
			if (sumWidth >= smsIntro_width || i == str.length - 1) {
				smsIntro[smsIntro_row] = new char[i - clipStartIndex];
				for (int k = 0; k < smsIntro[smsIntro_row].length; k++) {
					smsIntro[smsIntro_row][k] = str[clipStartIndex + k];
				}
				sumWidth = getFontWidth() << 1;
				clipStartIndex = i;
				smsIntro_row++;
			}
		}
	}

	public boolean forHolo = false;
	/**
	 * Set when the item was picked from the shop list, so back, failure and success return to that
	 * list instead of leaving the screen.
	 */
	private boolean returnUpdate = false;
	/**
	 * Touch Y and scroll offset at press time, kept across frames so a drag scrolls relative to
	 * where it began; -1 means no drag.
	 */
	private int touchDownY = -1;
	private int draggedY = -1;
	/**
	 * 1 after a press in the top zone, 2 in the bottom zone, otherwise 0.
	 */
	private int isTouchDown = 0;
	/**
	 * Negative states are send results; SEND_UPDATE is the item list.
	 */
	private static final byte SEND_NONE = 0,
			SEND_ING = -1,
			SEND_SUCCEED = -2, SEND_FAIL = -3,
			SEND_ALREADY = -4, SEND_UPDATE = 99;

	public static final byte smsFlyerId = 1, smsOpenBoxId = 2,
			smsLvUp3Id = 3, smsGetMoney5Id = 4, smsKillEnemyId = 5,
			smsReliveId = 6, smsSceneId = 0;

	public static final byte isFlyerPage = -1, isRelivePage = -2,
			isNowSavePage = -3, isOpenBoxPage = -4, isScenePage = -5,
			isMoneyPage = -6, isCheatWinPage = -7, isRemoveEquLvPage = -8,
			isBagShopPage = -9, isLvLockPage = -10, isScene2Page = -11,
			isFlintPage = -12;

	private static int smsPrice = 2;
	private static byte smsIntro_pageRowNum, smsIntro_row;
	private static short smsIntro_width;
	private static final String[] smsMenuStr = new String[] { "正版激活", "飞行术",
			"宝箱术", "连升5级", "星石金钱礼包", "翻天覆地", "原地复活" };
	private static Sms smsSend;
	private static String smsInfo;
	private static String promptStr = "";
	private static String[] smsItemStr;
	public static boolean isSmsMenu = false;
	public static byte[] smsArray = new byte[1];

	public static byte[] smsCost = { 2, 2, 2, 2, 2, 2, 2,2,2,2,2,2,2,2,2 };
	public static int[] smsCount = { 1, 4, 4, 2, 3, 5, 5 };
	public static int smsState = Sms.SEND_UPDATE;

	/**
	 * Running total of prices credited by shoppingSuccess.
	 */
	public static short smsMoney = 0;

	/**
	 * Progress per item id: messages counted so far, reset to 0 for repeatable items, or -100 for
	 * permanent unlocks.
	 */
	public static byte[] smsIdIndex = new byte[16];

	/**
	 * Game manager state to return to; render also uses it to choose what to draw underneath.
	 */
	private static byte _persmsPage;
	private static String smsNo = "10086";
	private static String smsText = "10086";
	private static char[][] smsIntro = new char[50][];
	private static int smsArrayIndex = 0, smsPage;
	private static boolean isSecondConfirm = false;
	private static byte curSmsIntroIndex = 0;
	/**
	 * Characters per row for item text, computed once at class load: two-thirds of screen width
	 * over font width, e.g. 320 / 20 = 16.
	 */
	private static int widthLen = ((getWidth() / 3 << 1) / getFontWidth());
	private static int curRow = 0;


	public void shoppingFailed() {
		smsState = SEND_FAIL;
	}

	public void shoppingSuccess() {
		// Counts one message. With cost 2 and price 2, progress becomes 1 and 1 % 1 = 0, so
		// firstSend is true and the reward is granted at once. An item that still needs messages
		// instead gets new text and returns to SEND_NONE for the next one.
		smsState = SEND_SUCCEED;
		smsMoney += smsPrice;
		smsIdIndex[smsArray[smsArrayIndex]]++;
		if (!firstSend()) {
			checkSmsCode();
			checkSmsInfo();
			smsState = SEND_NONE;
		} else {
			// Scene, flying and box unlocks are permanent: -100 makes checkPay true. Flying also
			// resets HeroControl.flyClic.
			if (smsArray[smsArrayIndex] == 0 || smsArray[smsArrayIndex] == 1
					|| smsArray[smsArrayIndex] == 2) {
				smsIdIndex[smsArray[smsArrayIndex]] = -100;
				if (smsArray[smsArrayIndex] == 1) {
					HeroControl.flyClic = 0;
				}
			} else if (smsArray[smsArrayIndex] == smsLvUp3Id) {
				// The level pack is repeatable, so progress returns to 0. Each of the first three
				// heroes gains 5 levels, is recalculated and is refilled.
				smsIdIndex[smsArray[smsArrayIndex]] = 0;
				for (int i = 0; i < 3; i++) {
					HeroControl.heroLv[i] += 5;
					HeroControl.updateHeroPro(i);
					HeroControl.setFullHpMp(i);
					// If the scene unlock is owned, a hero with followID 0 raises score slot 0 to
					// a sum of stats from f_heroPro[0], capped at 60000.
					if (smsIdIndex[0] == -100 && HeroControl.followID[i] == 0) {
						int heroJf = HeroControl.f_heroPro[0][3]
								+ HeroControl.f_heroPro[0][4]
								+ HeroControl.f_heroPro[0][5]
								+ HeroControl.f_heroPro[0][6]
								+ (HeroControl.f_heroPro[0][1] >> 2)
								+ (HeroControl.f_heroPro[0][0] >> 2);
						if (GameManager.jifen[0] < heroJf) {
							GameManager.jifen[0] = heroJf;
							if (GameManager.jifen[0] > 60000) {
								GameManager.jifen[0] = 60000;
							}
						}
					}
				}
			} else if (smsArray[smsArrayIndex] == smsGetMoney5Id) {
				smsIdIndex[smsArray[smsArrayIndex]] = 0;
				HeroControl.changeMoney(50000);
				HeroControl.changeFlintMoney(500);
				// Adds one of every item in tables 8 and 9, as ids 800+i and 900+i.
				for (int i = 0; i < CWADataManager.gameItem[8].length; i++) {
					HeroControl.addItem((short) (800 + i), (short) 1);
				}
				for (int i = 0; i < CWADataManager.gameItem[9].length; i++) {
					HeroControl.addItem((short) (900 + i), (short) 1);
				}
			} else if (smsArray[smsArrayIndex] == smsReliveId) {
				smsIdIndex[smsArray[smsArrayIndex]] = 0;
				// Two of item 823; closing the success screen removes one when the hero is
				// revived.
				HeroControl.addItem((short) 823, (short) 2);
			} else if (smsArray[smsArrayIndex] == smsKillEnemyId) {
				smsIdIndex[smsArray[smsArrayIndex]] = 0;
				HeroControl.addItem((short) 807, (short) 2);
			}
			// Relive and kill-enemy skip the save here; they act in battle when the success screen
			// closes.
			if (smsArray[smsArrayIndex] != smsReliveId
					&& smsArray[smsArrayIndex] != smsKillEnemyId) {
				GameManager.getInstance().saveGameRMS();
			}
		}
	}

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void release() {
	}

	@Override
	public void render(Graphics g) {
		// Redraws the opening screen underneath (state 17 as film, 10 as battle, any other as
		// scene), then covers it with a translucent fill.
		if (_persmsPage == 17) {
			GameManager.getInstance().drawRunFilm(g);
		} else if (_persmsPage == 10) {
			GameBattle.getInstance().render(g);
		} else {
			GameManager.getInstance().drawRunScene(g);
		}
		CWADraw.fillARGB(g, 0, 0, getWidth(), getHeight(), 0, 143);
		if (smsState == SEND_UPDATE) {
			// Image 42 loads on first use and is cached on GameManager.
			if (GameManager.getInstance().helpAboutBG == null) {
				GameManager.getInstance().helpAboutBG = CWAImageManager
						.getImg(42);
			}
			CWADraw.drawImage(g, GameManager.getInstance().helpAboutBG, 0,
					getWidth() >> 1, getHeight() >> 1, 3);
		} else {
			// The dialog box is two-thirds of screen width, one row taller than a page and
			// centred. The confirm touch targets in update sit 35 px inside its bottom-right
			// corner.
			int xdialog = getWidth() - (getWidth() / 3 << 1) >> 1;
			int ydialog = getHeight()
					- (smsIntro_pageRowNum + 1) * (getFontHeight() + 5) >> 1;
			int widthdialog = getWidth() / 3 << 1;
			int hdialog = (smsIntro_pageRowNum + 1)
					* (getFontHeight() + 5);
			g.setColor(0xf0e0b0);
			g.fillRect(xdialog, ydialog, widthdialog, hdialog);
		}
		switch (smsState) {
		case SEND_NONE:
			// Only the second-confirm prompt is drawn in this state.
			if (isSecondConfirm) {
				drawSecondConfirm(g);
			}
			break;
		case SEND_UPDATE:
			{
				// Buttons 60 px apart, centred for the list length, each labelled from smsMenuStr
				// by item id.
				for (int i = 0; i < smsArray.length; i++) {
					MenuUI.getInstance().darwSysMenuUNCh(
							g,
							getWidth() >> 1,
							(getHeight() - smsArray.length * 60 + 40 >> 1)
									+ i * 60, 3);
					CWADraw.drawThickString(g, smsMenuStr[smsArray[i]],
							getWidth() >> 1, (getHeight()
                             - smsArray.length * 60 + 40 >> 1)
                             + i * 60 - (getFontHeight() >> 1), Graphics.TOP
                             | Graphics.HCENTER, 0xffffff, 0x000000);
				}
			}
			break;
		case SEND_ING:
			CWADraw.drawString(g, "正在发送中...", getWidth() >> 1, getHeight() >> 1,
					Graphics.TOP | Graphics.HCENTER, 0x000000);
			break;
		case SEND_SUCCEED:
			{
				// Permanent unlocks add two lines saying they stay free after a new game.
				if (smsArray[smsArrayIndex] == smsSceneId || smsArray[smsArrayIndex] == smsFlyerId
						|| smsArray[smsArrayIndex] == smsOpenBoxId) {
					CWADraw.drawString(g, "购买成功!", getWidth() >> 1,
							(getHeight() >> 1) - CWACommon.getFontHeight() * 2,
							Graphics.TOP | Graphics.HCENTER, 0x00ff00);
					CWADraw.drawString(g, "已保存数据", getWidth() >> 1,
							(getHeight() >> 1) - CWACommon.getFontHeight(),
							Graphics.TOP | Graphics.HCENTER, 0xff0000);
					CWADraw.drawString(g, "新游戏后,此功能",
							getWidth() >> 1, getHeight() >> 1, Graphics.TOP
                                    | Graphics.HCENTER, 0x000000);
					CWADraw.drawString(g, "不再要求付费!", getWidth() >> 1, (getHeight()
							>> 1)
							+ CWACommon.getFontHeight(), Graphics.TOP | Graphics.HCENTER,
							0x000000);
				} else {
					CWADraw.drawString(g, "购买成功!", getWidth() >> 1, (getHeight() >> 1)
							- CWACommon.getFontHeight(), Graphics.TOP | Graphics.HCENTER,
							0x00ff00);
					CWADraw.drawString(g, "已保存数据", getWidth() >> 1,
							getHeight() >> 1, Graphics.TOP | Graphics.HCENTER, 0xff0000);
				}
			}
			break;
		case SEND_FAIL:
			CWADraw.drawString(g, "发送失败!", getWidth() >> 1,
					(getHeight() >> 1) - getFontHeight(), Graphics.TOP | Graphics.HCENTER,
					0x000000);
			CWADraw.drawString(g, "请重新发送!", getWidth() >> 1, getHeight() >> 1,
					Graphics.TOP | Graphics.HCENTER, 0x000000);
			break;
		case SEND_ALREADY:
			CWADraw.drawString(g, "此功能已经开启", getWidth() >> 1, (getHeight() >> 1)
					- CWACommon.getFontHeight(), Graphics.TOP | Graphics.HCENTER, 0xff0000);
			CWADraw.drawString(g, "无需重复购买", getWidth() >> 1, getHeight() >> 1,
					Graphics.TOP | Graphics.HCENTER, 0xff0000);
			break;
		}

		// The return button and any dialog are drawn last so they sit on top.
		MenuUI.drawReturn(g);
		Dialog.getInstance().drawDialog(g);
	}

	@Override
	public void update() {
		// No input while not listening; a shown dialog takes all input first.
		if (!onListen) {
			return;
		}
		getKey();
		if (Dialog.isDrawDialog) {
			Dialog.getInstance().keyDialog();
			return;
		}
		switch (smsState) {
		case SEND_NONE:
			// Order matters: top and bottom zones, then any other press starts a drag. The drag
			// branch runs only on frames with no fresh press and only when the text is longer than
			// a page.
			if (isTouchDown(getWidth() - 40 >> 1, 0, 40, 20)) {
				isTouchDown = 1;
				break;
			} else if (isTouchDown(getWidth() - 40 >> 1, getHeight() - 20, 40,
					20)) {
				isTouchDown = 2;
				break;
			} else if (isTouchDown(0, 0, getWidth(), getHeight())) {
				touchDownY = getPressedY();
				draggedY = curSmsIntroIndex;
				break;
			} else if (smsIntro_pageRowNum < smsIntro_row
					&& isTouchDragged(0, 0, getWidth(), getHeight())) {
				// New offset is the offset at press plus rows dragged: with a 20-px font, a 45-px
				// upward drag gives 45/20 = 2 rows. The result is clamped to 0 through rows minus
				// page.
				curSmsIntroIndex = (byte) (draggedY + ((touchDownY - getDraggedY())
						/ getFontHeight()));
				if (curSmsIntroIndex < 0) {
					curSmsIntroIndex = 0;
				} else if (curSmsIntroIndex > smsIntro_row - smsIntro_pageRowNum) {
					curSmsIntroIndex = (byte) (smsIntro_row - smsIntro_pageRowNum);
				}
				break;
			} else if (isKeyDown(4096) || isKeyHold(4096)
					|| isTouchDown == 1) {
				// Key 4096 or the top zone moves back one row while the text is longer than a
				// page.
				if (smsIntro_pageRowNum < smsIntro_row && curSmsIntroIndex > 0) {
					curSmsIntroIndex--;
				}
			} else if (isKeyDown(8192) || isKeyHold(8192)
					|| isTouchDown == 2) {
				if (smsIntro_pageRowNum < smsIntro_row
						&& curSmsIntroIndex < smsIntro_row - smsIntro_pageRowNum) {
					curSmsIntroIndex++;
				}
			} else if (isKeyDown(131072)
					|| isTouchUp(
							(getWidth() + (getWidth() / 3 << 1) >> 1) - 35,
							(getHeight() + (smsIntro_pageRowNum + 1)
									* (getFontHeight() + 5) >> 1) - 35, 50, 50)) {
				// The first confirm clears the money question if shown; otherwise confirm starts
				// sending and resets the scroll.
				CWAMusicEffect.playSoundEffect(4);
				if (isSecondConfirm) {
					isSecondConfirm = false;
				} else {
					sendNow();
					curSmsIntroIndex = 0;
				}
			} else if (isKeyDown(262144)
					|| isTouchUp(getWidth() - 50, 0, 50, 50)) {
				// For the scene item, back leaves the screen and resumes the event script. Other
				// items return to the list state and leave only when not opened from the list.
				CWAMusicEffect.playSoundEffect(5);
				if (isSecondConfirm) {
					isSecondConfirm = false;
				}
				curSmsIntroIndex = 0;
				if (smsArray[0] == smsSceneId) {
					GameManager.getInstance().setState(_persmsPage);

					CWAEventScript.getInstance().runScript();
				} else {
					smsState = SEND_UPDATE;
					if (!returnUpdate) {
						GameManager.getInstance().setState(_persmsPage);
					} else {
						returnUpdate = false;
					}
				}
			}
			// Reached only when no press or drag branch broke out, so drag data survives from the
			// press frame to the drag frames and is cleared afterwards.
			if (isTouchScreen()) {
				isTouchDown = 0;
				touchDownY = -1;
				draggedY = -1;
			}
			break;
		case SEND_UPDATE:
			// Selection wraps around at both ends.
			if (isKeyDown(4096)) {
				smsArrayIndex--;
				if (smsArrayIndex < 0) {
					smsArrayIndex = smsArray.length - 1;
				}
			} else if (isKeyDown(8192)) {
				smsArrayIndex++;
				if (smsArrayIndex >= smsArray.length) {
					smsArrayIndex = 0;
				}
			} else if (isKeyDown(196640) || isTouchSendUpdate()) {
				// getSmsCont rebuilds the text for the choice, and returnUpdate makes later exits
				// come back to this list.
				getSmsCont();
				returnUpdate = true;
				// Flying is refused while CWAEventScript.flySmsOn is set, with a dialog that
				// returns to this screen.
				if (smsArray[smsArrayIndex] == smsFlyerId && CWAEventScript.flySmsOn) {
					Dialog.getInstance().initDialog((byte) 3,
							"功能未开启");
					Dialog.getInstance().setGame(Sms.getInstance());
				} else {
					// Already-owned permanent items show SEND_ALREADY in a two-row box instead of
					// charging again; others are billed through the shop mapping for this list
					// position.
					if (checkPay(smsArray[smsArrayIndex])) {
						smsState = SEND_ALREADY;
						smsIntro_pageRowNum = 2;
					} else {
						FuQianMMpur.sendbuyms(hdkGetIndex(isRightShopPage, smsArrayIndex));
					}
				}
			} else if (isKeyDown(262144) || isTouchUp(590, 0, 50, 50)) {
				// Back from the list leaves to the saved state.
				CWAMusicEffect.playSoundEffect(5);
				GameManager.getInstance().setState(_persmsPage);
				returnUpdate = false;
			}
			break;
		case SEND_ALREADY:
			if (isKeyDown(196640)
					|| isTouchUp(
							(getWidth() + (getWidth() / 3 << 1) >> 1) - 35,
							(getHeight() + (smsIntro_pageRowNum + 1)
									* (getFontHeight() + 5) >> 1) - 35, 50, 50)
					|| isKeyDown(262144)
					|| isTouchUp(getWidth() - 50, 0, 50, 50)) {
				// Any confirm or back closes the notice and returns to the list.
				CWAMusicEffect.playSoundEffect(3);
				smsState = SEND_UPDATE;
			}
			break;
		case SEND_FAIL:
			if (isKeyDown(131072)
					|| isTouchUp(
							(getWidth() + (getWidth() / 3 << 1) >> 1) - 35,
							(getHeight() + (smsIntro_pageRowNum + 1)
									* (getFontHeight() + 5) >> 1) - 35, 50, 50)
					|| isKeyDown(262144)
					|| isTouchUp(getWidth() - 50, 0, 50, 50)) {
				// Failure returns to the list when opened from it; otherwise it leaves, re-running
				// the event script for the scene item.
				CWAMusicEffect.playSoundEffect(5);
				smsState = SEND_UPDATE;
				if (!returnUpdate) {
					GameManager.getInstance().setState(_persmsPage);
					if (smsArray[0] == smsSceneId) {
						CWAEventScript.getInstance().runScript();
					}
				} else {
					returnUpdate = false;
				}
			}
			break;
		case SEND_SUCCEED:
			if (isKeyDown(131072)
					|| isTouchUp(getWidth() - 50, 0, 50, 50)
					|| isTouchUp(
							(getWidth() + (getWidth() / 3 << 1) >> 1) - 35,
							(getHeight() + (smsIntro_pageRowNum + 1)
									* (getFontHeight() + 5) >> 1) - 35, 50, 50)) {
				// Success closes the same way. When not opened from the list it also applies the
				// item: the scene item resumes the scene script, relive revives in battle and
				// removes one item 823, and kill-enemy calls initKill.
				CWAMusicEffect.playSoundEffect(4);
				smsState = SEND_UPDATE;
				if (!returnUpdate) {
					GameManager.getInstance().setState(_persmsPage);
					if (smsArray[0] == smsSceneId) {
						CWAEventScript.getInstance().runSceneScript();
					} else if (smsArray[0] == smsReliveId) {
						GameBattle.getInstance().initReliveHero();
						HeroControl.removeItem(823, 1, -1);
					} else if (smsArray[0] == smsKillEnemyId) {
						GameBattle.getInstance().initKill();
					}
				} else {
					returnUpdate = false;
				}
			}
			break;
		}
	}
}
