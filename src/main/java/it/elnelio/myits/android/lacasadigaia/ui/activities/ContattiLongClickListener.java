/*
 * Starts an outside app when a contact label is long-pressed: map directions for the address, the
 * dialer for the phone, an email chooser, or the browser for the site. Short taps on the same
 * labels only get a hint from ContattiSendClickListener.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import it.elnelio.myits.android.lacasadigaia.R;

class ContattiLongClickListener implements View.OnLongClickListener {
	 final ContattiActivity contattiActivity;
	 
	 ContattiLongClickListener(ContattiActivity activity){
		 contattiActivity=activity;
	 }
	 	@Override
		public boolean onLongClick(View v) {
			Intent intent;
			switch(v.getId()){
				case R.id.lbl_indirizzo: 
					// The daddr query asks for directions to the coordinates in
					// ContattiActivity.OFFICE_LOCATION.
					String url = "http://maps.google.com/maps?daddr="+ContattiActivity.OFFICE_LOCATION.latitude+","+ContattiActivity.OFFICE_LOCATION.longitude;
					intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
					contattiActivity.startActivity(intent);
					break;
				case R.id.lbl_telefono: 
					// ACTION_DIAL only opens the dialer with the number filled in; the user must
					// still place the call.
					intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+contattiActivity.getString(R.string.contatti_telefono_dialer)));
					contattiActivity.startActivity(intent);
					break;
				case R.id.lbl_email: 
					intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@negozio.example"});
					intent.putExtra(Intent.EXTRA_SUBJECT, "Richiesta informazioni");
					// The message/rfc822 type steers the chooser toward email apps.
					intent.setType("message/rfc822");
					contattiActivity.startActivity(Intent.createChooser(intent, "Seleziona come inviare l'email"));
					break;
				case R.id.lbl_sito: 
					contattiActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.negozio.example")));
					break;
			}
	        // The long press is consumed, so no short-tap hint follows it.
	        return true;
		}
}
