/*
 * Fills the question text and four answer buttons for a HistoryQuestion and forwards the text of a
 * clicked button. The answer list starts with the right answer, then adds the question's must
 * options in order, then its other options in random order. addAnswers skips duplicates and stops
 * at four. The list is shuffled once more before it is written to the buttons, so the right answer
 * lands on a random button.
 */
package gartalor.historyquiz;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gartalor.AnswerManager;
import gartalor.historyquiz.questions.HistoryQuestion;
import gartalor.questions.AbstractQuestion;
import gartalor.quizlibrary.R;

/**
 * Shows a history question with four answers: the right one, its must options and random options,
 * in random order.
 */
public class HistoryAnswerPanel extends AnswerManager {

	/**
	 * One button per answer; the length of this array also caps the number of answers collected.
	 */
	private static final int[] BUTTON_IDS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

	private final Activity activity;

	public HistoryAnswerPanel(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setQuestion(AbstractQuestion question) {
		// The cast throws for any other question type.
		HistoryQuestion historyQuestion = (HistoryQuestion) question;
		((TextView) activity.findViewById(R.id.questionText)).setText(historyQuestion.getDesc1());
		List<String> answers = new ArrayList<String>();
		answers.add(historyQuestion.getAnswer());
		addAnswers(answers, historyQuestion.getMust());
		// The options are copied before shuffling, so the question's own list keeps its order.
		List<String> options = new ArrayList<String>(historyQuestion.getOptions());
		Collections.shuffle(options);
		addAnswers(answers, options);
		// Without this shuffle the right answer would always sit on the first button.
		Collections.shuffle(answers);
		// Reads one answer per button, so the list must hold four distinct entries by now.
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			((Button) activity.findViewById(BUTTON_IDS[i])).setText(answers.get(i));
		}
	}

	/**
	 * Adds candidates in order, skipping any already present and stopping at four; with the answer
	 * "Rome" and must options ["Rome", "Athens"], only "Athens" is added.
	 */
	private static void addAnswers(List<String> answers, List<String> candidates) {
		for (String candidate : candidates) {
			if (answers.size() < BUTTON_IDS.length && !answers.contains(candidate)) {
				answers.add(candidate);
			}
		}
	}

	@Override
	public void answerButtonClicked(View view) {
		// Passes the shown text, so Game.onAnswer compares button text with the question's answer.
		answerOccured(((Button) view).getText().toString());
	}
}
