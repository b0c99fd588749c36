/*
 * Lowers a question's level when one of its categories contains, or lies inside, the player's
 * country: by 4 for vvlocal, 3 for vlocal, 2 for local and 1 otherwise, never below 0, so level 3
 * tagged vlocal becomes 0.
 */
package gartalor.questions;

import gartalor.location.LocationUtils;

public abstract class AbstractHistoryQuestion<T> extends AbstractQuestion<T>{

	@Override
	public int getAdjustedLevel(){
		int level = getLevel();
		
		Category userCountry = LocationUtils.fetchUserCountry();
		if (userCountry == null){
			return level;
		}
		
		for (Category cat:getCategories()){
			if (cat.isSubcategoryOf(userCountry) || userCountry.isSubcategoryOf(cat) ){
				//the questions specific to the user country or smaller contained in it 				
				
				if (isVVLocal()){
					return Math.max(0, level-4);					
				}
				if (isVLocal()){
					return Math.max(0, level-3);
				}
				if (isLocal()){
					return Math.max(0, level-2);
				}
				
				return Math.max(0, level-1);
			}
		}		
		return level;
	}
	
}
