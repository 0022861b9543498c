package it.elnelio.myits.android.lacasadigaia.request.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.a.a.ad;
import com.a.a.o;
import com.a.a.x;

/**
 * Any p error gets the no-connection text, and every other error gets the generic text.
 */
public class ErrorToastListener implements x {

    private Context context;
    private ProgressDialog progressDialog;

    public ErrorToastListener(Context context) {
        this.context = context;
    }

    /**
     * Must be called before an error arrives, because a() dismisses the dialog without a null
     * check.
     */
    public ErrorToastListener setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    @Override
    public void a(ad error) {
        String errMsg = null;
        if (error instanceof o) {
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
