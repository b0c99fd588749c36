/*
 * A named node in a category graph that can have several parents and children, and that collects
 * the questions tagged with it. Identity is the name alone: equals and hashCode use only name, so
 * the sub and super sets and isSubcategoryOf treat two objects with one name as the same category.
 * isSubcategoryOf climbs recursively through every supercategory and counts a category as a
 * subcategory of itself, while ordering is by title.
 */
package gartalor.questions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Category implements Comparable	<Category>{
	private String name;
	private String shortName;
	private String title;
	private List<AbstractQuestion> questions = new ArrayList<AbstractQuestion>();
	private Set<Category> subcategories = new HashSet<Category>();
	private Set<Category> supercategories = new HashSet<Category>();
	
	public Category(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	/**
	 * Renaming changes hashCode, so a category already held in another category's set can no
	 * longer be found there.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public List<AbstractQuestion> getQuestions() {
		return questions;
	}

	public Set<Category> getSubcategories(){
		return subcategories;
	}
	
	public Set<Category> getSupercategories(){
		return supercategories;
	}
	
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}	
	
	@Override
	public int compareTo(Category another) {
		// Both titles must be non-null; categories created without a string, or made by
		// QuestionsExtractor, have no title.
		return title.compareTo(another.title);
	}
	
    public boolean isSubcategoryOf(Category supercat){
    	// For hungary against europe, the first call fails this check, climbs to east europe and
    	// then to europe, where it matches.
    	if(this.equals(supercat)){
    		return true;
    	}
    	
    	for (Category supcat: supercategories){
    		if (supcat.isSubcategoryOf(supercat))
    			return true;
    	}
    	
    	return false;
    	
    }

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (!name.equals(category.name)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
	
}
