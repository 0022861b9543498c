package it.elnelio.myits.android.lacasadigaia.core.cache;

import it.elnelio.myits.android.lacasadigaia.core.model.IconMarker;

import java.util.ArrayList;

/**
 * Client-side cache for interface markers.
 */
public class MarkerCache {
    private static MarkerCache instance;
    private boolean loaded = true;
    private ArrayList<IconMarker> markers;
    private int version = 0;

    /**
     * This overrides the field initializer, so a new cache always starts with loaded false.
     */
    private MarkerCache() {
        loaded = false;
    }

    /**
     * @return the singleton instance of this class.
     */
    public static MarkerCache getInstance() {
        if (instance == null) {
            instance = new MarkerCache();
        }

        return instance;
    }

    /**
     * @return the markers cached locally.
     */
    public ArrayList<IconMarker> getMarkers() {
        // This is null until a list is assigned, because the constructor does not create one.
        return markers;
    }

}
