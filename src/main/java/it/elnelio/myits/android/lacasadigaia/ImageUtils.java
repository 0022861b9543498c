/*
 * Turns an image file into a Bitmap no larger than the given bounds in two steps, the same ones
 * App.loadScaledBitmap uses. A power-of-two sample size is chosen from the header alone, then an
 * exact aspect-keeping scale-down is applied. Also maps a file: Uri or a MediaStore content: Uri
 * to a filesystem path.
 */
package it.elnelio.myits.android.lacasadigaia;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Decoding of scaled images and resolution of image Uris to files.
 */
public final class ImageUtils {

    /**
     * @return the image file decoded with no side over the given bounds, or null when it can't be
     * decoded.
     */
    public static Bitmap decodeScaledFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or non-image file leaves both sizes at 0 or below, so null is returned before
        // any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), maxWidth, maxHeight);
    }

    /**
     * @return the largest power of two that keeps the decoded image at least as large as the
     * bounds.
     */
    static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        // Doubles only while both halved sides stay at or above the bounds, so the decode never
        // falls below the target; 600x400 with bounds 150 gives 2 (300x200), since 4 would make
        // the height 100.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * @return bitmap scaled down, keeping its shape, until it fits the bounds.
     */
    static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        // The larger ratio wins so both sides fit: 300x200 into 150x150 gives scale 2 and 150x100.
        // Math.max(1, …) keeps a very thin image from reaching a zero side, which
        // createScaledBitmap rejects.
        float scale = Math.max((float) bitmap.getWidth() / maxWidth, (float) bitmap.getHeight() / maxHeight);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
                Math.max(1, (int) (bitmap.getHeight() / scale)), true);
    }

    /**
     * @return the file path behind a file: Uri or a MediaStore content: Uri, else the Uri's text.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; a null DATA value falls through to the Uri text.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Reached for other schemes, a null cursor or no usable row, so callers may receive a Uri
        // string rather than a file path.
        return uri.toString();
    }
}
