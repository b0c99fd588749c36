/*
 * Tests how QuestionsExtractor.getNextQuestion chooses questions, using questions built in code
 * rather than loaded from XML. Before each test the app is started, the category hierarchy is
 * rebuilt, and the home country and question list are cleared. The difficulty-changed flag is also
 * set so the first draw rebuilds its order. The helper adds a question with a given level and
 * category names, creating any category it has not seen, and appends it to the shared list.
 */
package gartalor.historyquiz.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gartalor.QuizSettings;
import gartalor.historyquiz.MainActivity;
import gartalor.location.LocationUtils;
import gartalor.questions.AbstractQuestionExtractor;
import gartalor.questions.Category;

/**
 * The rules by which the next question is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionChoiceTest {

	@Before
	public void startWithoutHomeCountry() {
		Robolectric.setupActivity(MainActivity.class);
		AbstractQuestionExtractor.initCategoryHierarchy();
		LocationUtils.setUserCountry(null);
		QuestionsExtractor.questions.clear();
		QuizSettings.getI().setDifficultyChanged(true);
	}

	private static HistoryQuestion question(int level, String... categories) {
		// All questions of one level share the same text, so tests compare questions by identity.
		HistoryQuestion question = new HistoryQuestion(level, "answer", "question " + level, "", "image", "id");
		for (String name : categories) {
			// Unknown names get a new Category; known names reuse the one from the hierarchy, so
			// their place in it counts.
			if (!AbstractQuestionExtractor.categoryMap.containsKey(name)) {
				AbstractQuestionExtractor.categoryMap.put(name, new Category(name));
			}
			question.getCategories().add(AbstractQuestionExtractor.categoryMap.get(name));
		}
		QuestionsExtractor.questions.add(question);
		return question;
	}

	@Test
	public void aMissingLevelFallsBackToLowerLevelsThenWrapsToFive() {
		HistoryQuestion four = question(4, "usa");
		// Level 1 has no question and there is nothing lower, so the search wraps to 5 and then 4.
		assertSame(four, QuestionsExtractor.getNextQuestion(1));
		HistoryQuestion two = question(2, "usa");
		// Setting the flag makes the next draw include the level-2 question added after the last
		// rebuild.
		QuizSettings.getI().setDifficultyChanged(true);
		// Level 3 is empty, so the draw falls back to level 2.
		assertSame(two, QuestionsExtractor.getNextQuestion(3));
	}

	@Test
	public void aLevelStartsAgainWhenUsedUpAndAChangedCountryReshuffles() {
		HistoryQuestion hungarian = question(1, "hungary", "global");
		question(1, "usa", "global");
		question(1, "usa", "global");
		Set<HistoryQuestion> drawn = new HashSet<HistoryQuestion>();
		for (int i = 0; i < 3; i++) {
			drawn.add(QuestionsExtractor.getNextQuestion(1));
		}
		// Three draws from three level-1 questions give three different ones, so none repeats
		// before the level is used up.
		assertEquals(3, drawn.size());

		LocationUtils.setUserCountry(AbstractQuestionExtractor.countryMap.get("hu"));
		QuizSettings.getI().setDifficultyChanged(true);
		// With Hungary as home country, the Hungarian question's level 1 is lowered to 0, so it is
		// the one question at level 0.
		assertSame(hungarian, QuestionsExtractor.getNextQuestion(0));
		// The draw clears the flag once it has rebuilt the order.
		assertFalse(QuizSettings.getI().isDifficultyChanged());
		// The Hungarian question now counts as level 0, so a level-1 draw returns one of the USA
		// questions.
		assertFalse(hungarian == QuestionsExtractor.getNextQuestion(1));
	}

	@Test
	public void aQuestionAboutTheHomeCountryCountsEasier() {
		// Without a home country the level stays 3.
		assertEquals(3, question(3, "hungary", "global").getAdjustedLevel());
		LocationUtils.setUserCountry(AbstractQuestionExtractor.countryMap.get("hu"));
		assertEquals(2, question(3, "hungary", "global").getAdjustedLevel());
		// A question in Europe, the continent that holds the home country, also counts one level
		// easier.
		assertEquals(2, question(3, "europe").getAdjustedLevel());
		// Deeper local categories lower the level more, by 2 here and by 3 for vlocal, and the
		// result never goes below 0, as vvlocal shows.
		assertEquals(1, question(3, "hungary", "local").getAdjustedLevel());
		assertEquals(0, question(3, "hungary", "vlocal").getAdjustedLevel());
		assertEquals(0, question(3, "hungary", "vvlocal").getAdjustedLevel());
		// Local questions about another country keep their level.
		assertEquals(3, question(3, "poland", "local").getAdjustedLevel());
	}
}
