package com.a.a;

import com.android.volley.NetworkResponse;

import java.util.Map;

/**
 * Stand-in for Volley's NetworkResponse under its obfuscated name: b is the body, c the headers.
 */
public class n {

    public final byte[] b;
    public final Map<String, String> c;
    public final NetworkResponse response;

    n(NetworkResponse response) {
        this.response = response;
        this.b = response.data;
        this.c = response.headers;
    }
}
