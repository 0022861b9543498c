package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapInfoClickListener implements GoogleMap.OnInfoWindowClickListener
{
    final DoveSiamoActivity activity;

    MapInfoClickListener(DoveSiamoActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        // Builds a directions link whose daddr is the two fields of marker.getPosition() joined by a
        // comma; any app that handles ACTION_VIEW may open it.
        String uri = "http://maps.google.com/maps?daddr=" +
                marker.getPosition().latitude + "," + marker.getPosition().longitude;
        Intent intent
                = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }
}
