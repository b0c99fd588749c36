/*
 * Returns true from onFling, so every fling is reported as handled, while all other gestures keep
 * SimpleOnGestureListener's defaults.
 */
package gartalor;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling counts as a swipe; other gestures are left unhandled.
 */
public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
}
