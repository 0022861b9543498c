/*
 * Sleeps splashDelayMillis on a background thread and then, unless cancelled meanwhile, closes
 * SplashActivity and opens SelezionaFotoActivity. SplashSkipClickListener cancels this task to
 * skip the wait.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;

class SplashDelayTask extends AsyncTask
{
    final SplashActivity activity;

    SplashDelayTask(SplashActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public Object doInBackground(Object... objects)
    {
        SystemClock.sleep(activity.splashDelayMillis);

        if (!isCancelled())
        {
            activity.finish();
            activity.startActivity(new Intent(activity, SelezionaFotoActivity.class));
        }

        return null;
    }
}
