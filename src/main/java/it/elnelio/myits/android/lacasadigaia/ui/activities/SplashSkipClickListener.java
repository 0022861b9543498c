/*
 * On click, cancels the activity's pending delay task if there is one, so it won't also open the
 * next screen, then closes SplashActivity and opens SelezionaFotoActivity.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.view.View;

class SplashSkipClickListener implements View.OnClickListener
{
    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.splashTask != null)
        {
            activity.splashTask.cancel(true);
        }
        activity.finish();
        activity.startActivity(new Intent(activity, SelezionaFotoActivity.class));
    }
}
