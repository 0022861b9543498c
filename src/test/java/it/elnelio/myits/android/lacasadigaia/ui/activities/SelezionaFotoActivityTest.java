package it.elnelio.myits.android.lacasadigaia.ui.activities;

import static it.elnelio.myits.android.lacasadigaia.TestSupport.photo;
import static it.elnelio.myits.android.lacasadigaia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import it.elnelio.myits.android.lacasadigaia.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo screen: gallery, camera and tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class SelezionaFotoActivityTest {

    @Before
    public void noPhotoYet() {
        SelezionaFotoActivity.photoPath = null;
        SelezionaFotoActivity.photoFile = null;
        SelezionaFotoActivity.photoBitmap = null;
    }

    private static Bitmap shown(SelezionaFotoActivity activity) {
        ImageView view = activity.findViewById(R.id.img_photo_chosen);
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void pickFromGallery(SelezionaFotoActivity activity, Uri picked) throws Exception {
        activity.findViewById(R.id.btn_photo_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals(1, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> !activity.photoLoaded);
    }

    @Test
    public void galleryPhotoIsShownScaledAndEnablesNext() throws Exception {
        File file = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "finestra.jpg"), 1600, 1200);
        SelezionaFotoActivity activity = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());

        pickFromGallery(activity, Uri.fromFile(file));
        assertEquals(file.getPath(), SelezionaFotoActivity.photoPath);
        assertEquals(800, shown(activity).getWidth());
        assertEquals(600, shown(activity).getHeight());
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());

        // Next opens the canvas with the photo as a file: Uri.
        activity.findViewById(R.id.btn_next).performClick();
        Intent canvas = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanvasActivity.class.getName(), canvas.getComponent().getClassName());
        assertEquals("file://" + file.getPath(), canvas.getStringExtra("path_w"));
    }

    @Test
    public void mediaStorePhotoIsResolvedToItsFile() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "media.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri media = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(media, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = photo(new File(cursor.getString(0)), 300, 200);
        }
        SelezionaFotoActivity activity = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();

        pickFromGallery(activity, media);
        assertEquals(file.getPath(), SelezionaFotoActivity.photoPath);
        assertEquals(300, shown(activity).getWidth());
    }

    @Test
    public void fileThatIsNoImageGivesTheErrorToast() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(file.toPath(), "non una foto".getBytes());
        SelezionaFotoActivity activity = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();

        pickFromGallery(activity, Uri.fromFile(file));
        assertNull(shown(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Impossibile ottenere l'immagine"));
    }

    @Test
    public void cameraPhotoIsAnnouncedAndShown() throws Exception {
        SelezionaFotoActivity noCamera = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();
        assertFalse(noCamera.findViewById(R.id.btn_photo_camera).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        SelezionaFotoActivity activity = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.btn_photo_camera).isEnabled());
        activity.findViewById(R.id.btn_photo_camera).performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(2, request.requestCode);
        File taken = SelezionaFotoActivity.photoFile;
        assertEquals("LaCasaDiGaia", taken.getParentFile().getName());
        assertTrue(taken.getName().matches("CAM\\d+\\.jpg"));
        // The platform hands a file: output of an app of this target to the camera as the media Uri of that file.
        assertEquals(MediaScanner.uriOf(taken), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        photo(taken, 640, 480);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(taken), scan.getData());
        waitUntil(() -> !activity.photoLoaded);
        assertEquals(640, shown(activity).getWidth());
        assertEquals(taken.getAbsolutePath(), SelezionaFotoActivity.photoPath);
    }

    /**
     * The phone's media provider, as far as the platform asks it to scan a file.
     */
    public static class MediaScanner extends ContentProvider {

        static Uri uriOf(File file) {
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getName());
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uriOf(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void tutorialShowsUntilJustThisTimeIsChecked() {
        SelezionaFotoActivity first = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();
        View tutorial = first.findViewById(R.id.layout_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        first.findViewById(R.id.btn_close_tutorial).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        first.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertFalse(first.isFinishing());

        ((CheckBox) first.findViewById(R.id.chk_just_this_time)).setChecked(true);
        SelezionaFotoActivity next = Robolectric.buildActivity(SelezionaFotoActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.layout_tutorial).getVisibility());
    }
}
