package com.MIDENIA.cwabase2d;

import com.MIDENIA.cwaEX.CWASprActor;
import com.SpriteEnemy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The game's data, read from /data.txt: a row a line, its kind first, then its numbers.
 */
public class CWADataManager {
	/** Map actors: the three heroes first, then the enemies. */
	public static CWASprActor[] worldSprite;
	/** Tasks: [0] type (3 timed), [2] state, [6] seconds. */
	public static short[][] taskInfo;
	/** Running timers: {task id, start ms}; null when none. */
	public static long[][] taskComTime;
	/** Item groups: the items of group n (ids n * 100 + i) by their price. */
	public static short[][] gameItem = new short[10][];
	/** Heroes: the seven base values, then the seven gains a level. */
	public static short[][] heroInfo;

	public static void load() throws IOException {
		ArrayList<CWASprActor> sprites = new ArrayList<>();
		ArrayList<short[]> tasks = new ArrayList<>(), heroes = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CWADataManager.class.getResourceAsStream("/data.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+");
				short[] v = new short[f.length - 1];
				for (int i = 0; i < v.length; i++) {
					v[i] = Short.parseShort(f[i + 1]);
				}
				switch (f[0]) {
				case "sprite":
					// kind (0 hero, 1 enemy), image, x, y, action, visible, attackSpeed, then
					// what SpriteEnemy.init reads from [7] on.
					CWASprActor actor = v[0] == 0 ? new CWASprActor() : new SpriteEnemy();
					actor.img = CWAImageManager.getImg(v[1]);
					actor.setPosition(v[2], v[3]);
					actor.setAction(v[4], (byte) -1, true);
					actor.setVisible(v[5] == 1);
					if (actor instanceof SpriteEnemy) {
						((SpriteEnemy) actor).attackSpeed = (byte) v[6];
						((SpriteEnemy) actor).init(v);
					}
					sprites.add(actor);
					break;
				case "task":
					tasks.add(v);
					break;
				case "item":
					gameItem[v[0]] = java.util.Arrays.copyOfRange(v, 1, v.length);
					break;
				case "hero":
					heroes.add(v);
					break;
				}
			}
		}
		worldSprite = sprites.toArray(new CWASprActor[0]);
		taskInfo = tasks.toArray(new short[0][]);
		heroInfo = heroes.toArray(new short[0][]);
		taskComTime = null;
	}
}
