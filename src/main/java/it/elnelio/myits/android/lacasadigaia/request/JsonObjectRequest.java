/*
 * Builds a GET request whose URL is assembled from scheme, authority, path and encoded query
 * parameters. It parses the reply body as a single JSONObject and passes it to the listener
 * supplied to create(). Parsing happens off the main thread. deliverResponse() runs only after a
 * successful parse, and failures reach the error listener instead.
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

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;

    private JsonObjectRequest(String url, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    public static JsonObjectRequest create(String scheme, String authority, String path, Map<String, String> params,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        // Every entry is appended as an encoded parameter in map iteration order, so {"q"="a b"}
        // becomes "?q=a%20b". An empty map leaves the URL without a query, and a null map throws
        // here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.appendQueryParameter(key, value);
        }

        return new JsonObjectRequest(builder.build().toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        String jsonString;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body that is a JSON array or plain text fails here with a JSONException, and the
            // cache entry is derived from the response headers.
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
