package com;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The opening film: the lines of /script.txt, one at a time in the Dialog. The lines after the
 * "#gate" line are the gated part, which needs item 0.
 */
public class CWAEventScript {
	private static CWAEventScript instance;
	/** While true the flyer is not yet on sale. */
	public static boolean flySmsOn;
	private final ArrayList<String> lines = new ArrayList<>();
	private final int gate;
	private int next;
	private boolean gateAsked;

	private CWAEventScript() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CWAEventScript.class.getResourceAsStream("/script.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				lines.add(line);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		gate = lines.indexOf("#gate");
	}

	public static CWAEventScript getInstance() {
		if (instance == null) {
			instance = new CWAEventScript();
		}
		return instance;
	}

	/**
	 * Shows the next line. At the gated part: owned, it plays on; not owned, its page opens, and
	 * back from there the film goes on past it. After the last line the map opens.
	 */
	public void runScript() {
		if (next == gate) {
			if (Sms.checkPay(Sms.smsSceneId)) {
				runSceneScript();
				return;
			}
			if (!gateAsked) {
				gateAsked = true;
				Sms.interSmsPage(Sms.isScenePage);
				return;
			}
			next = lines.size();
		}
		if (next < lines.size()) {
			Dialog.getInstance().initDialog((byte) 0, lines.get(next++));
			Dialog.getInstance().setGame(GameManager.getInstance());
		} else {
			GameManager.getInstance().setState((byte) 19);
		}
	}

	/** Plays the gated part. */
	public void runSceneScript() {
		next = gate + 1;
		runScript();
	}
}
