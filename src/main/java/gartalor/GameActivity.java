/*
 * Runs one quiz game taken from Game.nextGame. After the first layout pass it loads the game's
 * question XML, sizes the image window and registers itself as listener of the game's answer
 * panel, then loops: newQuestion shows a question, onAnswer swaps in the after-answer panel, and
 * continueClicked (from a button or a swipe) asks the game whether to end or load the next one.
 * After an answer the user can open a text panel with the question's own source text or an extract
 * fetched from a wiki, one request per question.
 */
package gartalor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gartalor.game.Game;
import gartalor.questions.AbstractQuestion;
import gartalor.quizlibrary.R;
import gartalor.utils.QuizActivity;
import gartalor.utils.Timer;
import gartalor.utils.XmlUtils;
import gartalor.utils.wiki.WikiParser;
import gartalor.utils.wiki.WikiParserTask;

public class GameActivity extends QuizActivity implements AnswerManager.AnswerListener {

	public static final String GAME_TYPE = "GAME_TYPE";

	/**
	 * Set to the most recently created activity in onCreate.
	 */
	public static GameActivity instance;
	
	AnswerManager answerPanel;

	boolean gameStarted = false;

	ImageView mainImageView;

	/**
	 * True once a source view or wiki request has started for the current question; it blocks
	 * repeated taps and is cleared by newQuestion or a failed fetch.
	 */
	private boolean askedForWiki;

	private Game game;

	private AbstractQuestion question;

	GameImageWindow gameImageWindow = new GameImageWindow();

	private Timer timer = new Timer();

	private GestureDetector gestureDetector;

	/**
	 * True between an answer and the next question; only then does a swipe advance.
	 */
	private boolean answerRevealed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		gestureDetector = new GestureDetector(this.getBaseContext(), new SwipeGestureDetector());
		super.onCreate(savedInstanceState);
		GameActivity.instance = this;
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		game = Game.nextGame;
		if (game == null) {
			// No game was prepared, so the activity closes at once.
			finish();
		}else {
			timer.startTimer();
			timer.printTimer("Starting activity!!!");
			setContentView(game.getGameLayout());
			timer.printTimer("Set content View!");
			mainImageView = (ImageView)this.findViewById(R.id.mainImage);
			final ViewTreeObserver viewTreeObserver = mainImageView.getViewTreeObserver();

			// The game needs the measured image size, so it starts after layout
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						timer.printTimer("Start game!");
						startGame();
					}
				});
			}
		}
	}

	protected void startGame() {
		// The global-layout listener fires on every layout pass, so this flag keeps the game from
		// starting twice.
		if (!gameStarted) {
			game.setQuestionsXmlFile(XmlUtils.getXml(game.getQuestionFileName(),
					getAssets()));
			gameStarted = true;
			gameImageWindow.init(this, mainImageView);

			answerPanel = game.getAnswerPanel();
			answerPanel.addListener(this);

			LinearLayout gamePanel = (LinearLayout) findViewById(R.id.gamePanel);
			game.setGameLayout(gamePanel);

			game.startGame();

			newQuestion();
		}
	}

	private void newQuestion() {
		askedForWiki = false;
		this.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.wikiAnswerLayout).setVisibility(View.INVISIBLE);

		this.findViewById(game.getAnswerLayoutId()).setVisibility(View.VISIBLE);
		LinearLayout afterAnswerLayout = (LinearLayout) this.findViewById(R.id.afterAnswerLayout);
		afterAnswerLayout.setVisibility(View.GONE);

		timer.printTimer("New question!");
		int imageId = 0;
		question = null;
		int counter = 0;
		// Draws up to four questions, skipping any whose image resource is missing or that reports
		// itself invalid; the fourth failure in a row throws. For example, two questions without
		// images followed by a valid one leave counter at 3 and show the third.
		while (imageId == 0) {
			question = game.getNextQuestion();
			String drawableName = question.getImage();
			imageId = this.getResources().getIdentifier(drawableName, "drawable",
					this.getPackageName());
			counter++;
			if (imageId == 0) {
				Log.e("ERROR", "no image " + drawableName);
			}
			if (!question.isValid()) {
				imageId = 0;
			}
			if (imageId == 0 && counter > 3) {
				throw new RuntimeException("problem with question:  "  + question.getDesc1()); 
			}
		}
		timer.printTimer("After new question!");
		answerPanel.setQuestion(question);


		gameImageWindow.playQuestion(question);

		game.startLap();

	}

	public void answerButtonClicked(View view) {
		answerPanel.answerButtonClicked(view);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Gestures count only after an answer; when the swipe detector consumes the event it acts
		// like the continue button, with a null view.
		if (answerRevealed && gestureDetector.onTouchEvent(event)) {
			continueClicked(null);
			result = true;
		}else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void continueClicked(View view) {
		// The game decides whether play ends; otherwise the swipe flag is cleared before the next
		// question loads.
		boolean shouldEnd = game.shouldEnd();
		if (shouldEnd) {
			game.onEnd();
		}else {
			answerRevealed = false;
			newQuestion();
		}
	}

	@Override
	public void onAnswer(Object answer) {
		this.findViewById(game.getAnswerLayoutId()).setVisibility(View.INVISIBLE);
		LinearLayout afterAnswerLayout = (LinearLayout) this.findViewById(R.id.afterAnswerLayout);
		afterAnswerLayout.setVisibility(View.VISIBLE);

		// The wiki button shows only when the question has a wiki link or source text.
		if ((question.getWiki() != null && !question.getWiki().isEmpty()) || (question.getSrc() != null && !question.getSrc().isEmpty())) {
			findViewById(R.id.wiki).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.wiki).setVisibility(View.GONE);
		}
		
		// The game handles the answer after the panel swap; answerRevealed is set last, which
		// enables swipes.
		game.onAnswer(answer);
		answerRevealed = true;
	}

	public void wikiButtonClicked(View view) {
		// Check and set under one lock so only the first tap per question starts a view or
		// request.
		synchronized (this) {
			if (askedForWiki) {
				return;
			}else {
				askedForWiki = true;
			}
		}

		String src = question.getSrc();
		// Local source text wins over the wiki link and is shown without a network call.
		if (src != null && !src.isEmpty()) {
			ScrollView scrollView = (ScrollView)findViewById(R.id.scrollViewWiki);
			scrollView.scrollTo(1, 0);
			findViewById(R.id.imageLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.wiki).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.wikiAnswerLayout).setVisibility(View.VISIBLE);
			TextView wikiText = (TextView)this.findViewById(R.id.textViewWiki);
			wikiText.setText(src);
		}else {
			String wiki = question.getWiki();
			if (wiki != null && !wiki.isEmpty()) {
				WikiParserTask wikiParserTask = new WikiParserTask(this);
				// Strips the article prefix so only the page title goes into the query; a link in
				// any other form is passed whole. A link ending in /wiki/Rome gives page=Rome.
				String requestUrl = wiki.replace("http://en.wikipedia.org/wiki/", "");
				// The API address is the system property wiki.api, by default Wikipedia's own.
				requestUrl = System.getProperty("wiki.api", "http://en.wikipedia.org/w/api.php")+"?action=mobileview&page="+requestUrl+"&prop=text&format=xml&noheadings=true&sections=0&noimages=true";

				wikiParserTask.execute(new String[] { requestUrl });
			}
		}
	}

	/**
	 * Shows the fetched extract. The WikiParserTask calls this on the UI thread when it finishes;
	 * a result for a question the user has left is dropped.
	 */
	public void wikiFetched(WikiParser wikiParser) {
		if (askedForWiki) {
			try {
				ScrollView scrollView = (ScrollView)findViewById(R.id.scrollViewWiki);
				scrollView.scrollTo(1, 0);
				findViewById(R.id.imageLayout).setVisibility(View.INVISIBLE);
				findViewById(R.id.wiki).setVisibility(View.INVISIBLE);
				this.findViewById(R.id.wikiAnswerLayout).setVisibility(View.VISIBLE);
				TextView wikiText = (TextView)this.findViewById(R.id.textViewWiki);
				// Task failures give a null result, which ends in the catch below.
				String text = wikiParser.getContent().replace("\n", "<br/>");
				wikiText.setText(Html.fromHtml(text));
			} catch (Exception e) {
				ScrollView scrollView = (ScrollView)findViewById(R.id.scrollViewWiki);
				scrollView.scrollTo(1, 0);
				findViewById(R.id.imageLayout).setVisibility(View.INVISIBLE);
				this.findViewById(R.id.wikiAnswerLayout).setVisibility(View.VISIBLE);
				TextView wikiText = (TextView)this.findViewById(R.id.textViewWiki);
				wikiText.setText("Error while accessing Wikipedia site.");
				findViewById(R.id.wiki).setVisibility(View.VISIBLE);
				// Clearing the flag and showing the wiki button again lets the user retry.
				askedForWiki = false;
				Log.e("ERROR", "Error accessing wiki", e);
			}
		}
	}

	public void moreWikiClicked(View view) {
		String wiki = question.getWiki();
		if (wiki != null && !wiki.isEmpty()) {
			// Opens the full article in whatever app handles the link.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wiki));
			startActivity(browserIntent);
		}
	}

}
