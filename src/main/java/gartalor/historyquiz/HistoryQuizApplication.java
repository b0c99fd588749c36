/*
 * Supplies the History Quiz values to the shared application base class: package, preference file
 * name, app name and a HistorySettings instance; getSettings builds a new instance on each call.
 */
package gartalor.historyquiz;

import gartalor.AbstractHistoryGameApplication;
import gartalor.HistorySettings;
import gartalor.QuizSettings;

public class HistoryQuizApplication extends AbstractHistoryGameApplication {

	@Override
	protected boolean isGMarket() {
		return false;
	}

	@Override
	public String getAppPackage() {
		return "gartalor.historyquiz";
	}

	@Override
	protected String getPrefsName() {
		return "HistoryQuizPrefs";
	}

	@Override
	public String getAppName() {
		return "History Quiz";
	}

	@Override
	public QuizSettings getSettings() {
		return new HistorySettings();
	}
}
