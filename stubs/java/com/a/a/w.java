package com.a.a;

import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * Stand-in for Volley's Response under its obfuscated name: holds a com.android.volley.Response.
 */
public class w<T> {

    final Response<T> response;

    private w(Response<T> response) {
        this.response = response;
    }

    public static <T> w<T> a(T result, Cache.Entry cacheEntry) {
        return new w<T>(Response.success(result, cacheEntry));
    }

    public static <T> w<T> a(ad error) {
        return new w<T>(Response.<T>error(error));
    }
}
