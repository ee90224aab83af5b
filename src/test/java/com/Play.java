package com;

import com.selbedex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Starts the game (or MainActivity) under Robolectric, lets it run and saves its screen as
 * target/game.png (target/main.png). Not one of the tests: run it by name, as the README says.
 */
@RunWith(J2meRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class Play {
	@Test
	public void game() throws Exception {
		Game.start();
		Game.frames(Integer.getInteger("frames", 100));
		Game.png(Game.view(), "game");
	}

	@Test
	public void mainActivity() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Game.png(activity.getWindow().getDecorView(), "main");
	}
}
