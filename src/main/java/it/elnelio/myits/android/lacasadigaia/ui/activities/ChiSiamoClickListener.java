/*
 * Turns taps into page changes on ChiSiamoActivity: the view with id img_swipe_left goes to the
 * previous page, and any other clicked view goes to the next.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.View;

import it.elnelio.myits.android.lacasadigaia.R;

class ChiSiamoClickListener implements View.OnClickListener {
	 final ChiSiamoActivity chiSiamoActivity;
	 
	 ChiSiamoClickListener(ChiSiamoActivity activity){
		 chiSiamoActivity=activity;
	 }
	 
	 	@Override
		public void onClick(View v) {
			if (v.getId() == R.id.img_swipe_left)
				chiSiamoActivity.showPreviousPage();
			else
				chiSiamoActivity.showNextPage();
		}
}
