package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;

class ContattiSendErrorListener implements x{
	final ContattiSendClickListener sendListener;
	 
	 ContattiSendErrorListener(ContattiSendClickListener listener){
		 sendListener=listener;
	 }
	 
	 @Override
	public void a(ad error) {
		// Any request error shows this fixed message and leaves the form contents as typed.
		Toast.makeText(sendListener.contattiActivity, "Si è verificato un errore durante l'invio dell'email", Toast.LENGTH_SHORT).show();
	}
}
