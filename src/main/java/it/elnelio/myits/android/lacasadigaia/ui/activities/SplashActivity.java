/*
 * Shows a splash screen without the action bar and runs SplashDelayTask while the screen is
 * visible. Taps on the background go to SplashSkipClickListener.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.R;

/**
 * Activity per la schermata di Splash
 */
public class SplashActivity extends ActionBarActivity {

	int splashDelayMillis = 25000; //tempo di delay di splash
	SplashDelayTask splashTask; //task per leggere la pagina a schermo per tot millisecondi
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		getSupportActionBar().hide();

		findViewById(R.id.img_background).setOnClickListener(new SplashSkipClickListener(this));
	}
	
	/**
	 * Left empty, so the back key cannot leave the splash screen.
	 */
	@Override
	public void onBackPressed() {}
	
    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // The task is cancelled and dropped on pause, so onResume builds and runs a fresh one each
        // time the screen comes back.
        if(splashTask != null){
            splashTask.cancel(true);
        	splashTask = null;
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	/* Logs 'install' and 'app activate' App Events. */
    	AppEventsLogger.activateApp(this);

    	if(splashTask == null)
        	splashTask = new SplashDelayTask(this);
    	
        splashTask.execute();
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
