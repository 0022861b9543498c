package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap: keeps its markers and camera; the info window, shown for
 * one marker at a time, is a label in the fragment's view whose click goes to the info window
 * click listener.
 */
public class GoogleMap {

    private final ViewGroup view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraUpdate camera;
    private OnInfoWindowClickListener infoWindowClickListener;
    private TextView infoWindow;
    private Marker infoWindowMarker;

    GoogleMap(ViewGroup view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void showInfoWindow(Marker marker, String text) {
        if (infoWindow == null) {
            infoWindow = new TextView(view.getContext());
            infoWindow.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
            });
            view.addView(infoWindow);
        }
        infoWindowMarker = marker;
        infoWindow.setText(text);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }
}
