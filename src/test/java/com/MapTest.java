/*
 * Exercises the map and battles through Game's helpers: the leader walking by keys and touch, one
 * enemy's AI driven call by call, battles won or lost, and the paid buttons. A test that changes a
 * static puts it back at its end, as the game and its statics carry over from test to test.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWAImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class MapTest {
	@Test
	public void mapShowsTheActorsAndTheLeaderWalksByKeysAndTouch() {
		CWASprActor leader = Game.home();
		Game.frames(2);
		// Each check reads a point inside a sprite, 12,20 past the leader's position and 18,18
		// past actor 3's.
		assertEquals(0xff2060e0, Game.pixel(leader.actorX + 12, leader.actorY + 20));
		assertEquals(0xffd02020, Game.pixel(Game.actor(3).actorX + 18, Game.actor(3).actorY + 18));
		// Holding right for five frames moves the leader from 120 to at least 140; the follower
		// then closes in from 90 without passing him.
		Game.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		Game.frames(5);
		Game.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		assertTrue(leader.actorX >= 140);
		Game.frames(5);
		assertTrue(Game.actor(1).actorX > 90 && Game.actor(1).actorX < leader.actorX);
		int x = leader.actorX + 100, y = leader.actorY;
		// The tap is offset by 12,20 like the pixel check, yet the walk ends with actorX,actorY
		// exactly at x,y; the hand and face markers stay visible until then.
		Game.tap(x + 12, y + 20);
		assertTrue(CWAAStar.getInstance().hand.isVisible() && CWAAStar.getInstance().face.isVisible());
		Game.waitFor("walk", () -> !CWAAStar.getInstance().hand.isVisible());
		assertEquals(x, leader.actorX);
		assertEquals(y, leader.actorY);
	}

	@Test
	public void enemyPatrolsChasesGoesHomeFightsAndComesBack() {
		CWASprActor leader = Game.home();
		SpriteEnemy enemy = new SpriteEnemy();
		enemy.img = CWAImageManager.getImg(3);
		enemy.setPosition(500, 300);
		enemy.init(new short[] { 1, 3, 500, 300, 0, 1, 2, 1, 4, 10, 0, 2, 0 });
		int min = 500, max = 500;
		// From 500, twenty ai calls keep the patrol within 10 pixels either side, 490 to 510.
		for (int i = 0; i < 20; i++) {
			enemy.ai();
			min = Math.min(min, enemy.actorX);
			max = Math.max(max, enemy.actorX);
		}
		assertEquals(490, min);
		assertEquals(510, max);

		int still = enemy.actorX;
		// While the shortcut bar or a dialog shows, ai leaves the enemy in place.
		HeroControl.showShortCut = true;
		enemy.ai();
		HeroControl.showShortCut = false;
		Dialog.isDrawDialog = true;
		enemy.ai();
		Dialog.isDrawDialog = false;
		assertEquals(still, enemy.actorX);

		// Sixty pixels right of the leader, a flying hero is ignored, a walking one draws an
		// attack, and the next call moves the enemy 2 pixels left toward him.
		enemy.setPosition(leader.actorX + 60, leader.actorY);
		HeroControl.isHeroFly = true;
		enemy.ai();
		assertEquals(SpriteEnemy.FREE, enemy.enemyState);
		HeroControl.isHeroFly = false;
		enemy.ai();
		assertEquals(SpriteEnemy.ATTACK, enemy.enemyState);
		int x = enemy.actorX;
		enemy.ai();
		assertEquals(x - 2, enemy.actorX);

		// A home 101 pixels away sends it back, and it keeps returning until it stands exactly on
		// FX.
		enemy.FX = enemy.actorX + 101;
		enemy.ai();
		assertEquals(SpriteEnemy.BACK, enemy.enemyState);
		while (enemy.enemyState == SpriteEnemy.BACK) {
			enemy.ai();
		}
		assertEquals(enemy.FX, enemy.actorX);

		// Contact while flying keeps the map; on foot it starts battle 10 at enemy level 4 with
		// 110 hp, hiding the enemy and clearing the touch flag.
		enemy.setPosition(leader.actorX, leader.actorY);
		HeroControl.isHeroFly = true;
		enemy.ai();
		assertEquals(19, GameManager.getInstance().getState());
		HeroControl.isHeroFly = false;
		enemy.ai();
		assertEquals(10, GameManager.getInstance().getState());
		assertFalse(enemy.isVisible() || GameManager.isTouchPressed);
		assertEquals(4, SpriteEnemy.curEnemyLv);
		assertEquals(110, GameBattle.getInstance().enemyHp);
		Game.map();
		// Back on the map the beaten enemy stays hidden until its relive count runs out, then
		// reappears at FX; from 3 that takes two calls.
		enemy.reliveTime = 3;
		enemy.ai();
		assertFalse(enemy.isVisible());
		enemy.ai();
		assertTrue(enemy.isVisible());
		assertEquals(enemy.FX, enemy.actorX);
	}

	@Test
	public void battleIsWonByAttacksAndTheEnemyStaysDown() {
		Game.battle(3);
		int enemyHp = GameBattle.getInstance().enemyHp, heroHp = HeroControl.heroHp[0];
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(GameBattle.getInstance().enemyHp < enemyHp);
		assertTrue(HeroControl.heroHp[0] < heroHp);
		Game.tap(458, 168);
		Game.state(19);
		assertFalse(Game.actor(3).isVisible());
	}

	@Test
	public void partyDownOffersReliveThenLosesAtFull() {
		Game.battle(4);
		// With every hp at 0 the relive offer opens; declining it loses the battle and returns to
		// the map with hp back at the maximum in f_heroPro[i][0].
		java.util.Arrays.fill(HeroControl.heroHp, 0);
		Game.state(20);
		Game.offered("复活术");
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
		assertEquals(HeroControl.f_heroPro[2][0], HeroControl.heroHp[2]);
	}

	@Test
	public void diFuDanButtonWinsWithTheItemOrOffersIt() {
		Game.battle(5);
		// Without item 807 the button at 320,330 offers it and back returns to the battle; with
		// one in the bag the same tap wins and spends it.
		HeroControl.bag[807] = 0;
		Game.tap(320, 330);
		Game.state(20);
		Game.offered("必杀术");
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(10);
		HeroControl.addItem((short) 807, (short) 1);
		Game.tap(320, 330);
		Game.state(19);
		assertEquals(0, HeroControl.bag[807]);
	}

	@Test
	public void flyButtonOffersTheFlyerOrTogglesFlying() {
		CWASprActor leader = Game.home();
		Game.tap(400, 330);
		Game.state(20);
		Game.offered("飞行术");
		Game.key(KeyEvent.KEYCODE_BACK);
		Game.state(19);
		// -100 marks the flyer as paid, as checkPay shows in ShopTest, so the next tap turns
		// flying on.
		Sms.smsIdIndex[Sms.smsFlyerId] = -100;
		Game.tap(400, 330);
		assertTrue(HeroControl.isHeroFly);
		int start = MainCanvas.gameCount;
		// A 160-pixel flight must end within 30 frames, and an enemy on the leader starts no
		// battle while he flies.
		Game.tap(leader.actorX + 12 + 160, leader.actorY + 20);
		Game.waitFor("walk", () -> !CWAAStar.getInstance().hand.isVisible());
		assertTrue(MainCanvas.gameCount - start < 30);
		Game.actor(3).setPosition(leader.actorX, leader.actorY);
		Game.frames(3);
		assertEquals(19, GameManager.getInstance().getState());
		Game.tap(400, 330);
		assertEquals(2, HeroControl.flyClic);
		assertFalse(HeroControl.isHeroFly);
		Sms.smsIdIndex[Sms.smsFlyerId] = 0;
	}
}
