package it.elnelio.myits.android.lacasadigaia.request.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A NoConnectionError gets the no-connection text, and every other error gets the generic text.
 */
public class ErrorToastListener implements Response.ErrorListener {

    private Context context;
    private ProgressDialog progressDialog;

    public ErrorToastListener(Context context) {
        this.context = context;
    }

    /**
     * Must be called before an error arrives, because onErrorResponse() dismisses the dialog without a null
     * check.
     */
    public ErrorToastListener setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errMsg = null;
        if (error instanceof NoConnectionError) {
            errMsg = "Impossibile completare la richiesta. Connessione assente.";
        } else {
            errMsg = "Errore imprevisto durante il recupero dei dati";
        }

        if (errMsg != null) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }

        // Reached for both messages, so the dialog closes on every error.
        progressDialog.dismiss();
    }

}
