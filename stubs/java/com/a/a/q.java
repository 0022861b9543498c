package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Stand-in for Volley's Request under its obfuscated name: hands on to com.android.volley.Request.
 * a(n) parses the network answer, a(T) delivers it, n() gives the POST parameters.
 */
public abstract class q<T> extends Request<T> {

    public q(int method, String url, x errorListener) {
        super(method, url, errorListener);
    }

    protected abstract w<T> a(n response);

    protected abstract void a(T response);

    public Map<String, String> n() {
        return null;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        return a(new n(response)).response;
    }

    @Override
    protected final void deliverResponse(T response) {
        a(response);
    }

    @Override
    protected final Map<String, String> getParams() {
        return n();
    }
}
