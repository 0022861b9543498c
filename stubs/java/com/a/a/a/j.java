package com.a.a.a;

import com.a.a.n;
import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Stand-in for Volley's HttpHeaderParser under its obfuscated name: hands on to it.
 */
public class j {

    public static String a(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }

    public static Cache.Entry a(n response) {
        return HttpHeaderParser.parseCacheHeaders(response.response);
    }
}
