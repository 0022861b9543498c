/*
 * Forwards every touch on its view to the ChiSiamoActivity gestureDetector.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.MotionEvent;
import android.view.View;

class ChiSiamoTouchListener implements View.OnTouchListener {
	 final ChiSiamoActivity chiSiamoActivity;
	 
	 ChiSiamoTouchListener(ChiSiamoActivity activity){
		 chiSiamoActivity=activity;
	 }
	 
	 	@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			chiSiamoActivity.gestureDetector.onTouchEvent(event);
	        // Returning true keeps the move and up events of each gesture coming and stops the
	        // view's own touch handling.
	        return true;
	        
		}
}
