package com;

import com.MIDENIA.CWATools;
import com.MIDENIA.cwaEX.CWASprActor;

public class CWACollision {
	/** How far an enemy sees, in pixels between the two centres. */
	private static final int SIGHT = 90;

	/** The two actors' boxes touch. */
	public static boolean collidesWithSprite(CWASprActor a, CWASprActor b) {
		return a.getActorX() < b.getActorX() + b.img.getWidth() && b.getActorX() < a.getActorX() + a.img.getWidth()
				&& a.getActorY() < b.getActorY() + b.img.getHeight() && b.getActorY() < a.getActorY() + a.img.getHeight();
	}

	/** The hero is within the enemy's sight. */
	public static boolean collidesWithEnemy(CWASprActor hero, CWASprActor enemy) {
		return CWATools.square(hero.getActorX() + hero.img.getWidth() / 2 - enemy.getActorX() - enemy.img.getWidth() / 2)
				+ CWATools.square(hero.getActorY() + hero.img.getHeight() / 2 - enemy.getActorY() - enemy.img.getHeight() / 2)
				<= SIGHT * SIGHT;
	}
}
