/*
 * Runs the game by state: setState keeps the previous state, points MainCanvas's input at the
 * battle, the shop or this object, and switches the music, while update and render keep
 * dispatching on the state each frame, so the battle and the shop are still driven from here. On
 * the map it reads two buttons, steers the party and updates each enemy; in the film it alternates
 * between the Dialog taking input and CWAEventScript showing the next line. The save is one
 * record, read back in the order it is written.
 */
package com;

import com.MIDENIA.CWACommon;
import com.MIDENIA.CWADraw;
import com.MIDENIA.CWAGlobal;
import com.MIDENIA.cwaEX.CWAMediaControl;
import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWADataManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Runs the game by state: 19 map, 17 film, 10 battle, 20 shop; 0 ends the loop. The map and the
 * film take their input here; the battle and the shop are screens of their own.
 */
public class GameManager extends CWACommon {
	/**
	 * The one store that both saveGameRMS and loadGameRMS open.
	 */
	private static final String RMS = "xcj";
	/** Battle tracks are 0 and 1; the map's scene track is 2. */
	private static final int SCENE_MUSIC = 2;
	/**
	 * Button centres; each touch box is 140x40 around one, so the shop button takes x 490 to 629
	 * and y 310 to 349.
	 */
	private static final int BUTTON_Y = 330, SHOP_X = 560, FLY_X = 400;
	private static GameManager instance;
	private static final CWAMediaControl music = new CWAMediaControl(3, 6, (byte) 0, "/sound/");
	/** A finger is down on the map and steers the leader. */
	public static boolean isTouchPressed;
	/** Score per hero. */
	public static int[] jifen = new int[3];
	public Image helpAboutBG;
	private byte state, preState;
	private boolean paused;
	private int pausedAt;

	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	public static CWAMediaControl getMusic() {
		return music;
	}

	/** Loads the data and the save: a saved game goes to the map, a new one plays the film. */
	public void start() {
		try {
			CWADataManager.load();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Read before the heroes' values are computed, since updateHeroPro uses the saved levels.
		boolean saved = loadGameRMS();
		for (int i = 0; i < 3; i++) {
			HeroControl.updateHeroPro(i);
			HeroControl.setFullHpMp(i);
		}
		setState(saved ? (byte) 19 : (byte) 17);
	}

	public byte getState() {
		return state;
	}

	public byte getPreState() {
		return preState;
	}

	/** Hands the input to the state's screen and plays its music. */
	public void setState(byte s) {
		preState = state;
		state = s;
		// Every state but 10 and 20, including 0, 17 and 19, keeps the input here.
		MainCanvas.setListener(s == 10 ? GameBattle.getInstance() : s == 20 ? Sms.getInstance() : this);
		// Only the map and the battle change the music, stopping the old track first; the film and
		// the shop keep what is playing.
		if (s == 19 || s == 10) {
			music.soundStop(CWAMediaControl.MEDIA_BGM);
			if (s == 19) {
				music.soundPlayInScene(SCENE_MUSIC);
			} else {
				music.soundPlayInBattle(0);
			}
		}
	}

	/** The game stops advancing until the next key or touch, which resumes the music. */
	public void pause() {
		// inputCount rises on key and touch presses of any screen, not on releases or drags.
		pausedAt = inputCount;
		paused = true;
	}

	public void initLoadChar() {
		GameBattle battle = GameBattle.getInstance();
		// At level 2 the enemy has 30 + 40 = 70 HP and 8 + 8 = 16 attack.
		battle.enemyHp = 30 + SpriteEnemy.curEnemyLv * 20;
		battle.enemyAtk = 8 + SpriteEnemy.curEnemyLv * 4;
		battle.reliveAsked = false;
	}

	@Override
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (state == 19) {
			isTouchPressed = true;
			pointerDragged(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		// Only a touch begun on the map steers; HeroControl.move takes the point and clears it.
		if (isTouchPressed) {
			HeroControl.getInstance().pointX = x;
			HeroControl.getInstance().pointY = y;
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		isTouchPressed = false;
	}

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void release() {
	}

	@Override
	public void update() {
		if (paused) {
			// Skipped before getKey, so pending input waits, and the input that resumes is handled
			// in this same frame.
			if (pausedAt == inputCount) {
				return;
			}
			paused = false;
			music.soundShowNotify();
		}
		switch (state) {
		case 19:
			updateScene();
			break;
		case 17:
			getKey();
			// While a line shows, input only closes it; the next frame asks for the following
			// line.
			if (Dialog.isDrawDialog) {
				Dialog.getInstance().keyDialog();
			} else {
				CWAEventScript.getInstance().runScript();
			}
			break;
		case 10:
			GameBattle.getInstance().update();
			break;
		case 20:
			Sms.getInstance().update();
			break;
		}
	}

	private void updateScene() {
		getKey();
		// 262144 is the right soft key (code -7); state 0 ends the loop.
		if (isKeyDown(262144)) {
			setState((byte) 0);
			return;
		}
		if (isTouchDown(SHOP_X - 70, BUTTON_Y - 20, 140, 40)) {
			// The press also set a walk target through pointerPressed; clearing it stops the
			// leader walking to the button.
			HeroControl.getInstance().clearPointDragger();
			Sms.interSmsPage(CWAGlobal.isRightShopPage);
			return;
		}
		if (isTouchDown(FLY_X - 70, BUTTON_Y - 20, 140, 40)) {
			HeroControl.getInstance().clearPointDragger();
			if (Sms.checkPay(Sms.smsFlyerId)) {
				// Each press toggles flying, and an odd count means flying; there is no return, so
				// the party still moves this frame.
				HeroControl.flyClic++;
				HeroControl.isHeroFly = HeroControl.flyClic % 2 == 1;
			} else {
				Sms.interSmsPage(Sms.isFlyerPage);
				return;
			}
		}
		HeroControl.getInstance().move(this);
		for (CWASprActor actor : CWADataManager.worldSprite) {
			if (actor instanceof SpriteEnemy) {
				((SpriteEnemy) actor).update();
			}
		}
	}

	@Override
	public void render(Graphics g) {
		switch (state) {
		case 19:
			drawRunScene(g);
			break;
		case 17:
			drawRunFilm(g);
			break;
		case 10:
			GameBattle.getInstance().render(g);
			break;
		case 20:
			Sms.getInstance().render(g);
			break;
		}
	}

	/** The map: enemies, the party, the walk's markers and the two buttons. */
	public void drawRunScene(Graphics g) {
		g.setColor(0x3a7a3a);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (CWASprActor actor : CWADataManager.worldSprite) {
			if (actor instanceof SpriteEnemy) {
				((SpriteEnemy) actor).drawEnemy(g);
			}
		}
		// Last follower first, so the leader is drawn on top.
		for (int i = HeroControl.followLenth; i >= 0; i--) {
			CWADataManager.worldSprite[HeroControl.followID[i]].drawSprite(g);
		}
		CWAAStar.getInstance().hand.drawSprite(g);
		CWAAStar.getInstance().face.drawSprite(g);
		MenuUI.getInstance().darwSysMenuUNCh(g, SHOP_X, BUTTON_Y, 3);
		CWADraw.drawThickString(g, "商城", SHOP_X, BUTTON_Y, Graphics.VCENTER | Graphics.HCENTER, 0xffffff, 0);
		MenuUI.getInstance().darwSysMenuUNCh(g, FLY_X, BUTTON_Y, 3);
		CWADraw.drawThickString(g, "飞行", FLY_X, BUTTON_Y, Graphics.VCENTER | Graphics.HCENTER,
				HeroControl.isHeroFly ? 0xffff00 : 0xffffff, 0);
	}

	public void drawRunFilm(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		Dialog.getInstance().drawDialog(g);
	}

	/** Writes what a purchase changes: the purchases, levels, scores, money and bag. */
	public void saveGameRMS() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Layout: smsIdIndex's bytes, a short level and an int score per hero, money,
			// flintMoney, then a short per bag slot; loadGameRMS reads this same order.
			out.write(Sms.smsIdIndex);
			for (int i = 0; i < 3; i++) {
				out.writeShort(HeroControl.heroLv[i]);
				out.writeInt(jifen[i]);
			}
			out.writeInt(HeroControl.money);
			out.writeInt(HeroControl.flintMoney);
			for (short count : HeroControl.bag) {
				out.writeShort(count);
			}
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(RMS, true);
			// One record: the first save adds it as id 1, and later saves overwrite it.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads the save; false when there is none. */
	private boolean loadGameRMS() {
		try {
			RecordStore rs = RecordStore.openRecordStore(RMS, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			rs.closeRecordStore();
			// smsIdIndex must have the length that was written; a short record ends in an
			// EOFException and counts as no save.
			in.readFully(Sms.smsIdIndex);
			for (int i = 0; i < 3; i++) {
				HeroControl.heroLv[i] = in.readShort();
				jifen[i] = in.readInt();
			}
			HeroControl.money = in.readInt();
			HeroControl.flintMoney = in.readInt();
			for (int i = 0; i < HeroControl.bag.length; i++) {
				HeroControl.bag[i] = in.readShort();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
