package com.google.android.gms.maps;

import com.google.android.gms.maps.model.i;

/**
 * Stand-in for Google Maps' GoogleMap.OnInfoWindowClickListener under its obfuscated name.
 */
public interface e {

    void a(i marker);
}
