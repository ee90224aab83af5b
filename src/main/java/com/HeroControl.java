package com;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWATools;
import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWADataManager;

/**
 * The party: its heroes' levels and values, money and bag, and the leader's walk on the map.
 */
public class HeroControl {
	private static HeroControl instance;
	/** Party slots: hero ids, which are their indexes in worldSprite. */
	public static int[] followID = { 0, 1, 2 };
	/** Followers in the party, behind the leader in slot 0. */
	public static int followLenth = 2;
	public static boolean showShortCut, isHeroFly;
	/** Flying toggles; odd is flying. */
	public static int flyClic;
	public static short[] heroLv = { 1, 1, 1 };
	/** Per hero: [0] max HP, [1] max MP, [2] speed, [3] attack, [4] defence, [5] spirit, [6] luck. */
	public static int[][] f_heroPro = new int[3][7];
	public static int[] heroHp = new int[3], heroMp = new int[3];
	public static int money, flintMoney;
	/** Item counts by id: every item lies in one place. */
	public static short[] bag = new short[1000];
	/** The touched point the leader walks to; -1 when none. */
	int pointX = -1, pointY = -1;

	public static HeroControl getInstance() {
		if (instance == null) {
			instance = new HeroControl();
		}
		return instance;
	}

	/** Values from base and growth at the hero's level. */
	public static void updateHeroPro(int i) {
		for (int k = 0; k < 7; k++) {
			f_heroPro[i][k] = CWADataManager.heroInfo[i][k] + CWADataManager.heroInfo[i][7 + k] * (heroLv[i] - 1);
		}
	}

	public static void setFullHpMp(int i) {
		heroHp[i] = f_heroPro[i][0];
		heroMp[i] = f_heroPro[i][1];
	}

	public static void changeMoney(int n) {
		money += n;
	}

	public static void changeFlintMoney(int n) {
		flintMoney += n;
	}

	public static void addItem(short id, short n) {
		bag[id] += n;
	}

	/** pos -1: wherever the item lies; each item lies in one place, so any pos is the same. */
	public static void removeItem(int id, int n, int pos) {
		bag[id] -= n;
	}

	/** Sets a task's state; 0, time up, also ends its timer so that it fires once. */
	public static void updateTaskState(short id, int state) {
		CWADataManager.taskInfo[id][2] = (short) state;
		if (state == 0 && CWADataManager.taskComTime != null) {
			for (long[] timer : CWADataManager.taskComTime) {
				if (timer[0] == id) {
					timer[1] = Long.MAX_VALUE / 2;
				}
			}
		}
	}

	public void clearPointDragger() {
		pointX = pointY = -1;
	}

	/**
	 * The leader walks by the arrow keys or toward the touched point, twice as fast when flying;
	 * each follower walks behind the one before.
	 */
	public void move(CWACommon input) {
		CWASprActor leader = CWADataManager.worldSprite[followID[0]];
		CWAAStar star = CWAAStar.getInstance();
		int speed = isHeroFly ? 8 : 4;
		int dir = input.isKeyHold(8192) ? 0 : input.isKeyHold(4096) ? 1 : input.isKeyHold(16384) ? 2
				: input.isKeyHold(32768) ? 3 : -1;
		if (dir >= 0) {
			star.initPathFind();
			CWAAStar.moveToward(leader, leader.getActorX() + (dir == 2 ? -speed : dir == 3 ? speed : 0),
					leader.getActorY() + (dir == 1 ? -speed : dir == 0 ? speed : 0), speed);
		} else if (pointX >= 0) {
			star.findPath(pointX - leader.img.getWidth() / 2, pointY - leader.img.getHeight() / 2);
			clearPointDragger();
		}
		star.walk(leader, speed);
		for (int i = 1; i <= followLenth; i++) {
			CWASprActor ahead = CWADataManager.worldSprite[followID[i - 1]];
			CWASprActor hero = CWADataManager.worldSprite[followID[i]];
			if (CWATools.square(ahead.getActorX() - hero.getActorX())
					+ CWATools.square(ahead.getActorY() - hero.getActorY()) > 32 * 32) {
				CWAAStar.moveToward(hero, ahead.getActorX(), ahead.getActorY(), speed);
			}
		}
	}
}
