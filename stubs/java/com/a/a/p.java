package com.a.a;

/**
 * Stand-in for Volley's ParseError under its obfuscated name.
 */
public class p extends ad {

    public p(Throwable cause) {
        super(cause);
    }
}
