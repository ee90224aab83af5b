package com.MIDENIA.cwaEX;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map actor: its image at its place (top left), its action (0-3 face the four ways) and the
 * frame of that action's animation.
 */
public class CWASprActor {
	public Image img;
	public int actorX, actorY;
	public boolean isVisible = true;
	private short action;
	private byte loop;
	private int frame;

	public int getActorX() {
		return actorX;
	}

	public int getActorY() {
		return actorY;
	}

	public void setPositionX(int x) {
		actorX = x;
	}

	public void setPositionY(int y) {
		actorY = y;
	}

	public void setPosition(int x, int y) {
		actorX = x;
		actorY = y;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public short getAction() {
		return action;
	}

	/** loop -1 repeats the action, 0 holds its first frame; restart begins it again. */
	public void setAction(short action, byte loop, boolean restart) {
		if (restart || action != this.action) {
			frame = 0;
		}
		this.action = action;
		this.loop = loop;
	}

	public void updateAction() {
		if (loop != 0) {
			frame++;
		}
	}

	/** The placeholder art has one frame: the animation lifts it a pixel every other eight frames. */
	public void drawSprite(Graphics g) {
		if (isVisible) {
			g.drawImage(img, actorX, actorY - (frame >> 3 & 1), Graphics.TOP | Graphics.LEFT);
		}
	}
}
