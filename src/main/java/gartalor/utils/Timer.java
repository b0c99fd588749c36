/*
 * Stopwatch that measures the wall-clock milliseconds since startTimer was last called; printTimer
 * logs the same value with a label.
 */
package gartalor.utils;

import android.util.Log;

public class Timer {

	public long time;
	
	public void startTimer() {
		time = System.currentTimeMillis();
	}
	
	public long timePassed() {
		return System.currentTimeMillis() - time;
	}
	
	public void printTimer(String s) {
		Log.e("TIME", s + " " + (System.currentTimeMillis() - time));
	}
}
