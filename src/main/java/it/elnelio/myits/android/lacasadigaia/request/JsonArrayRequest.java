/*
 * Builds a GET request whose URL comes from a scheme, an authority, a path and query parameters,
 * and parses the response body into a JSONArray for the listener. create() is the only way to get
 * an instance. Volley then calls parseNetworkResponse() off the main thread, and it calls
 * deliverResponse() only when parsing succeeded.
 */
package it.elnelio.myits.android.lacasadigaia.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends Request<JSONArray> {

    /**
     * Receives only successfully parsed arrays; failures go to the error listener held by the
     * superclass.
     */
    private Response.Listener<JSONArray> listener;

    private JsonArrayRequest(String url, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    public static JsonArrayRequest create(String scheme, String authority, String path, Map<String, String> params,
                                           Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        for (Map.Entry<String, String> entry: params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.appendQueryParameter(key, value);
        }

        return new JsonArrayRequest(builder.build().toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> result;
        String jsonString;
        try {
            // The charset is taken from the Content-Type header. An unknown charset or malformed
            // JSON becomes a ParseError, which goes to the error listener.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }
}
