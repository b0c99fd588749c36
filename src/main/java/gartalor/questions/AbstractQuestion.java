/*
 * Base for questions whose answer can be of any type; subclasses supply the level, answer, text,
 * image and categories. Each locality test checks whether the question's category list holds the
 * shared category of that name, such as local or vvlocal. The wiki link and source are optional
 * strings that stay null until set.
 */
package gartalor.questions;

import java.util.List;

public abstract class AbstractQuestion<AnswerType>{
	public abstract int getLevel();
	
	/**
	 * By default the adjusted level is the raw level; AbstractHistoryQuestion overrides this to
	 * lower it for local questions.
	 */
	public int getAdjustedLevel(){
		return getLevel();
	}
	public abstract AnswerType getAnswer();
	public abstract String getDesc1();
	public abstract List<Category> getCategories();
	public abstract String getImage();

	public boolean isGlobal(){
		return getCategories().contains(AbstractQuestionExtractor.categoryMap.get("global"));
	}
	
	public boolean isLocal(){
		return getCategories().contains(AbstractQuestionExtractor.categoryMap.get("local"));
	}
	
	public boolean isVLocal(){
		return getCategories().contains(AbstractQuestionExtractor.categoryMap.get("vlocal"));
	}
	
	public boolean isVVLocal(){
		return getCategories().contains(AbstractQuestionExtractor.categoryMap.get("vvlocal"));
	}

	public void setWiki(String link){
		this.wiki = link;
	}

	public String getWiki(){
		return wiki;
	}

	private String wiki;
	
	public String getSrc() {
		return src;
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	private String src;

	/**
	 * Accepts every question unless a subclass checks more.
	 */
	public boolean isValid(){
		return true;
	}
	
}
