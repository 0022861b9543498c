/*
 * Handles taps on the contact form. The send button checks that all five fields are filled and the
 * privacy box is ticked. It then queues a POST to ws.php, built from the network_protocol and
 * network_url strings, and ContattiSendSuccessListener or ContattiSendErrorListener reports the
 * outcome. Taps on the four contact labels only show a hint to long-press them.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

class ContattiSendClickListener implements View.OnClickListener{
	 final ContattiActivity contattiActivity;
	 
	 ContattiSendClickListener(ContattiActivity activity){
		 contattiActivity=activity;
	 }
	 
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.btn_send_mail:
					String nome = ((EditText) contattiActivity.findViewById(R.id.txt_nome)).getText().toString();
					String cognome = ((EditText) contattiActivity.findViewById(R.id.txt_cognome)).getText().toString();
					String mittente = ((EditText) contattiActivity.findViewById(R.id.txt_email)).getText().toString();
					String telefono = ((EditText) contattiActivity.findViewById(R.id.txt_telefono)).getText().toString();
					String msg = ((EditText) contattiActivity.findViewById(R.id.txt_messaggio)).getText().toString();

					// Only an empty string fails here; a field holding just spaces counts as
					// filled.
					if(nome.length() > 0 && cognome.length() > 0 && mittente.length() > 0 && telefono.length() > 0 && msg.length() > 0)
					{
						
						
						if(((CheckBox)contattiActivity.findViewById(R.id.checkPrivacy)).isChecked())
						{
							Map<String,String> params = new HashMap<String, String>();
							params.put("name", nome);
							params.put("lastname", cognome);
							params.put("email", mittente);
							// For example, nome X and cognome Y give the subject "Richiesta di
							// contatto da X Y".
							params.put("subject", "Richiesta di contatto da " + nome + " " + cognome);
							// The server gets no separate phone field; the number is added to the
							// end of the message after a newline.
							params.put("message", msg + "\nTelefono: " + telefono);
							// Both listeners receive this object and reach the activity through
							// its contattiActivity field.
							PostRequest req = PostRequest.create(contattiActivity.getString(R.string.network_protocol), contattiActivity.getString(R.string.network_url), "ws.php", params, new ContattiSendSuccessListener(this), new ContattiSendErrorListener(this));
							App.instance.addToQueue(req,contattiActivity);
						}
						else
							Toast.makeText(contattiActivity, "Devi acconsentire al trattamento dei dati personali per poterci inviare il messaggio", Toast.LENGTH_SHORT).show();
						
					}else
						Toast.makeText(contattiActivity, "Non sono stati inseriti tutti i dati richiesti", Toast.LENGTH_SHORT).show();
				break;
				case R.id.lbl_indirizzo:
				case R.id.lbl_telefono:
				case R.id.lbl_email:
				case R.id.lbl_sito:
					Toast.makeText(contattiActivity, "Premi più a lungo l'elemento per attivare l'azione", Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
}
