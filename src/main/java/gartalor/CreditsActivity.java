/*
 * Credits screen: onCreate inflates its layout and fills one text view with a fixed multi-line
 * string crediting programming, music and graphics, with the application's image-credit text
 * placed before the artist lines.
 */
package gartalor;

import android.os.Bundle;
import android.widget.TextView;

import gartalor.quizlibrary.R;
import gartalor.utils.QuizActivity;

public class CreditsActivity extends QuizActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
		TextView creditView = (TextView) findViewById(R.id.creditsView);
		
		creditView.setText(
				"Programming: \n------------\nSam Porter & Lee Morgan \n\n" +
				"Music and sounds: \n------------\nincompetech.com\n\n" +
				"Graphics and Images: \n------------\nWikipedia\n\n" +
				  AbstractGameApplication.getImageCredits() + "Various artists\n\n" +
				"artist.example/art/Scroll-PNG\n\n" +
				"NASA\n\n" 
				);
	}

}
