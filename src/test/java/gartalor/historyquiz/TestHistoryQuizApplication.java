/*
 * Runs the normal application start after setting a MediaInfo provider that answers every data
 * source with an empty MediaInfo.
 */
package gartalor.historyquiz;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's host part: it takes this class in place of HistoryQuizApplication. The MediaPlayer
 * shadow must know the sounds before MusicManager.init creates the music player.
 */
public class TestHistoryQuizApplication extends HistoryQuizApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		super.onCreate();
	}
}
