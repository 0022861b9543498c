/*
 * Keeps one process-wide Volley request queue and image loader, each made on first use, and shares
 * them with every screen through the static instance set in onCreate. Requests are tagged with
 * their owner before queueing. Image fetches and NetworkImageView loads go through the same loader
 * and its small in-memory cache. Local images are decoded at a bounded size in two passes, and a
 * few device questions (SDK level, camera) are answered here as well.
 */
package it.elnelio.myits.android.lacasadigaia;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Application: holds the one request queue and image loader of the app.
 */
public class App extends Application {

    /**
     * Set only in onCreate, so it is null until the Application object has been created.
     */
    public static App instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * @return a shown progress dialog over owner, to be dismissed when the request ends.
     */
    public static ProgressDialog createProgressDialog(ActionBarActivity owner) {
        // Indeterminate and not cancelable, so back does not dismiss it; the caller must dismiss
        // it on both success and error.
        return ProgressDialog.show(owner, null, "Caricamento in corso", true, false);
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    private RequestQueue getRequestQueue() {
        // Created on the first call and reused after that; nothing here locks, so two threads
        // calling at once could each build a queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // An LruCache without a sizeOf override counts entries, so it keeps at most 20
                // bitmaps whatever their byte size and evicts the least recently used one first.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    /**
     * Queues the request, tagged with the object it works for.
     */
    public void addToQueue(Request<?> request, Object owner) {
        // The tag lets the queue's cancelAll(tag) drop every pending request of one owner at once.
        request.setTag(owner);
        getRequestQueue().add(request);
    }

    public void fetchImage(String url, ImageLoader.ImageListener listener) {
        getImageLoader().get(url, listener);
    }

    public void displayImage(NetworkImageView view, String url) {
        view.setImageUrl(url, getImageLoader());
    }

    /**
     * @return the image behind uri, with no side longer than max.
     * @throws IOException when it can't be read or decoded.
     */
    public Bitmap loadScaledBitmap(Uri uri, int max) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass: only the size is read into options.outWidth and outHeight, and the returned
        // null bitmap is ignored.
        decode(uri, options);
        // Example: a 4000x3000 image with max 1000 gets sample 2 and decodes at 2000x1500, because
        // 4 would make the height 750.
        options.inSampleSize = ImageUtils.sampleSize(options, max, max);
        options.inJustDecodeBounds = false;
        // Second pass at the sampled size; fit then does the exact scale-down (2000x1500 becomes
        // 1000x750) and passes a null decode through, which the check below turns into an
        // IOException.
        Bitmap bitmap = ImageUtils.fit(decode(uri, options), max, max);
        if (bitmap == null) {
            throw new IOException("Immagine non leggibile: " + uri);
        }
        return bitmap;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // A new stream on each call, because the first pass consumes its stream and the second
        // cannot reuse it.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Runs even when decoding throws, so the stream is never left open.
            in.close();
        }
    }

    public boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
