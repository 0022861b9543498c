/*
 * Exercises CanvasActivity under Robolectric with real JPEG files. The checks cover the
 * orientation chosen from the photo's shape, the crop area and marking rectangle computed for a
 * 600x400 photo, and dragging both handles and the whole rectangle. They also cover fetching a
 * curtain image from the shop server into the rectangle, and the menu actions that draw, save,
 * share, open contacts or reset. Drawing is checked through the text description that
 * Robolectric's shadow canvas records for each draw call.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import static it.elnelio.myits.android.lacasadigaia.TestSupport.server;
import static it.elnelio.myits.android.lacasadigaia.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.TestSupport;
import it.elnelio.myits.android.lacasadigaia.ui.custom.DrawImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The canvas: the photo, the rectangle marked on it, the curtain drawn into it, and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest {

    private static CanvasActivity open(File photo, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanvasActivity.class)
                .putExtra("path_w", "file://" + photo.getPath()).putExtras(extras);
        return Robolectric.buildActivity(CanvasActivity.class, intent).setup().visible().get();
    }

    private static File photo(String name, int width, int height) throws Exception {
        return TestSupport.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height);
    }

    private static String drawn(DrawImageView view) {
        // Draws into an offscreen bitmap of the view's own size, so the recorded draw calls can be
        // read back as text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    private static void touch(DrawImageView view, int action, int x, int y) {
        // Each call sends a single event straight to the view, so a gesture is one down, any
        // moves, then one up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static Intent curtain(int... rect) throws Exception {
        // Ensures the server is up before the activity starts fetching the curtain.
        server();
        String base = "http://" + RuntimeEnvironment.getApplication().getString(R.string.network_url);
        // rec_point is the rectangle as left, top, right, bottom, the same order getPointForRect
        // returns.
        return new Intent().putExtra("path_t", base + "/tenda/C62828.png").putExtra("rec_point", rect);
    }

    @Test
    public void photoIsShownScaledAndTheRectangleIsDragged() throws Exception {
        CanvasActivity portrait = open(photo("alta.jpg", 300, 500), new Intent());
        // A 300x500 photo, taller than wide, asks for portrait; the 600x400 one below asks for
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());

        CanvasActivity activity = open(photo("larga.jpg", 600, 400), new Intent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        DrawImageView view = activity.imageView;
        // Forces one draw pass before the computed crop and rectangle values are read; its
        // description is not used.
        drawn(view);
        // The 600x400 photo is shown 320 wide, so it is 400*320/600 = 213 high and starts at y
        // 101; the values are left, top, width and height.
        assertArrayEquals(new int[]{0, 101, 320, 213}, view.getImageValueForCrop());
        // A 100x100 square centred on the shown image, whose centre is (160, 101 + 213/2 = 207).
        assertArrayEquals(new int[]{110, 157, 210, 257}, view.getPointForRect());

        // The bottom left handle: its two neighbours follow it.
        touch(view, MotionEvent.ACTION_DOWN, 110, 257);
        touch(view, MotionEvent.ACTION_MOVE, 80, 280);
        touch(view, MotionEvent.ACTION_UP, 80, 280);
        assertArrayEquals(new int[]{80, 157, 210, 280}, view.getPointForRect());
        // It can't pass the bottom right one, but still slides down.
        touch(view, MotionEvent.ACTION_DOWN, 80, 280);
        // Moving left to 200 would pass right at 210, so left stays at 80 and only bottom follows
        // to 290.
        touch(view, MotionEvent.ACTION_MOVE, 200, 290);
        touch(view, MotionEvent.ACTION_UP, 200, 290);
        assertArrayEquals(new int[]{80, 157, 210, 290}, view.getPointForRect());
        // Inside the rectangle the whole of it moves, and not out of the photo.
        touch(view, MotionEvent.ACTION_DOWN, 150, 200);
        touch(view, MotionEvent.ACTION_MOVE, 150, 200);
        // The previous move to the same point set the start; this +10,-10 step shifts every side,
        // giving {90,147,220,280}.
        touch(view, MotionEvent.ACTION_MOVE, 160, 190);
        // A further 100 down would take bottom to 380, below the photo's bottom edge at 101 + 213
        // = 314, so the rectangle stays where it was.
        touch(view, MotionEvent.ACTION_MOVE, 160, 290);
        touch(view, MotionEvent.ACTION_UP, 160, 290);
        assertArrayEquals(new int[]{90, 147, 220, 280}, view.getPointForRect());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Without a curtain extra the menu offers drawing but not saving.
        assertNull(menu.findItem(R.id.action_save));
        activity.onOptionsItemSelected(menu.findItem(R.id.action_draw));
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(TendaCatalogoActivity.class.getName(), catalog.getComponent().getClassName());
        // The catalogue receives the moved rectangle and the same photo path, which it hands back
        // to the canvas once a curtain is picked.
        assertArrayEquals(new int[]{90, 147, 220, 280}, catalog.getIntArrayExtra("rec_point"));
        assertEquals(activity.getIntent().getStringExtra("path_w"), catalog.getStringExtra("path_w"));
    }

    @Test
    public void curtainIsFetchedAndDrawnIntoTheRectangleOrTheLogoWhenItFails() throws Exception {
        CanvasActivity activity = open(photo("larga.jpg", 600, 400), curtain(40, 120, 140, 320));
        // The rectangle {40,120,140,320} is 140-40 = 100 wide and 320-120 = 200 high, so the
        // fetched bitmap must be drawn at (40,120) with those sizes; the byte count may be
        // anything.
        waitUntil(() -> drawn(activity.imageView).matches("(?s).*Bitmap for \\d+ bytes at \\(40,120\\) with height=200 and width=100.*"));

        // path_t is replaced by an image address the test expects to fail, so the logo drawable
        // must fill the same rectangle instead.
        Intent missing = curtain(40, 120, 140, 320).putExtra("path_t", "http://localhost:1/nessuna.png");
        CanvasActivity failed = open(photo("larga.jpg", 600, 400), missing);
        waitUntil(() -> drawn(failed.imageView).contains("drawable/logo at (40,120) with height=200 and width=100"));
    }

    @Test
    public void previewIsSavedSharedAndLeft() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LaCasaDiGaia");
        CanvasActivity activity = open(photo("larga.jpg", 600, 400), curtain(40, 120, 140, 320));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // With a curtain the draw item is absent, the reverse of the menu in the first test.
        assertNull(menu.findItem(R.id.action_draw));

        activity.onOptionsItemSelected(menu.findItem(R.id.action_save));
        assertEquals("Immagine salvata con successo. La trovi nella galleria", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // One save gives exactly one file, named with a number and the .jpg suffix.
        assertTrue(saved[0].getName().matches("AnteprimaTenda-\\d+\\.jpg"));
        BufferedImage jpeg = ImageIO.read(saved[0]);
        assertEquals(320, jpeg.getWidth());
        // The saved preview is 320x213, the photo's size as shown on the canvas, not its 600x400
        // source size.
        assertEquals(213, jpeg.getHeight());

        // Sharing an unsaved preview saves it first.
        CanvasActivity sharing = open(photo("larga.jpg", 600, 400), curtain(40, 120, 140, 320));
        sharing.onOptionsItemSelected(menu.findItem(R.id.action_share));
        assertEquals(2, folder.listFiles().length);
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream Uri points at a JPEG inside the same
        // pictures folder.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).exists());
        assertEquals(folder, new File(stream.getPath()).getParentFile());

        sharing.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_contacts));
        assertEquals(ContattiActivity.class.getName(), shadowOf(sharing).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        assertTrue(activity.isFinishing());
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelezionaFotoActivity.class.getName(), reset.getComponent().getClassName());
        // Reset clears the task with FLAG_ACTIVITY_CLEAR_TASK while starting the photo screen, and
        // it finishes the canvas.
        assertTrue((reset.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
