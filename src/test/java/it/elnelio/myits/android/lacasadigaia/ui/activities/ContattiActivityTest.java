package it.elnelio.myits.android.lacasadigaia.ui.activities;

import static it.elnelio.myits.android.lacasadigaia.TestSupport.server;
import static it.elnelio.myits.android.lacasadigaia.TestSupport.stopServer;
import static it.elnelio.myits.android.lacasadigaia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import it.elnelio.myits.android.lacasadigaia.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact form and the contact labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ContattiActivityTest {

    private static ContattiActivity form(String email, boolean privacy) {
        ContattiActivity activity = Robolectric.buildActivity(ContattiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_nome)).setText("Maria");
        ((EditText) activity.findViewById(R.id.txt_cognome)).setText("Bianchi");
        ((EditText) activity.findViewById(R.id.txt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.txt_telefono)).setText("0212345678");
        ((EditText) activity.findViewById(R.id.txt_messaggio)).setText("Vorrei un preventivo.");
        ((CheckBox) activity.findViewById(R.id.checkPrivacy)).setChecked(privacy);
        return activity;
    }

    private static String field(ContattiActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    @Test
    public void messageIsSentAndTheFormCleared() throws Exception {
        Path outbox = server();
        ContattiActivity activity = form("maria@example.it", true);
        activity.findViewById(R.id.btn_send_mail).performClick();
        waitForToast("Messaggio inviato con successo");
        assertEquals("", field(activity, R.id.txt_nome));
        assertEquals("", field(activity, R.id.txt_messaggio));
        String sent = new String(Files.readAllBytes(outbox), "UTF-8");
        assertTrue(sent.contains("From: Maria Bianchi <maria@example.it>"));
        assertTrue(sent.contains("Subject: Richiesta di contatto da Maria Bianchi"));
        assertTrue(sent.contains("Vorrei un preventivo.\nTelefono: 0212345678"));
    }

    @Test
    public void refusedOrIncompleteFormsAndFailedRequestsAreToasted() throws Exception {
        Path outbox = server();
        long before = Files.size(outbox);
        ContattiActivity refused = form("maria-at-example", true);
        refused.findViewById(R.id.btn_send_mail).performClick();
        waitForToast("Indirizzo email non valido");
        assertEquals("maria-at-example", field(refused, R.id.txt_email));

        ContattiActivity noPrivacy = form("maria@example.it", false);
        noPrivacy.findViewById(R.id.btn_send_mail).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Devi acconsentire"));
        ContattiActivity empty = form("", true);
        empty.findViewById(R.id.btn_send_mail).performClick();
        assertEquals("Non sono stati inseriti tutti i dati richiesti", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Files.size(outbox));

        stopServer();
        ContattiActivity down = form("maria@example.it", true);
        down.findViewById(R.id.btn_send_mail).performClick();
        waitForToast("Si è verificato un errore durante l'invio dell'email");
        assertEquals("Maria", field(down, R.id.txt_nome));
    }

    @Test
    public void contactLabelsHintOnTapAndActOnLongPress() {
        ContattiActivity activity = Robolectric.buildActivity(ContattiActivity.class).setup().get();
        activity.findViewById(R.id.lbl_telefono).performClick();
        assertEquals("Premi più a lungo l'elemento per attivare l'azione", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.lbl_indirizzo).performLongClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=45.46704,9.17449", directions.getDataString());
        activity.findViewById(R.id.lbl_telefono).performLongClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.contatti_telefono_dialer), dial.getDataString());
        activity.findViewById(R.id.lbl_email).performLongClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        activity.findViewById(R.id.lbl_sito).performLongClick();
        assertEquals("http://www.negozio.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
