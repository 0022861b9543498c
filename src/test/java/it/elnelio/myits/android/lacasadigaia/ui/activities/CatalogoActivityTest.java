/*
 * Tests the catalogue screens under Robolectric against the shop server, started before each test.
 * List contents are read from the adapter's PageNode titles and waited for with waitUntil, since
 * loading is asynchronous. The tests follow the three levels (area, type, colour) and open product
 * and canvas screens. They compare how back behaves in CatalogoActivity, which asks before closing
 * at the root, and in TendaCatalogoActivity, which leaves at once. Cache expiry, the menu reset,
 * saving state with no category and the no-network label are covered too.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import static it.elnelio.myits.android.lacasadigaia.TestSupport.server;
import static it.elnelio.myits.android.lacasadigaia.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.core.model.PageNode;
import it.elnelio.myits.android.lacasadigaia.request.NetworkUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The catalogue: browsing areas, types and products from the shop's server, the product page,
 * stepping back, the reset from the menu, and the screen without network.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogoActivityTest {

    @Before
    public void startServer() throws Exception {
        // Starts the server only on the first call in the JVM; later calls reuse it.
        server();
    }

    static List<String> titles(Activity activity) {
        AdapterView<?> list = activity.findViewById(R.id.list_category_elements);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every adapter item must be a PageNode, or this cast throws.
            titles.add(((PageNode) list.getItemAtPosition(i)).getPageTitle());
        }
        return titles;
    }

    static void waitForTitles(Activity activity, String... expected) throws InterruptedException {
        // Equal only with the same titles in the same order, so a partly loaded list keeps the
        // loop waiting.
        waitUntil(() -> titles(activity).equals(Arrays.asList(expected)));
    }

    static void tap(Activity activity, String title) {
        AdapterView<?> list = activity.findViewById(R.id.list_category_elements);
        // The title must be listed; otherwise indexOf gives -1 and getView is asked for a position
        // that does not exist.
        int position = titles(activity).indexOf(title);
        // A fresh row view is built for the click, so no laid-out child is needed; the position
        // also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesAreasTypesAndProductsShowsAProductAndStepsBack() throws Exception {
        CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().visible().get();
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        ViewGroup grid = activity.findViewById(R.id.list_category_elements);
        // Waits until the first row's image is a TransitionDrawable; its layer 1 holds the fetched
        // bitmap whose width, 96, is checked next.
        waitUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0).findViewById(R.id.img_catalog_item))
                .getDrawable() instanceof TransitionDrawable);
        TransitionDrawable image = (TransitionDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.img_catalog_item)).getDrawable();
        assertEquals(96, ((BitmapDrawable) image.getDrawable(1)).getBitmap().getWidth());
        // findViewById returns the first matching view, here the first row's name.
        assertEquals("Soggiorno", text(activity, R.id.item_name));
        assertEquals(activity.getString(R.string.catalogo_title_area), text(activity, R.id.lbl_current_category));
        // The back label is hidden at the area level and shows from the type level on.
        assertEquals(View.GONE, activity.findViewById(R.id.lbl_back_category).getVisibility());

        tap(activity, "Soggiorno");
        waitForTitles(activity, "Tende a pannello", "Tende a rullo");
        assertEquals(activity.getString(R.string.catalogo_title_tipo), text(activity, R.id.lbl_current_category));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbl_back_category).getVisibility());

        tap(activity, "Tende a pannello");
        waitForTitles(activity, "Pannello Rubino", "Pannello Neve");
        assertEquals(activity.getString(R.string.catalogo_title_colore), text(activity, R.id.lbl_current_category));

        tap(activity, "Pannello Rubino");
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProdottoActivity.class.getName(), product.getComponent().getClassName());
        ProdottoActivity page = Robolectric.buildActivity(ProdottoActivity.class, product).setup().get();
        assertEquals("Pannello Rubino", text(page, R.id.lbl_prodotto_title));
        assertEquals("Lino lavato, 140 x 280 cm.", text(page, R.id.lbl_prodotto_content).trim());
        ImageView picture = page.findViewById(R.id.img_prodotto);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
        // Built with only a title and an image address and no content extra, so the page falls
        // back to its default description text.
        ProdottoActivity bare = Robolectric.buildActivity(ProdottoActivity.class,
                new Intent().putExtra("pagetitle", "Rullo Salvia").putExtra("img", "http://localhost:1/x.png")).setup().get();
        assertEquals("Descrizione non disponibile", text(bare, R.id.lbl_prodotto_content));

        // Back steps up one level at a time, the label as the key does; at the root it asks twice.
        activity.onBackPressed();
        waitForTitles(activity, "Tende a pannello", "Tende a rullo");
        activity.findViewById(R.id.lbl_back_category).performClick();
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        // At the root the first back only shows the back_to_close toast; the second one finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.back_to_close), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingCatalogoAgainResetsTheSearch() throws Exception {
        CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        tap(activity, "Camera da letto");
        waitForTitles(activity, "Tende oscuranti");

        // Choosing the catalogue item while already in the catalogue returns to the area level
        // with a toast and keeps the activity open.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_catalogo));
        assertEquals("I parametri di ricerca sono stati reimpostati", ShadowToast.getTextOfLatestToast());
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anExpiredCacheFileIsDeletedAndTheCatalogueStillLoads() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base-request.json");
        // An empty cache file dated 2 * 86400000 ms (two days) back; after loading, it must have
        // been deleted.
        assertTrue(cache.createNewFile() && cache.setLastModified(System.currentTimeMillis() - 2 * 86400000L));
        CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        assertFalse(cache.exists());
    }

    @Test
    public void withNoCategoryTheStateIsSavedAndBackLeaves() throws Exception {
        // The response listeners store the category they were given, null too.
        ActivityController<TendaCatalogoActivity> curtains = Robolectric.buildActivity(TendaCatalogoActivity.class).setup();
        waitForTitles(curtains.get(), "Soggiorno", "Camera da letto");
        // CategoryExplorer.getInstance() is shared, so clearing it here reaches the running
        // activity. That activity must then save state and handle back with no category.
        CategoryExplorer.getInstance().setCategory(null);
        curtains.saveInstanceState(new Bundle());
        curtains.get().onBackPressed();
        // With no category TendaCatalogoActivity leaves at once, while CatalogoActivity below
        // shows the close toast instead.
        assertTrue(curtains.get().isFinishing());

        CatalogoActivity catalogue = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
        waitForTitles(catalogue, "Soggiorno", "Camera da letto");
        CategoryExplorer.getInstance().setCategory(null);
        catalogue.onBackPressed();
        assertEquals(catalogue.getString(R.string.back_to_close), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void curtainCatalogueOpensTheCanvasWithTheCurtainAndSurvivesRecreation() throws Exception {
        int[] rect = {40, 120, 140, 320};
        Intent fromCanvas = new Intent().putExtra("path_w", "file:///finestra.jpg").putExtra("rec_point", rect);
        ActivityController<TendaCatalogoActivity> controller =
                Robolectric.buildActivity(TendaCatalogoActivity.class, fromCanvas).setup();
        waitForTitles(controller.get(), "Soggiorno", "Camera da letto");
        tap(controller.get(), "Soggiorno");
        waitForTitles(controller.get(), "Tende a pannello", "Tende a rullo");

        // Recreation keeps the browsing level, so the types list comes back without tapping again.
        controller.recreate();
        TendaCatalogoActivity activity = controller.get();
        waitForTitles(activity, "Tende a pannello", "Tende a rullo");
        tap(activity, "Tende a rullo");
        waitForTitles(activity, "Rullo Salvia");
        tap(activity, "Rullo Salvia");

        Intent canvas = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanvasActivity.class.getName(), canvas.getComponent().getClassName());
        assertEquals("file:///finestra.jpg", canvas.getStringExtra("path_w"));
        assertArrayEquals(rect, canvas.getIntArrayExtra("rec_point"));
        // path_w and rec_point pass through unchanged, and path_t points at the chosen product's
        // curtain image.
        assertEquals("http://localhost/tenda/2E7D32.png", canvas.getStringExtra("path_t"));

        // Back steps up; at the root it leaves at once.
        activity.onBackPressed();
        waitForTitles(activity, "Tende a pannello", "Tende a rullo");
        activity.onBackPressed();
        waitForTitles(activity, "Soggiorno", "Camera da letto");
        // Unlike CatalogoActivity there is no toast at the root: the third back finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheLabelShowsUntilItComesBack() throws Exception {
        // NetworkUtil keeps the connectivity service it found first.
        Field field = NetworkUtil.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        ConnectivityManager connectivity = (ConnectivityManager) field.get(null);
        // Saved for restoring; the static field outlives this test, so leaving it without a
        // network would affect later tests.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        try {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            CatalogoActivity activity = Robolectric.buildActivity(CatalogoActivity.class).setup().get();
            // With no active network, the toast and the label both appear as the activity starts.
            assertEquals("Impossibile connettersi alla rete", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lbl_connection_not_available).getVisibility());

            shadowOf(connectivity).setActiveNetworkInfo(network);
            // The broadcast makes the activity check connectivity again; waitUntil allows for the
            // label change to arrive asynchronously.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitUntil(() -> activity.findViewById(R.id.lbl_connection_not_available).getVisibility() == View.GONE);
        } finally {
            // Restored even when an assertion above fails, because the static field outlives the
            // test.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
