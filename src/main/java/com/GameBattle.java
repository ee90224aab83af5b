package com;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWADraw;
import com.MIDENIA.cwabase2d.CWAImageManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle of the party against the enemy met on the map (set up by
 * GameManager.initLoadChar).
 */
public class GameBattle extends CWACommon {
	private static final int LOAD_FRAMES = 10, ENEMY_X = 440, ENEMY_Y = 150, KILL_X = 320, KILL_Y = 330;
	private static GameBattle instance;
	/** Frames of loading shown so far; 0 restarts the loading. */
	public static int battleLoad;
	int enemyHp, enemyAtk;
	/** The relive page was offered since the party last stood. */
	boolean reliveAsked;

	public static GameBattle getInstance() {
		if (instance == null) {
			instance = new GameBattle();
		}
		return instance;
	}

	private static boolean partyDown() {
		for (int i = 0; i <= HeroControl.followLenth; i++) {
			if (HeroControl.heroHp[HeroControl.followID[i]] > 0) {
				return false;
			}
		}
		return true;
	}

	/** The party back to full HP and MP. */
	public void initReliveHero() {
		for (int i = 0; i <= HeroControl.followLenth; i++) {
			HeroControl.setFullHpMp(HeroControl.followID[i]);
		}
		reliveAsked = false;
	}

	/** Every enemy falls: the battle is won. */
	public void initKill() {
		enemyHp = 0;
	}

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void release() {
	}

	/**
	 * After loading: OK or a touch on the enemy attacks, and the enemy strikes back; the 地覆丹
	 * button (or left soft) uses one or opens its page. Won, the map returns. The party down opens
	 * the relive page; still down when the battle returns, the battle is lost.
	 */
	@Override
	public void update() {
		if (!onListen) {
			return;
		}
		getKey();
		if (battleLoad < LOAD_FRAMES) {
			battleLoad++;
			return;
		}
		if (enemyHp <= 0) {
			GameManager.getInstance().setState((byte) 19);
		} else if (partyDown()) {
			if (reliveAsked) {
				initReliveHero();
				GameManager.getInstance().setState((byte) 19);
			} else {
				reliveAsked = true;
				Sms.interSmsPage(Sms.isRelivePage);
			}
		} else if (isKeyDown(131072) || isTouchDown(KILL_X - 70, KILL_Y - 20, 140, 40)) {
			if (HeroControl.bag[807] > 0) {
				HeroControl.removeItem(807, 1, -1);
				initKill();
			} else {
				Sms.interSmsPage(Sms.isCheatWinPage);
			}
		} else if (isKeyDown(65568) || isTouchDown(ENEMY_X, ENEMY_Y, enemyImage().getWidth(), enemyImage().getHeight())) {
			for (int i = 0; i <= HeroControl.followLenth; i++) {
				int id = HeroControl.followID[i];
				if (HeroControl.heroHp[id] > 0) {
					enemyHp -= HeroControl.f_heroPro[id][3];
				}
			}
			for (int i = 0; enemyHp > 0 && i <= HeroControl.followLenth; i++) {
				int id = HeroControl.followID[i];
				if (HeroControl.heroHp[id] > 0) {
					HeroControl.heroHp[id] = Math.max(0,
							HeroControl.heroHp[id] - Math.max(1, enemyAtk - HeroControl.f_heroPro[id][4]));
					break;
				}
			}
		}
	}

	private static Image enemyImage() {
		return CWAImageManager.getImg(3);
	}

	@Override
	public void render(Graphics g) {
		g.setColor(0x302040);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (battleLoad < LOAD_FRAMES) {
			CWADraw.drawString(g, "载入中...", getWidth() >> 1, getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER, 0xffffff);
			return;
		}
		CWADraw.drawImage(g, enemyImage(), 0, ENEMY_X, ENEMY_Y, Graphics.TOP | Graphics.LEFT);
		CWADraw.drawString(g, "HP " + Math.max(0, enemyHp), ENEMY_X, ENEMY_Y - 5, Graphics.BOTTOM | Graphics.LEFT, 0xff8080);
		for (int i = 0; i <= HeroControl.followLenth; i++) {
			int id = HeroControl.followID[i];
			int y = 60 + i * 80;
			CWADraw.drawImage(g, CWAImageManager.getImg(id), 0, 120, y, Graphics.TOP | Graphics.LEFT);
			CWADraw.drawString(g, "HP " + HeroControl.heroHp[id] + "/" + HeroControl.f_heroPro[id][0], 160, y,
					Graphics.TOP | Graphics.LEFT, 0xffffff);
		}
		MenuUI.getInstance().darwSysMenuUNCh(g, KILL_X, KILL_Y, 3);
		CWADraw.drawThickString(g, "地覆丹 " + HeroControl.bag[807], KILL_X, KILL_Y, Graphics.VCENTER | Graphics.HCENTER,
				0xffffff, 0);
	}
}
