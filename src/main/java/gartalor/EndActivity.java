package gartalor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gartalor.quizlibrary.R;
import gartalor.utils.QuizActivity;

public class EndActivity extends QuizActivity {

	/**
	 * Filled in statically by whoever starts this screen, and read again on every create and
	 * resume.
	 */
	public static String title;
	public static String text;
	public static Integer iconInt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end);
		refreshView();
	}


	private void refreshView() {
		TextView v = (TextView) findViewById(R.id.endScreenTitle);
		v.setText(title);
		TextView tv  =(TextView)findViewById(R.id.endScreenText);
		tv.setText(text);
		ImageView iv = (ImageView)findViewById(R.id.endScreenImage);
		
		// iconInt is unboxed here, so it must be set before the activity starts or this throws.
		iv.setImageResource(iconInt);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-inflates the layout on each resume, so values changed in the static fields while
		// paused are shown. The ad goes into the new layout.
		setContentView(R.layout.activity_end);
		refreshView();
		addAd(R.id.ad_end_game);
	}

	public void continueFromEnd(View v) {
		finish();
	}

}
