/*
 * Holds app-wide audio as static state: one looping background MediaPlayer and a SoundPool of
 * short effects. init loads the music and the fixed effect ids, and until it runs the music calls
 * do nothing because they check for a null player. start, pause and setPlayMusic control the
 * music, while playTrack and randomPlay play pooled effects only when the sound setting is on. Raw
 * resources requested by name are loaded lazily and cached by name.
 */
package gartalor.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import gartalor.QuizSettings;
import gartalor.quizlibrary.R;

public class MusicManager {

	static List<MediaPlayer> sounds = new LinkedList<MediaPlayer>();
	private static MediaPlayer music;
	/**
	 * Up to 6 streams play at once; the int fields below hold the ids that pool.load returned, not
	 * resource ids.
	 */
	public static SoundPool pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	public static int success;

	public static int highscore;

	public static int gameend;
	public static int fail;
	public static int trumpet;
	public static int buzz;

	public static void init(Context context) {
		// The null check means only the first call loads anything, so repeat calls from each
		// screen are cheap.
		if (music == null) {
			music = MediaPlayer.create(context, R.raw.music3);
			music.setLooping(true);
			highscore = loadSound(context, R.raw.highscore);
			success = loadSound(context, R.raw.success);
			gameend = loadSound(context, R.raw.gameend);
			fail = loadSound(context, R.raw.fail);
			trumpet = loadSound(context, R.raw.trumpet);
			buzz = loadSound(context, R.raw.failure);
		}
	}

	public static void start(Context context) {
		if (music != null) {
			music.setVolume(.5f, .5f);
			if (QuizSettings.getI().musicOn()) {
				music.start();
				music.setLooping(true);
			}
		}
	}

	public static void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}
	
	public static void setPlayMusic(boolean playMusic) {
		// Unlike start, this path ignores the music setting, so passing true starts the music even
		// when that setting is off.
		if (playMusic == false && music != null && music.isPlaying()) {
			music.pause();
		}
		if (playMusic == true && music != null) {
			music.start();
		}
	}

	private static MediaPlayer randomSound(MediaPlayer[] sounds) {
		return sounds[CollectionUtils.randint(0, sounds.length)];
	}

	private static void randomPlay(int[] sounds) {
		if (QuizSettings.getI().soundOn()) {
			pool.play(sounds[CollectionUtils.randint(0, sounds.length)], 1, 1, 0, 0, 1);
		}
	}

	public static void playTrack(int track) {
		if (QuizSettings.getI().soundOn()) {
			pool.play(track, 1, 1, 0, 0, 1);
		}
	}

	public static void playSoundWithName(Context context, String sound) {
		Integer soundId = loadSoundWithName(context, sound);
		if (soundId != null)
			playTrack(soundId);
	}

	private static int loadSound(Context context, int rId) {
		return pool.load(context, rId, 0);
	}

	static Map<String, Integer> soundMap = new HashMap<String, Integer>();

	/**
	 * An unknown name gives resource id 0 and returns null without caching, so a later call
	 * repeats the lookup.
	 */
	public static Integer loadSoundWithName(Context context, String sound) {
		Integer soundId = soundMap.get(sound);
		if (soundId != null) {
			return soundId;
		}
		int resID = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
		if (resID == 0) {
			return null;
		}
		soundId = loadSound(context, resID);
		soundMap.put(sound, soundId);
		return soundId;
	}

}
