/*
 * Starts the app as Robolectric configures it, checks the application and settings types and the
 * launcher texts, and follows each launcher button to its target. The game button is checked only
 * by the Game it stores and the intent it sends. Settings and Credits are built through setup and
 * checked by one view each. A second test checks that setLocale changes the application's resource
 * locale.
 */
package gartalor.historyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gartalor.AbstractGameApplication;
import gartalor.CreditsActivity;
import gartalor.GameActivity;
import gartalor.HistorySettings;
import gartalor.QuizSettings;
import gartalor.SettingsActivity;
import gartalor.game.Game;
import gartalor.quizlibrary.R;

/**
 * Starts the app as Android does and opens each screen from the launcher. Run alone, it prints what
 * the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsAndEachLauncherButtonOpensItsScreen() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		// Robolectric uses TestHistoryQuizApplication, a subclass, so this instanceof check still
		// holds.
		assertTrue(AbstractGameApplication.getI() instanceof HistoryQuizApplication);
		assertTrue(QuizSettings.getI() instanceof HistorySettings);

		String shown = launcher.getTitle() + ": " + text(launcher, R.id.newGameButton) + " | "
				+ text(launcher, R.id.settingsButton) + " | " + text(launcher, R.id.creditsButton);
		System.out.println("Launcher shows " + shown);
		assertEquals("History Quiz: New game | Settings | Credits", shown);

		launcher.findViewById(R.id.newGameButton).performClick();
		// The click stores a new Game in nextGame before the intent is sent.
		assertNotNull(Game.nextGame);
		assertEquals(GameActivity.class.getName(), next(launcher).getComponent().getClassName());

		launcher.findViewById(R.id.settingsButton).performClick();
		SettingsActivity settings = open(SettingsActivity.class, next(launcher));
		// The location group comes from the history library's resources, so that library's R is
		// used here.
		assertNotNull(settings.findViewById(gartalor.historyquizlibrary.R.id.radiogrouplocation));

		launcher.findViewById(R.id.creditsButton).performClick();
		CreditsActivity credits = open(CreditsActivity.class, next(launcher));
		assertTrue(text(credits, R.id.creditsView).startsWith("Programming"));
	}

	@Test
	public void setLocaleSwitchesTheResourcesLanguage() {
		Robolectric.setupActivity(MainActivity.class);
		// After setLocale, the application's own resource configuration must report Hungarian.
		AbstractGameApplication.setLocale("hu");
		assertEquals("hu", AbstractGameApplication.getI().getResources().getConfiguration().locale.getLanguage());
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks that the intent names the expected screen, then builds it through create, start and
	 * resume.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
