package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap: keeps its markers and camera; the info window, shown for
 * one marker at a time, is a label in the fragment's view whose click goes to the info window
 * click listener.
 */
public class GoogleMap {

    private final ViewGroup view;
    private final List<i> markers = new ArrayList<i>();
    private CameraUpdate camera;
    private e infoWindowClickListener;
    private TextView infoWindow;
    private i infoWindowMarker;

    GoogleMap(ViewGroup view) {
        this.view = view;
    }

    public i a(MarkerOptions options) {
        i marker = new i(this, options);
        markers.add(marker);
        return marker;
    }

    public void a(CameraUpdate update) {
        camera = update;
    }

    public void a(e listener) {
        infoWindowClickListener = listener;
    }

    public void showInfoWindow(i marker, String text) {
        if (infoWindow == null) {
            infoWindow = new TextView(view.getContext());
            infoWindow.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.a(infoWindowMarker);
                }
            });
            view.addView(infoWindow);
        }
        infoWindowMarker = marker;
        infoWindow.setText(text);
    }
}
