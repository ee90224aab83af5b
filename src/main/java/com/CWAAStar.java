package com;

import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWAImageManager;

/**
 * The walk to a touched point. The map has no obstacles, so the path is a straight line. While
 * the walk lasts, hand marks its end and face rides above the walker.
 */
public class CWAAStar {
	private static CWAAStar instance;
	public CWASprActor face = new CWASprActor(), hand = new CWASprActor();
	private int toX = -1, toY;

	private CWAAStar() {
		face.img = CWAImageManager.getImg(4);
		hand.img = CWAImageManager.getImg(5);
		face.setVisible(false);
		hand.setVisible(false);
	}

	public static CWAAStar getInstance() {
		if (instance == null) {
			instance = new CWAAStar();
		}
		return instance;
	}

	/** Drops the walk in progress. */
	public void initPathFind() {
		toX = -1;
	}

	public void findPath(int x, int y) {
		toX = x;
		toY = y;
		hand.setPosition(x, y);
	}

	/** One step of the walk; the markers show while it lasts. */
	public void walk(CWASprActor actor, int speed) {
		if (toX >= 0 && !moveToward(actor, toX, toY, speed)) {
			initPathFind();
		}
		face.setPosition(actor.getActorX(), actor.getActorY() - face.img.getHeight());
		face.setVisible(toX >= 0);
		hand.setVisible(toX >= 0);
	}

	/** Moves the actor at most speed on each axis toward x,y, facing the way; false once there. */
	public static boolean moveToward(CWASprActor actor, int x, int y, int speed) {
		int dx = Math.max(-speed, Math.min(speed, x - actor.getActorX()));
		int dy = Math.max(-speed, Math.min(speed, y - actor.getActorY()));
		if (dx == 0 && dy == 0) {
			return false;
		}
		actor.setPosition(actor.getActorX() + dx, actor.getActorY() + dy);
		short way = (short) (Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? 2 : 3) : (dy < 0 ? 1 : 0));
		actor.setAction(way, (byte) -1, false);
		return true;
	}
}
