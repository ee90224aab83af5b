package com;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWADraw;
import com.MIDENIA.cwabase2d.CWAImageManager;

import javax.microedition.lcdui.Graphics;

public class MenuUI {
	private static MenuUI instance;
	/** The furnace: ms left of the brew (0 when idle) and the item it brews. */
	public static int stoveTime;
	public static short stoveItem;

	public static MenuUI getInstance() {
		if (instance == null) {
			instance = new MenuUI();
		}
		return instance;
	}

	/** An unselected system button of the given type (image 30 + type), centred at x,y. */
	public void darwSysMenuUNCh(Graphics g, int x, int y, int type) {
		CWADraw.drawImage(g, CWAImageManager.getImg(30 + type), 0, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}

	/** The return button, 50x50 at the top right. */
	public static void drawReturn(Graphics g) {
		CWADraw.drawImage(g, CWAImageManager.getImg(40), 0, CWACommon.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
		CWADraw.drawString(g, "返回", CWACommon.getWidth() - 25, 25, Graphics.VCENTER | Graphics.HCENTER, 0xffffff);
	}

	/** Counts the brew down by ms; when it runs out the brewed item goes into the bag. */
	public static void stoveUpdate(int ms) {
		if (stoveTime > 0) {
			stoveTime -= ms;
			if (stoveTime <= 0) {
				stoveTime = 0;
				HeroControl.addItem(stoveItem, (short) 1);
			}
		}
	}
}
