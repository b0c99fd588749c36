/*
 * Lazily created, process-wide access to the quiz preferences: getI asks the application for its
 * settings object once, and each getter reads the application's preference file, fetched on first
 * use and then cached.
 */
package gartalor;

import android.content.SharedPreferences;

public class QuizSettings {

	 public static final String LEVEL = "Difficulty_Level";

   public static final String GAME_LENGTH = "Game_Length";
   
   public static final String MUSIC_ON = "MUSIC_ON";
   
   public static final String SOUND_ON = "SOUND_ON";

   private SharedPreferences settings = null;
   private static QuizSettings instance;

   public static QuizSettings getI() {
      if (instance == null) {
         // The application's getSettings can be overridden to return a subclass; it is called only
         // once per process.
         instance = AbstractGameApplication.getI().getSettings();
      }
      return instance;
   }

   public SharedPreferences getSettings() {
      if (settings == null) {
         settings = AbstractGameApplication.getI().getPref();
      }
      return settings;
   }

   public int getLevel() {
      return getSettings().getInt(LEVEL, 1);
   }

   public int getGameLength() {
      return getSettings().getInt(GAME_LENGTH, 1);
   }
   
   public boolean musicOn() {
      return getSettings().getBoolean(MUSIC_ON, true);
   }
   
   public boolean soundOn() {
      return getSettings().getBoolean(SOUND_ON, true);
   }

   /**
    * Level 0 gives 1.0 and level 3 gives 1.3; with nothing stored, the default level 1 gives 1.1.
    */
   public float getLevelPointModifier() {
      return 1 + 0.1f * getLevel();
   }

   /**
    * Raised by the settings screens when the level or country changes; nothing here clears it.
    */
   public boolean difficultyChanged = false;
   /**
    * @return the difficultyChanged
    */
   public boolean isDifficultyChanged() {
      return difficultyChanged;
   }

   /**
    * @param difficultyChanged
    *          the difficultyChanged to set
    */
   public void setDifficultyChanged(boolean difficultyChanged) {
      this.difficultyChanged = difficultyChanged;
   }
}
