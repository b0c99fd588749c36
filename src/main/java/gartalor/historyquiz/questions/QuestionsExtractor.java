/*
 * Loads questions from an XML source into one static list and serves them grouped by difficulty.
 * extractQuestionsFromFile builds the category hierarchy, points XmlUtils at the file and parses
 * each Question element, but only while the list is still empty, so a second call keeps the first
 * load. getNextQuestion draws from per-level iterators that resetIteratorMap builds from the
 * shuffled list, grouped by adjusted level. The map is rebuilt on first use, after a difficulty
 * change, or when the requested level runs out, and each rebuild restarts every level at once.
 */
package gartalor.historyquiz.questions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import gartalor.QuizSettings;
import gartalor.questions.AbstractQuestionExtractor;
import gartalor.questions.Category;
import gartalor.utils.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuestionsExtractor extends AbstractQuestionExtractor{
	/**
	 * resetIteratorMap shuffles this list in place, so its order changes with each rebuild.
	 */
	public static List<HistoryQuestion> questions = new ArrayList<HistoryQuestion>();
	
	/**
	 * Stays null until the first getNextQuestion call, and has keys only for levels that hold at
	 * least one question.
	 */
	static Map<Integer, Iterator<HistoryQuestion>> iteratorPerDifficultyMap;

	public static void extractQuestionsFromFile(String xmlFileName){
		initCategoryHierarchy();
		XmlUtils.setXmlSource(xmlFileName);
		
		if (questions.isEmpty()){
			extractQuestions();
		}
	}

	public static HistoryQuestion getNextQuestion( int level) {	
		if (QuizSettings.getI().isDifficultyChanged()){
			QuizSettings.getI().setDifficultyChanged(false);
			resetIteratorMap();
		}
		if (iteratorPerDifficultyMap==null){
			resetIteratorMap();
		}
		
		Iterator<HistoryQuestion> historyQuestionIterator = iteratorPerDifficultyMap.get(level); 
		
		//fall back to a lower level;
		if (historyQuestionIterator==null){
			if (level==0){
				return getNextQuestion(5);
			}
			else{
				return getNextQuestion(level-1);
			}
			
		}
		else{
			//if a list is consumed return back to the initial position
			if (!historyQuestionIterator.hasNext()){
				resetIteratorMap();
				historyQuestionIterator = iteratorPerDifficultyMap.get(level);
			}
			return historyQuestionIterator.next();
		}
		
	}

	private static void resetIteratorMap() {
		Collections.shuffle(questions);
		Map<Integer, List<HistoryQuestion>> difficultyQuestionMap = new HashMap<Integer, List<HistoryQuestion>>();
		for (HistoryQuestion q: questions){
			// The adjusted level depends on the player's country, so a rebuild after that country
			// changes can put a question into a different group.
			int adjustedLevel = q.getAdjustedLevel();
			if (difficultyQuestionMap.get(adjustedLevel)==null){
				difficultyQuestionMap.put(adjustedLevel, new LinkedList<HistoryQuestion>());
			}
			difficultyQuestionMap.get(adjustedLevel).add(q);
		}	
		
		iteratorPerDifficultyMap = new HashMap<Integer, Iterator<HistoryQuestion>>();
		for (Map.Entry<Integer, List<HistoryQuestion>> e: difficultyQuestionMap.entrySet()){
			// Each iterator walks its own new LinkedList, so later shuffles of questions leave
			// iterators that are still in use undisturbed.
			iteratorPerDifficultyMap.put(e.getKey(), e.getValue().iterator());
		}
	}

	private static void extractQuestions() {
		NodeList list = XmlUtils.getNodeList("//Question");				
		getQuestions(list);
	}

	private static void getQuestions( NodeList list) {
		
		for(int i=0; i<list.getLength(); i++){
			Element item = (Element)list.item(i);
			// The level attribute must hold an integer; a missing or non-numeric value makes new
			// Integer throw NumberFormatException.
			HistoryQuestion question = new HistoryQuestion(
					new Integer(item.getAttribute("level").trim()),
					item.getAttribute("answer").trim(), 
					item.getAttribute("t1"),
					item.getAttribute("t2"),
					item.getAttribute("file"),
					item.getAttribute("id"));
			
			String optionsStr = item.getAttribute("options");
			// Commas separate options unless the text contains "@", which then becomes the
			// separator so options may hold commas: "1,000@2,000@3,000" gives three options.
			String[] options = optionsStr.split(",");
			if (optionsStr.contains("@")){
				options = optionsStr.split("@");
			}
			
			for (String option:options){
				question.getOptions().add(option.trim());
			}
			
			String stupidStr = item.getAttribute("stupid");
			// DOM getAttribute returns an empty string for a missing attribute, so the length
			// check is what skips absent lists.
			if (item.getAttribute("stupid")!=null && stupidStr.length()>0){
				String[] optionsSt = stupidStr.split(",");
				for (String option: optionsSt){
					question.getStupid().add(option.trim());
				}
			}
			
			String wikiLink = item.getAttribute("wl");
			if (wikiLink!=null  && wikiLink.length()>0 ){
				question.setWiki(wikiLink);
			}
			
			String mustStr = item.getAttribute("must");
			if (mustStr!=null && mustStr.length()>0){
				String[] musts = mustStr.split(",");
				for (String must: musts){
					question.getMust().add(must.trim());
				}
			}

			
			String categoriesStr = item.getAttribute("categories");
			String []categories = categoriesStr.split(",");
			for (String catName: categories){
				catName = catName.trim();
				// Names created by initCategoryHierarchy are reused here, which hooks the question
				// into that hierarchy; any other name gets a new Category with no title and no
				// parents.
				if (!categoryMap.containsKey(catName)){
					Category cat = new Category(catName);
					categoryMap.put(catName, cat);
				}
				Category cat = categoryMap.get(catName);
				// The link goes both ways, so a category can list its questions and a question its
				// categories.
				cat.getQuestions().add(question);
				question.getCategories().add(cat);
			}
			
			questions.add(question);			
		}
	}

	
	
}
