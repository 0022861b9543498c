/*
 * Reports a failed contact-form request with a short toast on the form's activity, which it
 * reaches through the send listener that created it.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ContattiSendErrorListener implements Response.ErrorListener{
	final ContattiSendClickListener sendListener;
	 
	 ContattiSendErrorListener(ContattiSendClickListener listener){
		 sendListener=listener;
	 }
	 
	 @Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(sendListener.contattiActivity, "Si è verificato un errore durante l'invio dell'email", Toast.LENGTH_SHORT).show();
	}
}
