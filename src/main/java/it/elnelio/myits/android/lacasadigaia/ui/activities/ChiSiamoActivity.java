/*
 * Shows the about pages in a ViewFlipper that advances by itself every 5000 ms with fade-in and
 * fade-out animations. The user can also move pages by swiping, through a GestureDetector with
 * ChiSiamoFlingListener and a touch listener on the flipper, or by tapping the left and right
 * arrow images. The showNextPage and showPreviousPage methods are public so those listener classes
 * can drive the flipper.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.R;

public class ChiSiamoActivity extends BaseActivity {

    private ViewFlipper flipper;
    /**
     * Package-visible and created in onCreate with ChiSiamoFlingListener bound to this activity.
     */
    GestureDetector gestureDetector;

    @Override
    protected void onCurrentSectionSelected() {

    }

    public void showNextPage() {
        // Stopping before the manual move and starting again after it times the next automatic
        // flip from the manual one.
        flipper.stopFlipping();
        flipper.showNext();
        flipper.startFlipping();
    }

    public void showPreviousPage() {
        flipper.stopFlipping();
        flipper.showPrevious();
        flipper.startFlipping();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOptionsMenuEnabled(true);
        setContentView(R.layout.fragment_chi_siamo);
        selectedMenuId = R.id.action_chi_siamo;
        this.gestureDetector = new GestureDetector(this, new ChiSiamoFlingListener(this));
        this.flipper = (ViewFlipper) findViewById(R.id.view_flipper);
        flipper.setOnTouchListener(new ChiSiamoTouchListener(this));
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_out));
        flipper.setAutoStart(true);
        // The interval is in milliseconds, so pages change every 5 seconds.
        flipper.setFlipInterval(5000);
        flipper.startFlipping();
        ChiSiamoClickListener clickListener = new ChiSiamoClickListener(this);
        findViewById(R.id.img_swipe_left).setOnClickListener(clickListener);
        findViewById(R.id.img_swipe_right).setOnClickListener(clickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
