/*
 * Plays sound effects and background music through libGDX audio, with on/off flags saved in
 * LocalDB. Sounds are cached by name and created on first play. There is only one Music at a time,
 * disposed when another starts.
 */
package com.zalrovex.lib.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 音效与音乐，文件在 snd/ 下
 */
public class SoundManager {
	/**
	 * On unless Boolean.FALSE is stored, so a fresh install starts with sound on. Reading LocalDB
	 * here loads the store at class initialisation.
	 */
	public static boolean soundOn = !Boolean.FALSE.equals(LocalDB.get("sound."));
	public static boolean musicOn = !Boolean.FALSE.equals(LocalDB.get("music."));
	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static Music music = null;

	public static void setSoundOn(boolean on) {
		soundOn = on;
		// Stored in memory only; LocalDB.serialize must run for it to persist.
		LocalDB.setBoolean("sound.", on);
	}

	public static void setMusicOn(boolean on) {
		musicOn = on;
		LocalDB.setBoolean("music.", on);
		if (on)
			resumeMusic();
		else
			pauseMusic();
	}

	public static void playSound(String name, boolean loop) {
		if (!soundOn)
			return;
		Sound s = sounds.get(name);
		// Each name is created once and kept for later plays.
		if (s == null)
			sounds.put(name, s = Gdx.audio.newSound(Utils.read(name, Utils.FILE_TYPE_SOUND)));
		if (loop)
			s.loop();
		else
			s.play();
	}

	public static void playMusic(String name, boolean loop) {
		if (music != null)
			music.dispose();
		music = Gdx.audio.newMusic(Utils.read(name, Utils.FILE_TYPE_SOUND));
		music.setLooping(loop);
		// With music off the track is still created and set to loop, so setMusicOn(true) can
		// resume it.
		if (musicOn)
			music.play();
	}

	public static void pauseMusic() {
		if (music != null)
			music.pause();
	}

	public static void resumeMusic() {
		if (music != null && musicOn)
			music.play();
	}
}
