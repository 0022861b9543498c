package com.a.a.a;

import android.widget.ImageView;

import com.a.a.ad;
import com.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for Volley's ImageLoader under its obfuscated name: a() hands on to
 * ImageLoader.getImageListener.
 */
public class n {

    public static v a(ImageView view, int defaultImageResId, int errorImageResId) {
        final ImageLoader.ImageListener listener =
                ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
        return new v() {
            @Override
            public void a(u result, boolean isImmediate) {
                listener.onResponse(result.container, isImmediate);
            }

            @Override
            public void a(ad error) {
                listener.onErrorResponse(error);
            }
        };
    }
}
