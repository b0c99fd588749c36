/*
 * Shows each question's image in the game's main image view: init records the view's measured size
 * once after layout, and playQuestion loads the question's drawable, scales it to a square of that
 * size and slides it in from the left.
 */
package gartalor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import gartalor.questions.AbstractQuestion;
import gartalor.utils.ImageUtils;

public class GameImageWindow {

	static final int PLANNED_RESOLUTION = 450;

	ImageView mainImageView;

	Context context;

	int imageWidth;

	BitmapFactory.Options opts = new BitmapFactory.Options();

	Bitmap currBitmap;

	public void init(Context context, ImageView mainImageView) {
		this.context = context;
		// Decoding without density scaling keeps the drawable's stored pixel size before the
		// resize.
		opts.inScaled = false;
		this.mainImageView = mainImageView;
		int width = mainImageView.getMeasuredWidth();
		int height = mainImageView.getMeasuredHeight();
		// The square side is the smaller dimension, so a 1080x900 view gives 900.
		if (width > height) {
			imageWidth = height;
		}else {
			imageWidth = width;
		}
	}

	public void playQuestion(AbstractQuestion question) {
		String drawableName = question.getImage();
		int resID = context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
		if (resID == 0) {
			Log.e("ERROR","no image"+drawableName);
		}
		Bitmap questionBitmap = BitmapFactory.decodeResource(context.getResources(), resID, opts);
		currBitmap = ImageUtils.getResizedBitmap(questionBitmap, imageWidth,imageWidth);
		mainImageView.setImageBitmap(currBitmap);
		// Starts 900 pixels to the left and slides into place over 800 ms, keeping no transform
		// afterwards.
		TranslateAnimation anim = new TranslateAnimation(-900, 0, 0,
				0);
		anim.setDuration(800);
		anim.setFillAfter(false);

		mainImageView.setImageResource(resID);
		mainImageView.startAnimation(anim);

	}
}
