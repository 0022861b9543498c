/*
 * Makes a clicked view act like the back key of CatalogoActivity by calling its onBackPressed.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.View;

class CatalogoBackClickListener implements View.OnClickListener {
	 final CatalogoActivity catalogoActivity;
	 
	 CatalogoBackClickListener(CatalogoActivity activity){
		 catalogoActivity=activity;
	 }
	 
		@Override
		public void onClick(View v) {
			catalogoActivity.onBackPressed();
		}
}
