/*
 * Base Application for the quiz apps. onCreate stores the running object in a static field and
 * starts MusicManager, and the static helpers and QuizSettings reach the app through that field,
 * so they work only after onCreate has run. Subclasses supply the package, app name, preferences
 * file name and market flag.
 */
package gartalor;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

import gartalor.utils.MusicManager;

public abstract class AbstractGameApplication extends Application {

	public static final boolean TEST = false;
	protected static AbstractGameApplication instance;

	public static String getImageCredits() {
		return "";
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the shared sound pool that MusicManager holds.
		MusicManager.pool.release();
	}

	public static AbstractGameApplication getI() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		MusicManager.init(getBaseContext());
	}

	protected abstract boolean isGMarket();

	/**
	 * Opens the private preferences file named by the subclass through the static instance;
	 * QuizSettings caches what this returns.
	 */
	public SharedPreferences getPref() {
		return instance.getSharedPreferences(getPrefsName(), MODE_PRIVATE);
	}

	public static void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		instance.getApplicationContext().getResources().updateConfiguration(config, null);
	}

	public QuizSettings getSettings() {
		return new QuizSettings();
	}

	public abstract String getAppPackage();

	protected abstract String getPrefsName();

	public abstract String getAppName();

	public boolean showAdd() {
		return true;
	}

	public static boolean isMarket() {
		return instance.isGMarket();
	}
}
