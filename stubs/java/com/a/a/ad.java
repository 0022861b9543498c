package com.a.a;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's VolleyError under its obfuscated name.
 */
public class ad extends VolleyError {

    public ad(Throwable cause) {
        super(cause);
    }

    /**
     * @return the error as the obfuscated class the app's listeners tell apart.
     */
    public static ad of(VolleyError error) {
        if (error instanceof ad) {
            return (ad) error;
        }
        return (error instanceof NoConnectionError) ? new o(error) : new ad(error);
    }
}
