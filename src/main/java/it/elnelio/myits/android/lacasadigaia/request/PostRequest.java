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
 * POST request whose reply must be a JSON object. Unlike the GET requests, params are never
 * appended to the URL.
 */
public class PostRequest extends q<JSONObject> {

    private Map<String, String> params;

    private y listener;

    private PostRequest(String url, Map<String, String> params, y listener, x errorListener) {
        // The map is stored as given, not copied, so later changes by the caller are seen by n().
        super(1 /* POST */, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    public static PostRequest create(String scheme, String authority, String path, Map<String, String> params,
                                     y<JSONObject> listener, x errorListener) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).path(path);

        return new PostRequest(builder.build().toString(), params, listener, errorListener);
    }

    @Override
    protected w<JSONObject> a(n response) {
        w<JSONObject> result;
        String jsonString;
        try {
            // Any reply that is not a single JSON object ends in the JSONException branch.
            jsonString = new String(response.b, j.a(response.c));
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

    @Override
    public Map<String, String> n() {
        return params;
    }
}
