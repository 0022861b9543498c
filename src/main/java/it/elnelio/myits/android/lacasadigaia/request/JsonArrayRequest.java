package it.elnelio.myits.android.lacasadigaia.request;

import android.net.Uri;

import com.a.a.a.j;
import com.a.a.n;
import com.a.a.p;
import com.a.a.q;
import com.a.a.w;
import com.a.a.x;
import com.a.a.y;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * GET request whose reply must be a top-level JSON array. Instances only come from create(), which
 * builds the URL.
 */
public class JsonArrayRequest extends q<JSONArray> {

    private y<JSONArray> listener;

    private JsonArrayRequest(String url, y<JSONArray> listener, x errorListener) {
        super(0 /* GET */, url, errorListener);
        this.listener = listener;
    }

    /**
     * params must be non-null. Each entry becomes an encoded query parameter, in the map's
     * iteration order. E.g. {id: "7", q: "a b"} appends "?id=7&q=a%20b".
     */
    public static JsonArrayRequest create(String scheme, String authority, String path, Map<String, String> params,
                                           y<JSONArray> listener, x errorListener) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        for (Map.Entry<String, String> entry: params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.appendQueryParameter(key, value);
        }

        return new JsonArrayRequest(builder.build().toString(), listener, errorListener);
    }

    @Override
    protected w<JSONArray> a(n response) {
        w<JSONArray> result;
        String jsonString;
        try {
            jsonString = new String(response.b, j.a(response.c));
            // A top-level object instead of an array throws JSONException here.
            result = w.a(new JSONArray(jsonString), j.a(response));
        } catch (UnsupportedEncodingException e) {
            result = w.a(new p(e));
        } catch (JSONException je) {
            result = w.a(new p(je));
        }
        return result;
    }

    @Override
    protected void a(JSONArray response) {
        listener.a(response);
    }
}
