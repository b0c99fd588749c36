/*
 * Base activity whose static state, shared by all subclasses, tracks whether any of the app's
 * screens is in the foreground and pauses or resumes the shared background music to match. Screens
 * switch with moveToActivity so that its flag keeps the music playing across the old screen's
 * pause and the new one's resume. It also keeps a static reference to the current activity for
 * resource lookups, installs a process-wide crash handler, and can place a banner ad into a given
 * layout.
 */
package gartalor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;

import gartalor.AbstractGameApplication;
import gartalor.utils.exceptionHandler.CustomExceptionHandler;

public class QuizActivity extends Activity {

    public static QuizActivity currentActivity;

    /**
     * Resumes minus pauses across all screens; a value above zero means some screen is in the
     * foreground.
     */
    static int activities = 0;

    /**
     * Set by moveToActivity and cleared at the end of the next onResume, so the pause and resume
     * in between neither pause nor restart the music.
     */
    static boolean switchingActivities = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        registerExceptionHandler();
    }

    public void moveToActivity(Intent intent) {
        switchingActivities = true;
        super.startActivity(intent);
    }

    public void onPause() {
        super.onPause();
        activities--;
        if (!switchingActivities && activities <= 0) {
            MusicManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentActivity = this;
        activities++;

        if (!switchingActivities && activities > 0) {
            MusicManager.start(this);
        }
        QuizActivity.switchingActivities = false;
    }

    public static boolean applicationActive() {
        return (activities > 0);
    }

    /**
     * Requires that a QuizActivity has already been created, since currentActivity is read without
     * a check.
     */
    public static String getRString(int r) {
        return currentActivity.getResources().getString(r);
    }


    /**
     * Does nothing unless the application enables ads. viewId must name a LinearLayout in the
     * current content view; the ad layout is added to fill it.
     */
    protected void addAd(int viewId) {

        if (AbstractGameApplication.getI().showAdd()) {
            LinearLayout layoutForAd = (LinearLayout) findViewById(viewId);

            final AdLayout adLayout = new AdLayout(this, AdSize.SIZE_320x50);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            layoutForAd.addView(adLayout, lp);

            adLayout.setListener(new AdListener() {

                @Override
                public void onAdLoaded(AdLayout arg0, AdProperties arg1) {
                    Log.i("AmazonAds", arg0.toString());
                }

                @Override
                public void onAdExpanded(AdLayout arg0) {

                }

                @Override
                public void onAdFailedToLoad(AdLayout arg0, AdError arg1) {
                    Log.w("AmazonAds", arg1.getMessage());
                }

                @Override
                public void onAdCollapsed(AdLayout arg0) {

                }
            });

            // A new thread posts the ad load to the UI thread, then sleeps two seconds and ends,
            // so each call requests one ad.
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    QuizActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            adLayout.loadAd(new AdTargetingOptions());
                        }
                    });
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        Log.e("e", "e", e);
                    }
                }
            };

            Thread t = new Thread(r);
            t.start();

        }
    }

    private void registerExceptionHandler() {
        //Get the current exception handler - if it is not a CustomExceptionHandler, set one
        if (Thread.getDefaultUncaughtExceptionHandler() == null || !(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(Environment.getExternalStorageDirectory() + "/starForces"));
        }
    }

}
