package com;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWADraw;

import javax.microedition.lcdui.Graphics;

/**
 * A line of text at the bottom of the screen, closed by OK or a touch on the screen set by
 * setGame.
 */
public class Dialog {
	private static Dialog instance;
	public static boolean isDrawDialog;
	private String text;
	private CWACommon game;

	public static Dialog getInstance() {
		if (instance == null) {
			instance = new Dialog();
		}
		return instance;
	}

	/** This build has one dialog frame for every type. */
	public void initDialog(byte type, String text) {
		this.text = text;
		isDrawDialog = true;
	}

	public void setGame(CWACommon game) {
		this.game = game;
	}

	public void drawDialog(Graphics g) {
		if (isDrawDialog) {
			int h = CWACommon.getFontHeight() * 3;
			g.setColor(0xf0e0b0);
			g.fillRect(20, CWACommon.getHeight() - h - 20, CWACommon.getWidth() - 40, h);
			CWADraw.drawString(g, text, CWACommon.getWidth() >> 1, CWACommon.getHeight() - 20 - h / 2,
					Graphics.VCENTER | Graphics.HCENTER, 0x000000);
		}
	}

	/** Takes this frame's input of the screen: OK or a touch closes the dialog. */
	public void keyDialog() {
		if (game.isKeyDown(196640) || game.isTouchUp(0, 0, CWACommon.getWidth(), CWACommon.getHeight())) {
			isDrawDialog = false;
		}
	}
}
