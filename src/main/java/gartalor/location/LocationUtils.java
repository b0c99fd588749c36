/*
 * Works out which country Category the player belongs to and caches it in a static field.
 * fetchUserCountry returns the cache if set, otherwise the choice saved in preferences, otherwise
 * the SIM country code, otherwise the country of the current locale, each looked up in countryMap.
 * setUserCountry replaces the cache and saves the choice.
 */
package gartalor.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import gartalor.AbstractGameApplication;
import gartalor.questions.AbstractQuestionExtractor;
import gartalor.questions.Category;
import gartalor.utils.QuizActivity;

public class LocationUtils {

	
	public static String USER_COUNTRY = "USER_COUNTRY";
	public static String NOT_SPECIFIED = "NOT_SPECIFIED";
	
	private static Category userCountry = null; 
	
	public static Category fetchUserCountry(){
		if (userCountry!=null){
			return userCountry;
		}
		// countryMap must be filled before any lookup, or every code would miss.
		AbstractQuestionExtractor.initCategoryHierarchy();
		
		SharedPreferences settings = AbstractGameApplication.getI().getPref();
		
		String userCountryString =  settings.getString(USER_COUNTRY, null);
		
		if (NOT_SPECIFIED.equals(userCountryString)){
			// This null is not cached, so each call reads the preference again and still skips
			// detection.
			return null;
		}
		
		userCountry = AbstractQuestionExtractor.countryMap.get(userCountryString);
		if (userCountry==null){
		  
		  
		  TelephonyManager teleMgr = (TelephonyManager) QuizActivity.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		  String countryISOCode = null;
		  if (teleMgr != null){
		   countryISOCode=teleMgr.getSimCountryIso();
		  }
		   
		  // Without a SIM the country code is empty, and the locale decides.
		  if ((countryISOCode==null || countryISOCode.isEmpty()) &&
		    QuizActivity.currentActivity.getResources() !=null &&
			QuizActivity.currentActivity.getResources().getConfiguration() != null &&
			QuizActivity.currentActivity.getResources().getConfiguration().locale != null){
		       countryISOCode=QuizActivity.currentActivity.getResources().getConfiguration().locale.getCountry();
		  }
		  
		  if (countryISOCode!=null){
		   // countryMap keys are lowercase, so a locale country of "DE" becomes "de" and finds
		   // germany; an unknown code leaves the cache null and detection runs again on the next
		   // call.
		   userCountry= AbstractQuestionExtractor.countryMap.get(countryISOCode.toLowerCase());
		  }
		  
		  
		 }
		
		return userCountry;
	}
	
	public static void setUserCountry(Category c){
		userCountry = c;
		// Saving NOT_SPECIFIED for a null choice makes later fetches return null instead of
		// detecting a country again.
		String saveCountry=NOT_SPECIFIED;
		if (userCountry != null){
			saveCountry = userCountry.getShortName();
		}
		
		SharedPreferences.Editor editor = AbstractGameApplication.getI().getPref().edit();
		editor.putString(USER_COUNTRY, saveCountry);
		editor.commit();
	}

	
}
