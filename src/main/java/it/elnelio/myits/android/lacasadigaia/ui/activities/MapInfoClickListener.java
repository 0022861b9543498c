package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.net.Uri;

class MapInfoClickListener implements com.google.android.gms.maps.e
{
    final DoveSiamoActivity activity;

    MapInfoClickListener(DoveSiamoActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void a(com.google.android.gms.maps.model.i marker)
    {
        // Builds a directions link whose daddr is the two fields of marker.a() joined by a comma;
        // any app that handles ACTION_VIEW may open it.
        String uri = "http://maps.google.com/maps?daddr=" +
                marker.a().latitude + "," + marker.a().longitude;
        Intent intent
                = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }
}
