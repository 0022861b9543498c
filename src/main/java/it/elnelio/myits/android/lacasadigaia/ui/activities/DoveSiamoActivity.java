/*
 * Shows a map with a single marker at a fixed position. All map work happens in onResume, so it is
 * redone each time the activity comes back to the foreground. onResume first places a
 * SupportMapFragment in the map container and forces the transaction to run at once. It then
 * checks Google Play services. On success it adds a marker titled with the app name, using the
 * launcher icon and the address text, opens its info window, centres the camera at zoom 15 and
 * attaches MapInfoClickListener. Otherwise it shows the library's error dialog.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.elnelio.myits.android.lacasadigaia.R;

public class DoveSiamoActivity extends BaseActivity {

    private GoogleMap map;
    private static final LatLng OFFICE_LOCATION = new LatLng(45.46704,9.17449);

    @Override
    protected void onCurrentSectionSelected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOptionsMenuEnabled(true);
        setContentView(R.layout.fragment_dove_siamo);
        selectedMenuId = R.id.action_dove_siamo;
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
        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_map);
        // Reuses the fragment already in the container only when it is attached; otherwise a new
        // instance is placed.
        if (mapFragment == null || !mapFragment.isAdded()) {
            mapFragment = SupportMapFragment.newInstance();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.map_map, mapFragment);
        ft.commit();
        // commit() is asynchronous, so the pending transaction is run here to attach the fragment
        // before getMap is called below.
        fm.executePendingTransactions();

        // The map is touched only on SUCCESS; any other status is passed, together with 1, to
        // GooglePlayServicesUtil.showErrorDialogFragment.
        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (available == ConnectionResult.SUCCESS) {
            map = mapFragment.getMap();
            map.addMarker(new MarkerOptions().position(OFFICE_LOCATION).title(getString(R.string.app_name))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher))
                    .snippet(getString(R.string.contatti_indirizzo))).showInfoWindow();
            // The camera is moved without animation straight to the marker at zoom level 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(OFFICE_LOCATION, 15.0F));
            map.setOnInfoWindowClickListener(new MapInfoClickListener(this));
        } else {
            GooglePlayServicesUtil.showErrorDialogFragment(available, this, 1);
        }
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
