package com.a.a;

/**
 * Stand-in for Volley's NoConnectionError under its obfuscated name.
 */
public class o extends ad {

    public o(Throwable cause) {
        super(cause);
    }
}
