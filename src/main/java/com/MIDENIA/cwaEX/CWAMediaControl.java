/*
 * Manages background music for a scene-based game, keeping one Player per track index in sndMusic
 * and creating each lazily from the path prefix plus the index and ".mp3". Scene calls record the
 * previous and current indices and stop the current track. They close the previous player and then
 * play through soundPlay. soundPlay checks the static per-channel switch and the channel level in
 * mediaData before it prefetches, sets the loop count and starts. Hide and show notifications stop
 * every track and resume only the current one.
 */
package com.MIDENIA.cwaEX;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class CWAMediaControl {
	/**
	 * Devices
	 */

	public static byte[][] mediaSwitch = { { 1 }, { 1 } };

	public final static byte S40 = 1;

	public final static byte S60 = 0;

	public final static byte OTHER = 2;

	/** Audio Format **/
	public static final byte FM_TONE = 0;

	public static final byte FM_MIDI = 1;

	public static final byte FM_WAVE = 2;

	public static final byte FM_AMR = 3;

	public static final byte FM_MP3 = 4;

	/**
	 * Indexed by the FM_ constants, so FM_MIDI (1) selects "audio/midi"; the order must match
	 * those constants.
	 */
	private static final String[] mFormat = { "audio/x-tone-seq", "audio/midi",
			"audio/x-wav", "audio/amr", "audio/mp3" };

	/** Wait a change **/
	private boolean change = false;

	/** Can Change Volume? **/
	private VolumeControl volumeControl = null;

	/**
	 * 音乐效果
	 */
	public final static byte MUSIC_NONE = -1;

	public final static byte MUSIC_STOP = -2;

	/** 音乐或音效在mediaData中的索引 **/
	public static final byte MEDIA_SFX = 0;

	public static final byte MEDIA_BGM = 1;

	public static final byte MEDIA_VIB = 2;

	// 声音路径
	private String panth = "";
	
	
	private byte type = 0;

	/**
	 * One slot per track index; a slot is null until that track is first played and again after it
	 * is closed.
	 */
	public Player sndMusic[];

	private short sndMusicLen;

	public Player sndEffect[];

	private short sndEffectLen;

	/**
	 * * 0.音效 1.背景 2.震动
	 */
	private byte mediaData[][] = { { 7, 7, 0 }, { 14, 14, 1 }, { -1, -1, -1 },
			{ 0, 0, 0 } };

	private byte volumeLevel[] = { 0, 7, 14, 21, 28, 35, 42, 49, 56, 63, 70, 77,84,91,100 };
	
	/**
	 * 正在播放中的音乐
	 */
	public int nowIndex = 0;

	public int preIndex = 0;

	/**
	 * 战斗音乐下标*
	 */
	private int zhandouIndex = 0;

	/**
	 * musicLen also bounds the indices soundPlayInScene accepts, and panth is the prefix joined to
	 * each index to form a track path.
	 */
	public CWAMediaControl(int musicLen, int effectLen, byte type, String panth) {
		if (sndMusic == null) {
			this.sndMusicLen = (short) musicLen;
			sndMusic = new Player[musicLen];
		}
		if (sndEffect == null) {
			this.sndEffectLen = (short) effectLen;
			sndEffect = new Player[effectLen];
		}
		this.type = type;
		this.panth = panth;
	}

	/**
	 * mediaSwitch is static and shared by all instances; it has rows for effects (0) and music
	 * (1), and 0 there means off.
	 */
	public static byte getMediaSwitch(byte num) {
		return mediaSwitch[num][0];
	}

	/**
	 * A level of 0 counts as off, so setVolumeValuse with 0 silences a channel just as the switch
	 * does.
	 */
	private boolean isMediaOff(byte type) {
		return mediaData[0][type] == 0;
	}

	/**
	 * Row 0 of mediaData holds the current level per channel (column 0 effects, 1 music, 2
	 * vibration), row 1 the maximum and row 3 the loop count; music starts at 7 of 14.
	 */
	public int getMediaCurLevel(int type) {
		return mediaData[0][type];
	}

	public int getMediaMaxLevel(int type) {
		return mediaData[1][type];
	}

	public int getNowIndex() {
		return nowIndex;
	}

	/**
	 * Prefetching a started player leaves it STARTED, so this is true only when the player reaches
	 * PREFETCHED without running; any exception gives false.
	 */
	private boolean isStoped(Player player) {
		boolean result = false;
		try {
			player.prefetch();
			if (player.getState() == Player.PREFETCHED) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public int getPerIndex() {
		return preIndex;
	}

	/**
	 * Class.forName throws when the class is absent, and the catch turns that into false.
	 */
	public boolean isSupportClass(String className) {
		try {
			if (Class.forName(className) != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 0 becomes 1, and any other value becomes 0.
	 */
	public void mediaSwitch(byte type) {
		if (mediaSwitch[type][0] == 0) {
			mediaSwitch[type][0] = 1;
			return;
		}
		mediaSwitch[type][0] = 0;
	}

	/**
	 * 释放
	 */
	public void release() {
		// Only music players are closed and dropped; effects stay.
		for (int i = 0; i < sndMusic.length; i++) {
			soundClose(sndMusic[i]);
			sndMusic[i] = null;
		}
	}

	private void setLoop(Player sound, int loop) {
		sound.setLoopCount(loop);
	}

	/**
	 * soundPlayInScene passes MUSIC_NONE (-1), and since row 3 becomes the loop count, -1 loops
	 * the track indefinitely.
	 */
	private void setNewSound(int mediaFlag, int soundStatus, int type) {
		nowIndex = (byte) mediaFlag;
		mediaData[3][type] = (byte) soundStatus;
	}

	public void setMediaSwitch(byte type, byte data) {
		mediaSwitch[type][0] = data;
	}

	private void soundClose(Player sound) {
		if (sound != null) {
			sound.deallocate();
			sound.close();
		}
	}

	private Player soundInitial(String fileName, int format) {
		Player sound = null;
		try {
			sound = Manager.createPlayer(fileName,mFormat[format] );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sound;
	}

	/**
	 * mode 为 1 时从头开始播放
	 */
	private void soundPlay(Player sound, int sndType, int loop, int mode,
			boolean isStop) {
		// Both the switch and the level must be nonzero; mode 1 rewinds, while other modes (2 or
		// 3) resume from the current media time. Failures are swallowed, so a bad player stays
		// silent.
		if (sound != null && mediaSwitch[sndType][0] != 0) {
			try {
				if (!(mediaData[0][sndType] == 0))
					if (isSupportClass("javax.microedition.media.Player")) {
						sound.prefetch();
						if (sound.getState() == Player.PREFETCHED) {
							sound.setLoopCount(loop);
							if (mode == 1) {
								sound.setMediaTime(0);
							}
							sound.start();
						} 
					}
			} catch (Exception e) {
			}
		}
	}

	private void soundStop(Player player, boolean muteFlag) {
		try {
			if (player != null) {
				if (isSupportClass("javax.microedition.media.Player")) {
					player.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * 将 0-15 的音量值换算为 0-7 级
	 */
	public void setVolumeValuse(byte type, byte leve) {
		int level = 0;
		// Two-step buckets map 0-15 to 0-7, e.g. 9 gives 5 and 12 gives 6; values outside 0-15
		// store 0.
		if (leve == 0) {
			level=0;
		} else if (leve > 0 && leve <= 2) {
			level=1;
		} else if (leve > 2 && leve <= 4) {
			level=2;
		} else if (leve > 4 && leve <= 6) {
			level =3;
		} else if (leve > 6 && leve <= 8) {
			level=4;
		} else if (leve > 8 && leve <= 10) {
			level=5;
		} else if (leve > 10 && leve <= 13) {
			level=6;
		} else if (leve > 13 && leve <= 15) {
			level=7;
		}
		mediaData[0][type] = (byte) level;
	}

	public void soundChange(int type) {
		preIndex = this.nowIndex;
		this.nowIndex = type;
	}

	public void soundHideNoify() {
		soundStopAll();
	}

	public void soundPlayGoOn() {
		if (nowIndex > -1 && nowIndex < 6)
			soundPlay(sndMusic[nowIndex], MEDIA_BGM,
					mediaData[3][MEDIA_BGM], 2, true);
	}

	/**
	 * Accepts only 0 and 1 and rewinds; unlike soundPlayInScene, it neither stops nor closes the
	 * previous track.
	 */
	public void soundPlayInBattle(int type) {
		if ((type == 0) || (type == 1)) {
			preIndex = this.nowIndex;
			this.nowIndex = type;
			if (isMediaOff(MEDIA_BGM))
				return;

			if (sndMusic[type] == null) {
				sndMusic[type] = soundInitial( panth+ type + ".mp3",FM_MIDI);
				this.volumeControl = (VolumeControl) sndMusic[type]
						.getControl("VolumeControl");
			}

			soundPlay(sndMusic[type], MEDIA_BGM,
					mediaData[3][MEDIA_BGM], 1, true);
		}
	}

	/**
	 * @param type
	 *            Scene Type
	 */
	public void soundPlayInScene(int type) {
		// Same track gives mode 3 (resume), a new one mode 1 (rewind); switching from 2 to 4 gives
		// mode 1.
		int mode = 3;
		if (this.nowIndex != type) {
			mode = 1;
		}
		
		preIndex = this.nowIndex;
		this.nowIndex = type;

		if (type > -1 && type < this.sndMusicLen) {
			if (isMediaOff(MEDIA_BGM))
				return;
			// nowIndex already equals type, so this stops the requested track's existing player
			// before replaying it.
			soundStop(MEDIA_BGM);
			// Closes the previous track's player, which stops it, so only the current one is kept.
			if (this.preIndex > -1 && this.preIndex < this.sndMusicLen) {
				if (this.preIndex != type)
					if (sndMusic[preIndex] != null) {
						soundClose(sndMusic[preIndex]);
						sndMusic[preIndex] = null;
					}
			}
			if (sndMusic[type] == null) {
				// E.g. prefix "snd/" and type 3 give "snd/3.mp3"; volumeControl then refers to the
				// newest player.
				sndMusic[type] = soundInitial(panth + type + ".mp3",FM_MIDI);
				this.volumeControl = (VolumeControl) sndMusic[type]
						.getControl("VolumeControl");
			}
			setNewSound(type, MUSIC_NONE, MEDIA_BGM);
			soundPlay(sndMusic[type], MEDIA_BGM,
					mediaData[3][MEDIA_BGM], mode, true);
		} else
			soundStopAll();
	}

	public void soundRun() {
		// Replays nowIndex through soundPlayInScene, which sees the same index and resumes with
		// mode 3.
		if (change) {
			soundPlayInScene(nowIndex);
			change = false;
		}
	}

	public void soundShowNotify() {
		soundPlayGoOn();
	}

	/**
	 * 0 SFX 1 BGM，只停止背景音乐
	 */
	public void soundStop(int type) {
		switch (type) {
		case MEDIA_BGM:
			if (nowIndex > -1)
				soundStop(sndMusic[nowIndex], true);
			break;
		}
	}

	/**
	 * 停止指定下标的背景音乐
	 */
	public void soundStop(int type, int stopNo) {
		if (stopNo == 1)
			if (type > -1)
				soundStop(sndMusic[type], true);
	}

	/**
	 * Stops without closing, so soundPlayGoOn can resume the same player.
	 */
	public void soundStopAll() {
		for (int i = 0; i < sndMusic.length; i++) {
			soundStop(sndMusic[i], true);
		}
	}
}
