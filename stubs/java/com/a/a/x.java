package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's Response.ErrorListener under its obfuscated name: Volley's errors reach
 * a(ad) as the obfuscated error classes.
 */
public interface x extends Response.ErrorListener {

    void a(ad error);

    @Override
    default void onErrorResponse(VolleyError error) {
        a(ad.of(error));
    }
}
