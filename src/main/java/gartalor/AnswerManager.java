/*
 * Base for answer input panels: a subclass shows a question from setQuestion, receives button
 * clicks, and reports the chosen answer through answerOccured to every listener added.
 */
package gartalor;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import gartalor.questions.AbstractQuestion;

public abstract class AnswerManager {
	private List<AnswerListener> answerListeners = new LinkedList<AnswerListener>();


	public void addListener(AnswerListener listener) {
		answerListeners.add(listener);
	}
	
	/**
	 * Listeners run in the order they were added; one added twice is called twice.
	 */
	protected void answerOccured(Object answer) {
		for (AnswerListener listener : answerListeners) {
			listener.onAnswer(answer);
		}
	}

	public static interface AnswerListener {
		public void onAnswer(Object answer);
	}
	
	public abstract void setQuestion(AbstractQuestion question) ;
	public abstract void answerButtonClicked(View view) ;
}
