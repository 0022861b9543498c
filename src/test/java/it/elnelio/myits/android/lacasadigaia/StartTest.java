/*
 * Drives the app's launch under Robolectric, finding the launcher activity from the manifest
 * instead of naming it. The splash's AsyncTask work is captured in a list, so the test decides
 * when the delayed step runs. It checks both ways of leaving the splash: waiting for the delay and
 * tapping the background. The photo screen reached is then built from the splash's own intent, and
 * its visible texts are printed, not asserted.
 */
package it.elnelio.myits.android.lacasadigaia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.elnelio.myits.android.lacasadigaia.ui.activities.SelezionaFotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start as a phone's launcher does it: the launcher activity from the manifest, a tap on
 * the splash, and the screen reached, printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashAndATapOpensThePhotoScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first MAIN/LAUNCHER match in this package; the test fails here if the manifest
        // declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        // The class is needed because buildActivity takes a class, while the manifest gives only
        // its name.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        List<Runnable> delays = new ArrayList<>();
        // AsyncTask work is queued into delays instead of running. Each remove(0) runs the oldest
        // pending task, so the first splash's task runs before the second's.
        ShadowPausedAsyncTask.overrideExecutor(delays::add);

        // Left alone, the splash opens the photo screen after 25 s.
        Activity waited = Robolectric.buildActivity(launcherClass, main).setup().get();
        long start = SystemClock.uptimeMillis();
        delays.remove(0).run();
        // Passes only if running the captured task itself advances the Robolectric clock by 25000
        // ms or more.
        assertTrue(SystemClock.uptimeMillis() - start >= 25000);
        assertTrue(waited.isFinishing());
        assertEquals(SelezionaFotoActivity.class.getName(),
                shadowOf(waited).getNextStartedActivity().getComponent().getClassName());

        // A tap opens it at once, back is ignored, and the delay then opens nothing more.
        Activity splash = Robolectric.buildActivity(launcherClass, main).setup().get();
        assertFalse(splash.getActionBar().isShowing());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.img_background).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelezionaFotoActivity.class.getName(), next.getComponent().getClassName());
        // Runs the second splash's delayed task after the tap. The null next activity shows the
        // delay does not start the photo screen a second time.
        delays.remove(0).run();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Built from the intent the splash sent, so the photo screen receives whatever extras the
        // splash put in it.
        Activity screen = Robolectric.buildActivity(SelezionaFotoActivity.class, next).setup().visible().get();
        StringBuilder texts = new StringBuilder();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);
    }

    private static void visibleTexts(View view, StringBuilder texts) {
        // An invisible view hides its whole subtree, even children marked visible; the walk is
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no lines to the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
