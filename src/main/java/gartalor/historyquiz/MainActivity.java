/*
 * Launcher screen whose three click handlers each open another screen through
 * QuizActivity.moveToActivity: the game, settings or credits.
 */
package gartalor.historyquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gartalor.CreditsActivity;
import gartalor.GameActivity;
import gartalor.SettingsActivity;
import gartalor.game.Game;
import gartalor.quizlibrary.R;
import gartalor.utils.QuizActivity;

/**
 * The launcher: a new game, Settings and Credits.
 */
public class MainActivity extends QuizActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void newGameClicked(View view) {
		// A fresh Game is stored before the game screen starts because GameActivity runs whatever
		// nextGame holds, so each new game starts with zeroed counters.
		Game.nextGame = new Game();
		moveToActivity(new Intent(this, GameActivity.class));
	}

	public void settingsClicked(View view) {
		moveToActivity(new Intent(this, SettingsActivity.class));
	}

	public void creditsClicked(View view) {
		moveToActivity(new Intent(this, CreditsActivity.class));
	}
}
