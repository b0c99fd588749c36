/*
 * Runs one quiz round and keeps its score in counters that several calls share. The launcher
 * stores a new Game in nextGame. The game screen then loads questions with setQuestionsXmlFile and
 * startGame, which also starts the timer, and adds the status line with setGameLayout. For each
 * question it calls getNextQuestion, startLap and onAnswer, and checks shouldEnd. setGameLayout
 * must come before startLap or onAnswer, which write to statusView. getNextQuestion must come
 * before onAnswer, which reads the stored question. onEnd fills EndActivity's static fields and
 * switches to that screen.
 */
package gartalor.game;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartalor.AnswerManager;
import gartalor.EndActivity;
import gartalor.GameActivity;
import gartalor.QuizSettings;
import gartalor.historyquiz.HistoryAnswerPanel;
import gartalor.historyquiz.questions.HistoryQuestion;
import gartalor.historyquiz.questions.QuestionsExtractor;
import gartalor.quizlibrary.R;
import gartalor.utils.MusicManager;
import gartalor.utils.StringUtils;
import gartalor.utils.Timer;

/**
 * One game: asks a number of questions, scores the answers and ends on the end screen.
 */
public class Game {

	/**
	 * The game that the next GameActivity runs.
	 */
	public static Game nextGame;

	/**
	 * Base score for one right answer, before the level modifier in onAnswer scales it.
	 */
	static final int POINTS_PER_ANSWER = 100;

	/**
	 * The XML text of the questions, handed to QuestionsExtractor when startGame runs.
	 */
	private String questionsXml;

	private AnswerManager answerPanel;

	private TextView statusView;

	private HistoryQuestion question;

	private Timer timer = new Timer();

	/**
	 * Counts laps started, not answers given: startLap raises it before the answer, so it already
	 * includes the question on screen.
	 */
	private int asked = 0;

	private int right = 0;

	/**
	 * Running score, shown in the status line and on the end screen.
	 */
	private int points = 0;

	public int getGameLayout() {
		return R.layout.activity_game;
	}

	public int getAnswerLayoutId() {
		return R.id.answerLayout;
	}

	public String getQuestionFileName() {
		return "questions.xml";
	}

	public void setQuestionsXmlFile(String questionsXml) {
		this.questionsXml = questionsXml;
	}

	public void startGame() {
		// Questions are loaded before the timer starts, so parsing time does not count as playing
		// time.
		QuestionsExtractor.extractQuestionsFromFile(questionsXml);
		timer.startTimer();
	}

	/**
	 * Built lazily on first call from GameActivity.instance, which must already be set; later
	 * calls return the same panel.
	 */
	public AnswerManager getAnswerPanel() {
		if (answerPanel == null) {
			answerPanel = new HistoryAnswerPanel(GameActivity.instance);
		}
		return answerPanel;
	}

	public void setGameLayout(LinearLayout gamePanel) {
		// The status line is created in code and added as the panel's last view; when the panel
		// starts empty it becomes child 0, which is what GameTest reads.
		statusView = new TextView(gamePanel.getContext());
		gamePanel.addView(statusView);
	}

	public HistoryQuestion getNextQuestion() {
		// The question is kept for onAnswer, which compares the reply with its answer.
		question = QuestionsExtractor.getNextQuestion(QuizSettings.getI().getLevel());
		return question;
	}

	public void startLap() {
		asked++;
		// For example, on the second lap of a 10-question game with 100 points this shows
		// "Question 2 of 10   Points: 100".
		statusView.setText("Question " + asked + " of " + getLength() + "   Points: " + points);
	}

	/**
	 * The game length is a stored index: 0 gives 5 questions, 1 gives 10.
	 */
	private int getLength() {
		// Index 0 gives 5 * 1 = 5 questions and index 1 gives 5 * 2 = 10.
		return 5 * (QuizSettings.getI().getGameLength() + 1);
	}

	public void onAnswer(Object answer) {
		// The right answer's equals decides, so the reply must equal the answer text exactly; the
		// answer panel supplies the button text.
		if (question.getAnswer().equals(answer)) {
			right++;
			// The product is rounded to whole points; a modifier of 1.1 would give 110 per right
			// answer.
			points += Math.round(POINTS_PER_ANSWER * QuizSettings.getI().getLevelPointModifier());
			MusicManager.playTrack(MusicManager.success);
			statusView.setText("Right! " + question.getAnswer() + "   Points: " + points);
		} else {
			MusicManager.playTrack(MusicManager.fail);
			statusView.setText("Wrong! The answer is " + question.getAnswer() + "   Points: " + points);
		}
	}

	public boolean shouldEnd() {
		// With a length of 10 this turns true once the tenth lap has started, so a caller that
		// checks after the answer ends right after the tenth question.
		return asked >= getLength();
	}

	public void onEnd() {
		// The static fields are filled before the intent is sent because EndActivity reads them
		// when it is built.
		EndActivity.title = "Game over";
		EndActivity.text = right + " of " + asked + " answers right\n" + points + " points\nTime: "
				+ StringUtils.formatSeconds(timer.timePassed() / 1000);
		EndActivity.iconInt = R.drawable.end_icon;
		MusicManager.playTrack(MusicManager.gameend);
		GameActivity activity = GameActivity.instance;
		activity.moveToActivity(new Intent(activity, EndActivity.class));
		// Finishing the game screen after starting the end screen leaves the end screen above the
		// launcher.
		activity.finish();
	}
}
