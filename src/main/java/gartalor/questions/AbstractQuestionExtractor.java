/*
 * Builds a fixed geography of Category objects once and shares it through two static maps used by
 * the question and location code. categoryMap holds each category under its name, and countryMap
 * maps lowercase two-letter country codes to country categories. addHierarchy creates both
 * categories on demand, records any codes for the sub category and links the pair in both
 * directions. A place can be added under several parents, as russia is under east europe, soviet
 * union and asia, and isSubcategoryOf then follows every one of them.
 */
package gartalor.questions;

import java.util.HashMap;
import java.util.Map;

import gartalor.utils.ISR;

public class AbstractQuestionExtractor {
	
	/**
	 * QuestionsExtractor adds question categories to this map as well, so a question joins the
	 * hierarchy only if its category name matches exactly, such as "east europe".
	 */
	public static Map<String, Category> categoryMap = new HashMap<String, Category>();
	
	/**
	 * Only entries given a code land here, so a lookup can resolve a country but never a region
	 * such as europe.
	 */
	public static Map<String, Category> countryMap = new HashMap<String, Category>();

	public static void initCategoryHierarchy(){
		// The emptiness check makes repeat calls do nothing; categories already in categoryMap are
		// reused rather than replaced.
		if (countryMap.isEmpty()){
			addHierarchy("north america", "america");
			addHierarchy("south america", "america");

			addHierarchy("usa", "north america", "us");
			addHierarchy("canada", "north america", "ca");
			addHierarchy("mexico", "south america", "mx");
			addHierarchy("argentina", "south america", "ar");
			addHierarchy("brazil", "south america", "br");
			addHierarchy("chile", "south america", "cl");
			addHierarchy("cuba", "south america", "cu");
			addHierarchy("bolivia", "south america", "bo");
			addHierarchy("panama", "south america", "pa");

			addHierarchy("east europe", "europe");
			addHierarchy("spain", "europe", "es");
			addHierarchy("germany", "europe", "de");
			addHierarchy("france", "europe", "fr");
			addHierarchy("italy", "europe", "it");
			addHierarchy("hungary", "east europe", "hu");
			addHierarchy("greece", "europe", "gr");
			addHierarchy("turkey", "europe",  "tr");
			addHierarchy("vatican", "europe", "va");
			addHierarchy("serbia", "europe",  "rs");
			addHierarchy("austria", "europe",  "at");

			addHierarchy("poland", "east europe",  "pl");
			addHierarchy("russia", "east europe",  "ru");
			// Repeating a country reuses its Category and puts the same code again; only the extra
			// parent link is new.
			addHierarchy("russia", "soviet union", "ru");
			addHierarchy("ukraine", "soviet union", "ua");
			addHierarchy("ukraine", "east europe", "ua");
			addHierarchy("united kingdom", "europe", "gb");
			addHierarchy("scotland", "united kingdom");
			addHierarchy("england", "united kingdom");
			addHierarchy("ireland", "europe", "ie");
			addHierarchy("belgium", "europe", "be");


			addHierarchy("east asia", "asia");
			addHierarchy("middle east", "asia");
			addHierarchy("south asia", "asia");
			addHierarchy("south east asia", "asia");
			addHierarchy("central asia", "asia");

			// Extra codes map to the same category, so both "kr" and "kp" resolve to korea, but
			// only the first code becomes the short name that setUserCountry saves.
			addHierarchy("korea", "east asia", "kr", "kp");
			addHierarchy("china", "east asia", "cn", "tw");
			addHierarchy("mongolia", "east asia", "mn");
			addHierarchy("japan", "east asia", "jp");

			addHierarchy("india", "south asia", "in");
			addHierarchy("pakistan", "south asia", "pk");

			addHierarchy("uzbekistan", "central asia", "uz");
			addHierarchy("kazakhstan", "central asia", "kz");
			addHierarchy("tajikistan", "central asia", "tj");
			addHierarchy("turkmenistan", "central asia", "tm");
			addHierarchy("kyrgyzstan", "central asia",  "kg");
			addHierarchy("afghanistan", "central asia",  "af");


			addHierarchy("thailand", "south east asia", "th");
			addHierarchy("malaysia", "south east asia", "my");
			addHierarchy("indonesia", "south east asia", "id");
			addHierarchy("vietnam", "south east asia", "vn");
			addHierarchy("philippines", "south east asia", "ph");
			addHierarchy("singapore", "south east asia", "sg");

			addHierarchy("turkey", "middle east", "tr");
			addHierarchy("israel", "middle east", "il");
			addHierarchy("arabia", "middle east", "sa");
			addHierarchy("egypt", "middle east", "eg");
			addHierarchy("iran", "middle east", "ir");
			addHierarchy("iraq", "middle east", "iq");

			addHierarchy("iran", "persia", "ir");

			addHierarchy("russia", "asia", "ru");

			addHierarchy("southern africa", "africa");
			addHierarchy("south africa", "southern africa", "za");
			addHierarchy("egypt", "africa", "eg");
			addHierarchy("sudan", "africa",  "sd");



		}
	}
	
	private static void  addHierarchy(String sub, String sup){
		// A null code marks a region or part of a country that gets no countryMap entry and no
		// short name.
		addHierarchy(sub,sup,null);
	}
	
	private static void  addHierarchy(String sub, String sup, String shortForSub, String... moreShorts){
		Category subCategory = createCategoryIfNotExists(sub);
		
		if(shortForSub != null){			
			subCategory.setShortName(shortForSub);
			countryMap.put( shortForSub, subCategory);
			
			for (String s: moreShorts){
				countryMap.put( s, subCategory);	
			}
		}
		
		Category supCategory = createCategoryIfNotExists(sup);
		// Both sides are hash sets keyed by name, so linking the same pair twice adds nothing.
		subCategory.getSupercategories().add(supCategory);
		supCategory.getSubcategories().add(subCategory);
				
	}
	
	private static Category createCategoryIfNotExists(String catId){
		Category subCategory = categoryMap.get(catId);
		if (subCategory == null){
			subCategory = new Category(catId);
			// The string key is "cat_" plus the name with spaces turned into underscores, so
			// "north america" becomes "cat_north_america"; without a string the title stays null.
			String title = ISR.getS("cat_"+catId.replace(' ','_'));
			if (title != null){
				subCategory.setTitle(title);
			}
			categoryMap.put(catId, subCategory);
		}
		return subCategory;
	}

	

	
	
}
