/*
 * Builds the contacts screen by wiring listeners to its views. One ChiSiamo-style shared
 * ContattiSendClickListener handles clicks on the send-mail button and on the address, email,
 * phone and website labels. One shared ContattiLongClickListener handles long presses on those
 * four labels only. Both listener instances are kept in fields and receive this activity, so each
 * listener must tell the views apart itself. selectedMenuId marks contacts as the current section
 * for BaseActivity.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.model.LatLng;

import it.elnelio.myits.android.lacasadigaia.R;

public class ContattiActivity extends BaseActivity {
    static final LatLng OFFICE_LOCATION = new LatLng(45.46704, 9.17449);
    private ContattiSendClickListener contactClickListener;
    private ContattiLongClickListener contactLongClickListener;

    @Override
    protected void onCurrentSectionSelected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOptionsMenuEnabled(true);
        setContentView(R.layout.fragment_contatti);
        this.contactClickListener = new ContattiSendClickListener(this);
        // The send button gets only the click listener; the four labels get both click and
        // long-click.
        findViewById(R.id.btn_send_mail).setOnClickListener(contactClickListener);
        this.contactLongClickListener = new ContattiLongClickListener(this);
        findViewById(R.id.lbl_indirizzo).setOnClickListener(contactClickListener);
        findViewById(R.id.lbl_indirizzo).setOnLongClickListener(contactLongClickListener);
        findViewById(R.id.lbl_email).setOnClickListener(contactClickListener);
        findViewById(R.id.lbl_email).setOnLongClickListener(contactLongClickListener);
        findViewById(R.id.lbl_telefono).setOnClickListener(contactClickListener);
        findViewById(R.id.lbl_telefono).setOnLongClickListener(contactLongClickListener);
        findViewById(R.id.lbl_sito).setOnClickListener(contactClickListener);
        findViewById(R.id.lbl_sito).setOnLongClickListener(contactLongClickListener);
        selectedMenuId = R.id.action_contatti;

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
