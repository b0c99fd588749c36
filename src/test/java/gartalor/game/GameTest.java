/*
 * Plays a full ten-question game under Robolectric, starting from the launcher's button. It
 * answers the first question right, swipes to the second and answers it wrong, answers eight more
 * right through the continue button, and then checks the end screen, its ad and its exit. The
 * helpers find the shown question by matching the question text against
 * QuestionsExtractor.questions. They click a button whose text matches or differs from the answer,
 * read the status line that Game adds as gamePanel's first child, and feed touch events that form
 * a quick leftward drag.
 */
package gartalor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import gartalor.EndActivity;
import gartalor.GameActivity;
import gartalor.historyquiz.MainActivity;
import gartalor.historyquiz.questions.HistoryQuestion;
import gartalor.historyquiz.questions.QuestionsExtractor;
import gartalor.quizlibrary.R;
import gartalor.utils.MusicManager;

/**
 * Plays a whole game from the launcher's new-game button to the end screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static final int[] ANSWER_BUTTONS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

	@Test
	public void playsAGameToTheEndScreen() throws Exception {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(R.id.newGameButton).performClick();
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
		// Runs posted main-thread work so the first question is on screen before views are read.
		shadowOf(Looper.getMainLooper()).idle();

		ImageView image = game.findViewById(R.id.mainImage);
		assertTrue(image.getMeasuredWidth() > 0 && image.getDrawable() != null);
		answer(game, true);
		assertEquals(View.VISIBLE, game.findViewById(R.id.afterAnswerLayout).getVisibility());
		assertTrue(status(game).startsWith("Right! "));
		assertTrue(shadowOf(MusicManager.pool).wasResourcePlayed(R.raw.success));

		String asked = question(game).getDesc1();
		swipe(game);
		// "of 10" means the stored game length index is 1 here, since 5 * (1 + 1) = 10.
		assertTrue(status(game).startsWith("Question 2 of 10"));
		assertTrue(!asked.equals(question(game).getDesc1()));
		answer(game, false);
		assertTrue(status(game).startsWith("Wrong! The answer is " + question(game).getAnswer()));
		assertTrue(shadowOf(MusicManager.pool).wasResourcePlayed(R.raw.fail));

		// Questions 3 to 10: each continue click starts the next lap, then the right answer is
		// clicked.
		for (int i = 3; i <= 10; i++) {
			game.findViewById(R.id.continueButton).performClick();
			answer(game, true);
		}
		// After the tenth answer shouldEnd is true, so this continue ends the game and finishes
		// its screen.
		game.findViewById(R.id.continueButton).performClick();
		assertTrue(game.isFinishing());
		assertTrue(shadowOf(MusicManager.pool).wasResourcePlayed(R.raw.gameend));

		Intent toEnd = shadowOf(game).getNextStartedActivity();
		EndActivity end = Robolectric.buildActivity(EndActivity.class, toEnd).setup().get();
		assertEquals("Game over", ((TextView) end.findViewById(R.id.endScreenTitle)).getText().toString());
		assertTrue(((TextView) end.findViewById(R.id.endScreenText)).getText().toString()
				.matches("9 of 10 answers right\n990 points\nTime: \\d+:\\d\\d"));
		assertEquals(R.drawable.end_icon,
				shadowOf(((ImageView) end.findViewById(R.id.endScreenImage)).getDrawable()).getCreatedFromResId());
		// The ad loads off the main thread, so this polls up to 250 times at 20 ms, about 5
		// seconds, idling the looper each time until an AmazonAds log entry appears.
		for (int wait = 0; wait < 250 && ShadowLog.getLogsForTag("AmazonAds").isEmpty(); wait++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowLog.getLogsForTag("AmazonAds").get(0).msg.contains("stand-in"));
		assertTrue(((LinearLayout) end.findViewById(R.id.ad_end_game)).getChildAt(0) instanceof AdLayout);
		end.findViewById(R.id.endContinue).performClick();
		// Leaving the end screen finishes only that screen; the launcher stays.
		assertTrue(end.isFinishing() && !launcher.isFinishing());
	}

	public static HistoryQuestion question(GameActivity game) {
		String text = ((TextView) game.findViewById(R.id.questionText)).getText().toString();
		// Returns the first question whose desc1 matches, so two questions with the same text
		// would be mixed up.
		for (HistoryQuestion question : QuestionsExtractor.questions) {
			if (question.getDesc1().equals(text)) {
				return question;
			}
		}
		throw new AssertionError("No question shows");
	}

	public static void answer(GameActivity game, boolean right) {
		String answer = question(game).getAnswer();
		for (int id : ANSWER_BUTTONS) {
			Button button = game.findViewById(id);
			// Clicks the first button whose text matches the answer, or, when right is false, the
			// first button whose text differs from it.
			if (answer.equals(button.getText().toString()) == right) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("No such answer shows");
	}

	private static String status(GameActivity game) {
		return ((TextView) ((LinearLayout) game.findViewById(R.id.gamePanel)).getChildAt(0)).getText().toString();
	}

	private static void swipe(GameActivity game) {
		long t = SystemClock.uptimeMillis();
		// Down at x 300, move to 200, up at 20, all within 40 ms: a 280-pixel leftward drag, quick
		// enough to be read as a fling.
		game.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		game.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		game.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 200, 0));
	}
}
