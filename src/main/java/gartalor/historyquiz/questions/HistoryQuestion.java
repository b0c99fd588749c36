/*
 * Holds one parsed quiz question: its level, answer, description, image name and id, plus
 * category, option, stupid and must lists that QuestionsExtractor fills in place after
 * construction. The getters hand out the live lists rather than copies, and isValid turns the
 * question down when fewer than three options were added.
 */
package gartalor.historyquiz.questions;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import gartalor.questions.AbstractHistoryQuestion;
import gartalor.questions.Category;

public class HistoryQuestion extends AbstractHistoryQuestion<String>{

	private int level;
	private String answer;	
	private String desc1;
	/**
	 * Every list is created here, so the getters never return null and callers can add to them
	 * right away.
	 */
	private List<Category> categories = new LinkedList<Category>();
	private String image;
	private List<String> options = new LinkedList<String>(); 
	private List<String> stupid = new LinkedList<String>();
	private List<String> must = new LinkedList<String>();
	private String id;
	
	public HistoryQuestion(int level, String answer, String desc1, String desc2, String image, String id) {		
		super();
		this.level = level;
		this.answer = answer;
		this.desc1 = desc1;
		this.image = image; 
		this.id = id;		
	}
	
	@Override
	public int getLevel() {
		return level;
	}	
	
	@Override
	public String getAnswer(){
		return answer;
	}
	@Override
	public String getDesc1() {
		return desc1;
	}
	@Override
	public List<Category> getCategories() {
		return categories;
	}
	@Override
	public String getImage() {
		return image;
	}
	public List<String> getOptions() {
		return options;
	}	
	public List<String> getStupid(){
		return stupid;
	}
	
	public List<String> getMust(){
		return must;
	}
		
	@Override
	public boolean isValid(){
		// Three is the lowest accepted count: options parsed from "a, b" give two entries, so the
		// question is rejected.
		if (this.options==null || this.options.size()<3){
			Log.e("", "Question '" + this.getDesc1()+"' has less than 3 options");
			return false;
		}
		return true;
	}
}
