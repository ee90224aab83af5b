package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class StartTest {
	@Test
	public void start() throws Exception {
		Game.start();
		Game.frames(20);
		System.out.println("view " + Game.view().getWidth() + "x" + Game.view().getHeight() + " state " + GameManager.getInstance().getState());
		Game.png("start");
		assertTrue(GameManager.getInstance().getState() > 1);
	}
}
