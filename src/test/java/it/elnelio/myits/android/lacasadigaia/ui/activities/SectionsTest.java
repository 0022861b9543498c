package it.elnelio.myits.android.lacasadigaia.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import it.elnelio.myits.android.lacasadigaia.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The map, the about pages, and the menu and back key shared by the sections.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Test
    public void mapShowsTheShopAndItsInfoWindowOpensDirections() {
        ActivityController<DoveSiamoActivity> controller = Robolectric.buildActivity(DoveSiamoActivity.class).setup();
        controller.pause().resume();
        DoveSiamoActivity activity = controller.get();
        ViewGroup map = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.map_map)).getChildAt(0);
        assertEquals(1, map.getChildCount());
        TextView infoWindow = (TextView) map.getChildAt(0);
        assertEquals(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.contatti_indirizzo),
                infoWindow.getText().toString());

        infoWindow.performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=45.46704,9.17449", directions.getDataString());
    }

    private static void fling(ViewFlipper flipper, int fromX, int toX) {
        long start = SystemClock.uptimeMillis();
        flipper.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void aboutPagesFlipByThemselvesAndByArrowsAndSwipes() {
        ChiSiamoActivity activity = Robolectric.buildActivity(ChiSiamoActivity.class).setup().visible().get();
        ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
        // The window manager shows the window, as on a phone.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, flipper.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, flipper.getDisplayedChild());

        activity.findViewById(R.id.img_swipe_right).performClick();
        assertEquals(2, flipper.getDisplayedChild());
        activity.findViewById(R.id.img_swipe_left).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        fling(flipper, 300, 50);
        assertEquals(2, flipper.getDisplayedChild());
        fling(flipper, 50, 300);
        assertEquals(1, flipper.getDisplayedChild());
        fling(flipper, 100, 150);
        assertEquals(1, flipper.getDisplayedChild());
    }

    @Test
    public void menuMovesBetweenSectionsAndBackNeedsTwoPresses() throws Exception {
        ChiSiamoActivity activity = Robolectric.buildActivity(ChiSiamoActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());
        assertNull(menu.findItem(R.id.action_help));

        activity.onOptionsItemSelected(menu.findItem(R.id.action_chi_siamo));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_dove_siamo));
        assertTrue(activity.isFinishing());
        assertEquals(DoveSiamoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SelezionaFotoActivity.photoPath = "/sdcard/finestra.jpg";
        SelezionaFotoActivity.photoFile = new File("/sdcard/finestra.jpg");
        ContattiActivity contacts = Robolectric.buildActivity(ContattiActivity.class).setup().get();
        contacts.onOptionsItemSelected(new RoboMenuItem(R.id.action_arreda));
        assertTrue(contacts.isFinishing());
        assertEquals(SelezionaFotoActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        assertNull(SelezionaFotoActivity.photoPath);
        assertNull(SelezionaFotoActivity.photoFile);

        // Two presses leave only within 2.5 s of each other.
        ChiSiamoActivity about = Robolectric.buildActivity(ChiSiamoActivity.class).setup().get();
        about.onBackPressed();
        assertEquals(about.getString(R.string.back_to_close), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2600);
        about.onBackPressed();
        assertFalse(about.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
