/*
 * Maps horizontal flings to page changes on ChiSiamoActivity; shorter or slower flings change
 * nothing but still return true.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChiSiamoFlingListener extends GestureDetector.SimpleOnGestureListener {
	 final ChiSiamoActivity chiSiamoActivity;
	 
	 ChiSiamoFlingListener(ChiSiamoActivity activity){
		 chiSiamoActivity=activity;
	 }
	 
		@Override
	    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
			
	        try {
	            // A leftward fling of over 120 pixels at over 200 pixels per second shows the next
	            // page; for example, x going from 400 to 200 with velocityX -900 qualifies.
	            if (event1.getX() - event2.getX() > 120 && Math.abs(velocityX) > 200) {
	 
	            	chiSiamoActivity.showNextPage();
	            	
	            } else if (event2.getX() - event1.getX() > 120 && Math.abs(velocityX) > 200) {
	            	
	            	chiSiamoActivity.showPreviousPage();
	            	
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            return false;
	        }
	        
	        return true;
	    }
}
