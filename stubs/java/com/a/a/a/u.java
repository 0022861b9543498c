package com.a.a.a;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for Volley's ImageLoader.ImageContainer under its obfuscated name: b() is its bitmap.
 */
public class u {

    final ImageLoader.ImageContainer container;

    u(ImageLoader.ImageContainer container) {
        this.container = container;
    }

    public Bitmap b() {
        return container.getBitmap();
    }
}
