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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET request whose reply must be a single JSON object. Instances only come from create(), which
 * builds the URL.
 */
public class JsonObjectRequest extends q<JSONObject> {

    private y<JSONObject> listener;

    private JsonObjectRequest(String url, y<JSONObject> listener, x errorListener) {
        super(0 /* GET */, url, errorListener);
        this.listener = listener;
    }

    public static JsonObjectRequest create(String scheme, String authority, String path, Map<String, String> params,
                                           y<JSONObject> listener, x errorListener) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.appendQueryParameter(key, value);
        }

        return new JsonObjectRequest(builder.build().toString(), listener, errorListener);
    }

    @Override
    protected w<JSONObject> a(n response) {
        w<JSONObject> result;
        String jsonString;
        try {
            jsonString = new String(response.b, j.a(response.c));
            // Valid JSON that is not an object, such as an array, throws JSONException here.
            result = w.a(new JSONObject(jsonString), j.a(response));
        } catch (UnsupportedEncodingException e) {
            result = w.a(new p(e));
        } catch (JSONException je) {
            result = w.a(new p(je));
        }
        return result;
    }

    @Override
    protected void a(JSONObject response) {
        listener.a(response);
    }
}
