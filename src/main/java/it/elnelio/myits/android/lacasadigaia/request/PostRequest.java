/*
 * Builds a POST request to a URL made only from a scheme, an authority and a path. The given map
 * is sent as form parameters through getParams(). The reply is parsed as a JSONObject for the
 * listener, and an unknown charset or non-object body is reported to the error listener as a
 * ParseError.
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

public class PostRequest extends Request<JSONObject> {

    private Map<String, String> params;

    private Response.Listener<JSONObject> listener;

    private PostRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        // The map is stored as given, not copied, so later changes by the caller are seen by
        // getParams().
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    public static PostRequest create(String scheme, String authority, String path, Map<String, String> params,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // No query string is added; the parameters travel in the request body instead.
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        return new PostRequest(builder.build().toString(), params, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        String jsonString;
        try {
            // Decodes with the Content-Type charset. A JSON array or malformed text throws
            // JSONException, so deliverResponse() is skipped for that reply.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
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

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
