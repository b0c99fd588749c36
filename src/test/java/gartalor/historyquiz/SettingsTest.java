/*
 * Tests the settings screen and home-country lookup. The first test opens Settings from the
 * launcher and checks the defaults. It clicks level 3, Hungary and both sound checkboxes, checks
 * that QuizSettings and the preferences change at once, and rebuilds the screen to see the choices
 * restored. The second test runs under the fr-rFR locale with a Hungarian SIM. It shows that
 * LocationUtils.fetchUserCountry uses the stored code first, returns null for NOT_SPECIFIED, then
 * uses the SIM country and finally the locale's country.
 */
package gartalor.historyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gartalor.AbstractGameApplication;
import gartalor.QuizSettings;
import gartalor.SettingsActivity;
import gartalor.historyquizlibrary.R;
import gartalor.location.LocationUtils;
import gartalor.questions.AbstractQuestionExtractor;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void eachChoiceIsStoredAtOnceAndShownAgain() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(gartalor.quizlibrary.R.id.settingsButton).performClick();
		Intent toSettings = shadowOf(launcher).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
		// With nothing stored, level 1 is the checked default.
		assertTrue(((RadioButton) settings.findViewById(R.id.rbLevel1)).isChecked());
		RadioGroup countries = settings.findViewById(R.id.radiogrouplocation);
		assertEquals("Not specified", text(countries, 0));
		// Starting at 2 compares each later pair only, so "Not specified" stays first outside the
		// alphabetical order.
		for (int i = 2; i < countries.getChildCount(); i++) {
			assertTrue(text(countries, i - 1).compareTo(text(countries, i)) < 0);
		}

		// The flag is cleared first so the assertion after the click shows that the click set it.
		QuizSettings.getI().setDifficultyChanged(false);
		settings.findViewById(R.id.rbLevel3).performClick();
		assertEquals(3, QuizSettings.getI().getLevel());
		assertTrue(QuizSettings.getI().isDifficultyChanged());
		QuizSettings.getI().setDifficultyChanged(false);
		country(countries, "Hungary").performClick();
		// The country is stored at once as its lowercase two-letter code under USER_COUNTRY.
		assertEquals("hu", AbstractGameApplication.getI().getPref().getString(LocationUtils.USER_COUNTRY, null));
		// Choosing a country also sets the difficulty-changed flag, which QuestionChoiceTest shows
		// makes the next draw rebuild the question order.
		assertTrue(QuizSettings.getI().isDifficultyChanged());
		settings.findViewById(R.id.soundCheckBox).performClick();
		settings.findViewById(R.id.musicCheckBox).performClick();
		assertFalse(QuizSettings.getI().soundOn());
		assertFalse(QuizSettings.getI().musicOn());

		// The same intent builds a new screen that must show the stored choices again.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.rbLevel3)).isChecked());
		assertTrue(country((RadioGroup) again.findViewById(R.id.radiogrouplocation), "Hungary").isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.soundCheckBox)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.musicCheckBox)).isChecked());
	}

	private static String text(RadioGroup group, int index) {
		return ((RadioButton) group.getChildAt(index)).getText().toString();
	}

	private static RadioButton country(RadioGroup group, String title) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (text(group, i).equals(title)) {
				return (RadioButton) group.getChildAt(i);
			}
		}
		throw new AssertionError(title + " is not listed");
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void homeCountryIsTheStoredChoiceElseTheSimElseTheLocale() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		// Fills countryMap, so the assertions can compare with assertSame against the same Country
		// objects.
		AbstractQuestionExtractor.initCategoryHierarchy();
		shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("hu");

		// A stored "jp" wins over both the SIM's "hu" and the French locale.
		storeCountry("jp");
		assertSame(AbstractQuestionExtractor.countryMap.get("jp"), LocationUtils.fetchUserCountry());
		storeCountry(LocationUtils.NOT_SPECIFIED);
		assertNull(LocationUtils.fetchUserCountry());
		// No stored code, so the SIM country "hu" is used.
		storeCountry(null);
		assertSame(AbstractQuestionExtractor.countryMap.get("hu"), LocationUtils.fetchUserCountry());

		// An empty SIM country leaves only the locale, so fr-rFR gives "fr".
		shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");
		storeCountry(null);
		assertSame(AbstractQuestionExtractor.countryMap.get("fr"), LocationUtils.fetchUserCountry());
	}

	/**
	 * Clears the remembered country, then stores the given code, or nothing for null.
	 */
	private static void storeCountry(String code) {
		// Clearing the remembered country makes the next fetchUserCountry read the preference
		// again instead of returning the earlier result.
		LocationUtils.setUserCountry(null);
		AbstractGameApplication.getI().getPref().edit().putString(LocationUtils.USER_COUNTRY, code).commit();
	}
}
