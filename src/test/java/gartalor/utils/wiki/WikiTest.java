/*
 * The first test plays a level-3 game with a local WikiApiServer answering the wiki requests; the
 * wiki.api system property sets the address the app fetches from. On a question with a link, it
 * first fetches from a server that was already stopped and expects the error text. Then it fetches
 * from the live server and expects the extract, the swapped layouts and a browser intent for the
 * link. On the question without a link, the wiki button must be gone. The second test feeds
 * WikiParser escaped API XML, broken plain markup and entities.
 */
package gartalor.utils.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gartalor.GameActivity;
import gartalor.QuizSettings;
import gartalor.game.Game;
import gartalor.game.GameTest;
import gartalor.historyquiz.questions.HistoryQuestion;
import gartalor.quizlibrary.R;
import wikiapi.WikiApiServer;

/**
 * The Wikipedia extract after an answer, against the API stand-in, and WikiParser's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiTest {

	private WikiApiServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("wiki.api");
	}

	@Test
	public void showsTheExtractRetriesAfterAnErrorAndHidesTheButtonWithoutALink() throws Exception {
		// Port 0 lets the server pick a free port.
		server = new WikiApiServer(0, Paths.get("stubs/wikiapi/articles"));
		server.start();
		// This address is kept after the first server stops, so requests to it fail.
		String downApi = server.getApiUrl();
		server.stop();
		server = new WikiApiServer(0, Paths.get("stubs/wikiapi/articles"));
		server.start();
		// Level 3 holds the one question without a link.
		QuizSettings.getI().getSettings().edit().putInt(QuizSettings.LEVEL, 3).commit();
		// Set before the game screen is built, since GameActivity takes its game from nextGame and
		// this test sends no intent.
		Game.nextGame = new Game();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		boolean extractShown = false;
		boolean noLinkSeen = false;
		// At most eight questions; the loop stops early once both a question with a link and the
		// one without have been handled.
		for (int i = 0; i < 8 && !(extractShown && noLinkSeen); i++) {
			HistoryQuestion question = GameTest.question(game);
			GameTest.answer(game, true);
			View wiki = game.findViewById(R.id.wiki);
			if (question.getWiki() == null) {
				noLinkSeen = wiki.getVisibility() == View.GONE;
			} else if (!extractShown) {
				assertEquals(View.VISIBLE, wiki.getVisibility());
				System.setProperty("wiki.api", downApi);
				wiki.performClick();
				// The click returns at once; the text comes when the fetch ends.
				assertEquals("", wikiText(game));
				// Polls until the text changes from empty; the failed fetch leaves the error
				// message and keeps the button visible for another try.
				assertEquals("Error while accessing Wikipedia site.", awaitWikiText(game, ""));
				assertEquals(View.VISIBLE, wiki.getVisibility());

				System.setProperty("wiki.api", server.getApiUrl());
				wiki.performClick();
				// The previous text is the error message, so polling waits for the extract to
				// replace it.
				assertTrue(awaitWikiText(game, "Error while accessing Wikipedia site.").contains(question.getAnswer()));
				// While the extract is shown, the image area is hidden and the wiki area takes its
				// place.
				assertEquals(View.INVISIBLE, game.findViewById(R.id.imageLayout).getVisibility());
				assertEquals(View.VISIBLE, game.findViewById(R.id.wikiAnswerLayout).getVisibility());

				game.findViewById(R.id.moreWiki).performClick();
				Intent browser = shadowOf(game).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, browser.getAction());
				assertEquals(question.getWiki(), browser.getDataString());
				extractShown = true;
			}
			game.findViewById(R.id.continueButton).performClick();
		}
		assertTrue(extractShown && noLinkSeen);
	}

	private static String wikiText(GameActivity game) {
		return ((TextView) game.findViewById(R.id.textViewWiki)).getText().toString();
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper so the fetch result
	 * can be posted; returns whatever text is shown then.
	 */
	private static String awaitWikiText(GameActivity game, String before) throws InterruptedException {
		for (int wait = 0; wait < 250 && wikiText(game).equals(before); wait++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return wikiText(game);
	}

	@Test
	public void parserKeepsParagraphsSkipsTablesAndFallsBackForBrokenMarkup() {
		// The section holds entity-escaped HTML: the table is dropped, the br tag is removed, and
		// the b tags are stripped, giving "<p>Onetwo</p><p>Three bold</p>".
		WikiParser parser = new WikiParser("<?xml version=\"1.0\"?><api><mobileview><sections><section id=\"0\">"
				+ "&lt;table&gt;&lt;tr&gt;&lt;td&gt;Signed&lt;/td&gt;&lt;/tr&gt;&lt;/table&gt;"
				+ "&lt;p&gt;One&lt;br&gt;two&lt;/p&gt;&lt;p&gt;Three &lt;b&gt;bold&lt;/b&gt;&lt;/p&gt;"
				+ "</section></sections></mobileview></api>");
		parser.processContent();
		assertEquals("<p>Onetwo</p><p>Three bold</p>", parser.getContent());

		// Plain markup with an unclosed b tag: paragraphs up to the first empty one are kept as
		// they are, each followed by a newline, so "Never" is cut.
		WikiParser broken = new WikiParser("<p>First <b>bold</p><p>Second</p>\n<p></p><p>Never</p>");
		broken.processContent();
		assertEquals("<p>First <b>bold</p>\n<p>Second</p>\n", broken.getContent());

		// Entities are decoded once, so "&amp;" becomes "&" and the text is still not an API
		// document, so it takes the newline form.
		WikiParser escaped = new WikiParser("&lt;p&gt;Rome &amp; Carthage&lt;/p&gt;");
		escaped.processContent();
		assertEquals("<p>Rome & Carthage</p>\n", escaped.getContent());

		// Each closed table is removed, and an unclosed table start removes everything from there
		// to the end.
		assertEquals("ab", WikiParser.removeTables("a<table>t</table>b<table c"));
	}
}
