/*
 * Settings screen for the history quiz. It wires four difficulty buttons and the sound and music
 * boxes through the shared helpers, and builds one country radio button per distinct category from
 * the question extractor's country map, plus a not-specified option. Choosing a country stores it
 * through LocationUtils and raises the difficulty-changed flag.
 */
package gartalor;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import gartalor.historyquizlibrary.R;
import gartalor.location.LocationUtils;
import gartalor.questions.AbstractQuestionExtractor;
import gartalor.questions.Category;

public class SettingsActivity extends AbstractSettingsActivity {
   private RadioButton[] rblngth;

   public SettingsActivity() {
      rblngth = new RadioButton[4];
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_settings);
      
      RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
      // Order matters: the array index is the level saved, rbLevel0 to rbLevel3 for 0 to 3.
      RadioButton[] rblvl = new RadioButton[4];
      rblvl[0] = (RadioButton) findViewById(R.id.rbLevel0);
      rblvl[1] = (RadioButton) findViewById(R.id.rbLevel1);
      rblvl[2] = (RadioButton) findViewById(R.id.rbLevel2);
      rblvl[3] = (RadioButton) findViewById(R.id.rbLevel3);

      initLevelRadio(radioGroup, rblvl);
      
      final RadioGroup radioGroupCountry = (RadioGroup) findViewById(R.id.radiogrouplocation);
      RadioButton notSpecified = (RadioButton)findViewById(R.id.locationNotSpecified);
        Category userCountry = LocationUtils.fetchUserCountry();
        // With no stored country the not-specified option starts checked before its listener
        // exists, so nothing is written.
        if (userCountry == null){
            notSpecified.setChecked(true);
        }
        notSpecified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A button also reports being unchecked, so only the call with checked true acts.
                if(checked){
                    LocationUtils.setUserCountry(null);
                    QuizSettings.getI().setDifficultyChanged(true);
                }
            }
        });
        // The set keeps each category once, and sorting by Category's natural ordering gives the
        // buttons a fixed order.
        final Set<Category> allCategories = new HashSet<Category>(
                AbstractQuestionExtractor.countryMap.values());
        final List<Category> categoriesList = new LinkedList<Category>(allCategories);
        Collections.sort(categoriesList);
        for(final Category category : categoriesList) {
            RadioButton categoryRadioButton = new RadioButton(this);
            categoryRadioButton.setText(category.getTitle());
            radioGroupCountry.addView(categoryRadioButton);
            // The stored country is matched by title, not identity, so a map category with the
            // same title is preselected.
            if (userCountry != null && userCountry.getTitle().equals(category.getTitle())){
                categoryRadioButton.setChecked(true);
            }
            
            // Attached after the preselection, so opening the screen does not write the country
            // back or raise the flag.
            categoryRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if(checked){
                        LocationUtils.setUserCountry(category);
                        QuizSettings.getI().setDifficultyChanged(true);
                    }
                }
            });
        }
        CheckBox soundOn = (CheckBox)findViewById(R.id.soundCheckBox);
        CheckBox musicOn = (CheckBox)findViewById(R.id.musicCheckBox);
        initSoundControl(soundOn, musicOn);
   }

}
