/*
 * Helpers that bind settings widgets to the stored preferences: each control is first set from
 * QuizSettings, then given a listener that writes every change back at once with commit().
 */
package gartalor;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gartalor.utils.MusicManager;
import gartalor.utils.QuizActivity;

public abstract class AbstractSettingsActivity extends QuizActivity {

	protected void initSoundControl(CheckBox soundOn, CheckBox musicOn) {
		
		soundOn.setChecked(QuizSettings.getI().soundOn());
		musicOn.setChecked(QuizSettings.getI().musicOn());
		// Listeners are attached after the initial setChecked calls, so loading the stored values
		// does not write them back.
		soundOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = QuizSettings.getI().getSettings().edit();
				editor.putBoolean(QuizSettings.SOUND_ON, isChecked);
				editor.commit();
			}
		});
		musicOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = QuizSettings.getI().getSettings().edit();
				editor.putBoolean(QuizSettings.MUSIC_ON, isChecked);
				editor.commit();
				// Music also starts or stops playback at once; the sound flag is only stored.
				MusicManager.setPlayMusic(isChecked);
			}
		});
	}

	protected void initLevelRadio(RadioGroup radioGroup, final RadioButton[] rblvl) {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = QuizSettings.getI().getSettings().edit();
				// A button's index in rblvl is the level stored, so checking rblvl[2] saves 2; the
				// array order must match the levels.
				for (int i = 0; i < rblvl.length; i++) {
					if (checkedId == rblvl[i].getId()) {
						editor.putInt(QuizSettings.LEVEL, i).commit();
					}
				}
				editor.commit();
				QuizSettings.getI().setDifficultyChanged(true);
			}
		});
		// The stored level picks a button by index, so it must lie within 0..rblvl.length-1.
		rblvl[QuizSettings.getI().getLevel()].setChecked(true);

	}

}
