/*
 * Shows the catalog as a list of page nodes, browsed through a CategoryExplorer that keeps the
 * current category and moves between levels. The explorer is kept across configuration changes via
 * the non-configuration instance, and is created and reset only on a fresh start. It is given this
 * activity as owner and reloaded on every creation. A connectivity receiver is registered in
 * onResume and unregistered in onPause, and it reports through onResult, which toggles the
 * connection-error label. Back presses walk up the category chain until the explorer is at root.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.callback.ResultListener;
import it.elnelio.myits.android.lacasadigaia.core.enums.CatalogCategory;
import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.ui.adapter.CategoryAdapter;
import it.elnelio.myits.android.lacasadigaia.ui.listeners.ProductClickListener;
import it.elnelio.myits.android.lacasadigaia.ui.receivers.ConnectivityReceiver;

public class CatalogoActivity extends BaseActivity implements ResultListener {

    private CategoryExplorer controller;
    private CategoryAdapter adapter;
    private ConnectivityReceiver connectivityReceiver;


    @Override
    public void onResult(boolean result) {
        // A true result hides the connection-error label (GONE) and false shows it.
        View errorLabel = findViewById(R.id.lbl_connection_not_available);
        errorLabel.setVisibility(result ? View.GONE : View.VISIBLE);
    }

    // Keeps the explorer across configuration changes; read back in onCreate
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return controller;
    }

    @Override
    protected void onCurrentSectionSelected() {
        // Resets the explorer and reloads it, then tells the user the search parameters were
        // reset.
        this.controller.reset().reload();
        Toast.makeText(this, "I parametri di ricerca sono stati reimpostati", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // At root, back leaves the activity. Otherwise, a null previous category means load(null);
        // else the previous one is set. stepBack always follows.
        if (this.controller.isRoot()) {
            super.onBackPressed();
        } else {
            CatalogCategory prev = controller.getCategory().getPrevious();
            if (prev == null) {
                this.controller.load(null);
            } else {
                this.controller.setCategory(prev);
            }
            this.controller.stepBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_catalogo);
        // setOptionsMenuEnabled and selectedMenuId come from BaseActivity; selectedMenuId marks
        // the catalog as the current section.
        setOptionsMenuEnabled(true);
        this.connectivityReceiver = new ConnectivityReceiver(this);
        selectedMenuId = R.id.action_catalogo;

        this.adapter = new CategoryAdapter(this, R.id.list_category_elements);
        // The list is cast as a generic AdapterView so the CategoryAdapter can be attached and row
        // clicks go to ProductClickListener.
        AdapterView<Adapter> listView = ((AdapterView<Adapter>) findViewById(R.id.list_category_elements));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductClickListener());
        // Non-null only when a previous instance of this activity returned its explorer during a
        // configuration change.
        controller = (CategoryExplorer) getLastCustomNonConfigurationInstance();
        if (controller == null) {
            controller = CategoryExplorer.getInstance().setExpanded(false).reset();
        }
        // The owner is set for both a retained and a new explorer, so this instance is bound
        // before reload runs.
        controller.setOwner(this);
        controller.reload();
        // The empty-list label is decided once, from the adapter's state right after reload.
        findViewById(R.id.lbl_no_items_found).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.lbl_back_category).setOnClickListener(new CatalogoBackClickListener(this));


    }

    @Override
    protected void onPause() {
        // Unregistering must pair with the registration in onResume; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
        AppEventsLogger.deactivateApp(this);

    }

    @Override
    protected void onResume() {
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
        AppEventsLogger.activateApp(this);
        // The back label shows the current category's label; with no category it goes INVISIBLE,
        // which keeps its layout space unlike GONE.
        CatalogCategory category = this.controller.getCategory();
        if (category != null) {
            findViewById(R.id.lbl_back_category).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lbl_back_category)).setText(category.getLabel());
        } else {
            findViewById(R.id.lbl_back_category).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.lbl_back_category)).setText("");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }


}
