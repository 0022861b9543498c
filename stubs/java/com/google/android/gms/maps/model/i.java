package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Marker under its obfuscated name: a() is its position, b() shows its
 * info window (title and snippet) on the map.
 */
public class i {

    private final GoogleMap map;
    private final MarkerOptions options;

    public i(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng a() {
        return options.position;
    }

    public void b() {
        map.showInfoWindow(this, options.title + "\n" + options.snippet);
    }
}
