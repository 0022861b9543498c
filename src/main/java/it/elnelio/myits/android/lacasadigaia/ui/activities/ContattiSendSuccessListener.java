/*
 * Reads the JSON reply to the contact-form POST and shows one toast with the result. A true
 * success flag clears all five form fields. Any other reply keeps the fields and adds to the error
 * message the text the reply holds under the form's field keys.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import it.elnelio.myits.android.lacasadigaia.R;

import org.json.JSONException;
import org.json.JSONObject;

class ContattiSendSuccessListener implements Response.Listener<JSONObject>{
	final ContattiSendClickListener sendListener;
	 
	 ContattiSendSuccessListener(ContattiSendClickListener listener){
		 sendListener=listener;
	 }
	 
		@Override
		public void onResponse(JSONObject response) {
			// This stays the toast text unless a branch below changes it, including when parsing
			// throws.
			String msgRisp = "Si è verificato un errore durante l'invio dei messaggi";
			
			try {
				
				// A missing, null or false success value all lead to the failure branch.
				if(response.has("success") && !response.isNull("success") && response.getBoolean("success"))
				{
					msgRisp = "Messaggio inviato con successo";
					((EditText) sendListener.contattiActivity.findViewById(R.id.txt_nome)).setText("");
					((EditText) sendListener.contattiActivity.findViewById(R.id.txt_cognome)).setText("");
					((EditText) sendListener.contattiActivity.findViewById(R.id.txt_email)).setText("");
					((EditText) sendListener.contattiActivity.findViewById(R.id.txt_telefono)).setText("");
					((EditText) sendListener.contattiActivity.findViewById(R.id.txt_messaggio)).setText("");
				}else
				{
					// Each present, non-null key adds one line; for example, a reply holding only
					// email "E" gives the default text, a newline, then E.
					if(response.has("name") && !response.isNull("name"))
						msgRisp += "\n" + response.getString("name");
					
					if(response.has("lastname") && !response.isNull("lastname"))
						msgRisp += "\n" + response.getString("lastname");
					
					if(response.has("email") && !response.isNull("email"))
						msgRisp += "\n" + response.getString("email");
					
					if(response.has("subject") && !response.isNull("subject"))
						msgRisp += "\n" + response.getString("subject");

					if(response.has("message") && !response.isNull("message"))
						msgRisp += "\n" + response.getString("message");
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(sendListener.contattiActivity, msgRisp, Toast.LENGTH_SHORT).show();
			
		}
}
