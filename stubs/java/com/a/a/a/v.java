package com.a.a.a;

import com.a.a.ad;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for Volley's ImageLoader.ImageListener under its obfuscated name.
 */
public interface v extends ImageLoader.ImageListener {

    void a(u result, boolean isImmediate);

    void a(ad error);

    @Override
    default void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        a(new u(response), isImmediate);
    }

    @Override
    default void onErrorResponse(VolleyError error) {
        a(ad.of(error));
    }
}
