/*
 * Checks that background music plays only while a screen is in front and continues from the
 * launcher into Settings. The test reads MusicManager's private static music player by reflection.
 * It shows that the music checkbox stops the music, and that with the sound checkbox off,
 * playTrack does not reach the sound pool.
 */
package gartalor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gartalor.SettingsActivity;
import gartalor.historyquiz.MainActivity;
import gartalor.quizlibrary.R;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Test
	public void musicPlaysWhileInFrontAndSoundsOnlyWithSoundOn() throws Exception {
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(music().isPlaying());
		launcher.pause();
		assertFalse(music().isPlaying());
		launcher.resume();
		assertTrue(music().isPlaying());

		launcher.get().findViewById(R.id.settingsButton).performClick();
		// The launcher is paused as Android would pause it before Settings starts; the next
		// assertion shows the music playing again once Settings is set up.
		launcher.pause();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(launcher.get()).getNextStartedActivity()).setup().get();
		assertTrue(music().isPlaying());
		settings.findViewById(gartalor.historyquizlibrary.R.id.musicCheckBox).performClick();
		assertFalse(music().isPlaying());

		settings.findViewById(gartalor.historyquizlibrary.R.id.soundCheckBox).performClick();
		// Sound is off after the first click, so success must not reach the pool.
		MusicManager.playTrack(MusicManager.success);
		assertFalse(shadowOf(MusicManager.pool).wasResourcePlayed(R.raw.success));
		// The second click turns sound back on, and the same track now plays.
		settings.findViewById(gartalor.historyquizlibrary.R.id.soundCheckBox).performClick();
		MusicManager.playTrack(MusicManager.success);
		assertTrue(shadowOf(MusicManager.pool).wasResourcePlayed(R.raw.success));
	}

	private static MediaPlayer music() throws Exception {
		// Reads the private static field music; null is passed because the field is static.
		Field music = MusicManager.class.getDeclaredField("music");
		music.setAccessible(true);
		return (MediaPlayer) music.get(null);
	}
}
