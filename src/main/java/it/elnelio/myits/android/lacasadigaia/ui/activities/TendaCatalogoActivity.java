/*
 * Browses the curtain catalogue by category through a CategoryExplorer that holds area, colore,
 * tipo and the current category. The explorer is kept across configuration changes as the retained
 * non-configuration instance; after process recreation, its fields are rebuilt from the saved
 * bundle. Back moves up one category level, and at the root it closes the activity at once. A
 * ConnectivityReceiver, registered only between onResume and onPause, toggles a no-connection
 * label through onResult.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.callback.ResultListener;
import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.core.enums.CatalogCategory;
import it.elnelio.myits.android.lacasadigaia.ui.adapter.CategoryAdapter;
import it.elnelio.myits.android.lacasadigaia.ui.listeners.CategoryClickListener;
import it.elnelio.myits.android.lacasadigaia.ui.receivers.ConnectivityReceiver;

/**
 * Activity per la visualizzazione del catalogo delle tende
 */
public class TendaCatalogoActivity extends BaseActivity implements ResultListener {
	
	CategoryExplorer catalogState; //state del catalogo
	
	private ConnectivityReceiver connectivityReceiver; //receiver per la connettività
	private CategoryAdapter categoryAdapter;
	/**
	 * recPoint and photoPath come from the launching intent and are only passed to
	 * CategoryClickListener.
	 */
	private int[] recPoint;
	private String photoPath;
	
	public TendaCatalogoActivity(){
		// With this flag, BaseActivity finishes at once, with no second-press hint, when
		// onBackPressed below reaches it at the root.
		onBackPressedCloses=true;
	}
	
	/**
	 * Callback del ConnectivityReceiver che gestisce l'assenza/presenza di connessione
	 */
	@Override
	public void onResult(boolean val) {
		// true hides the no-connection label; false shows it.
		findViewById(R.id.lbl_connection_not_available).setVisibility(val ? View.GONE : View.VISIBLE);
	}

	/**
	 * Restituisce lo stato del catalogo da conservare
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return catalogState;
	}

	/**
	 * Viene resettato il catalogo e mostrato messaggio di conferma
	 */
	@Override
	protected void onCurrentSectionSelected() {
		catalogState.reset().reload();
		Toast.makeText(this, "I parametri di ricerca sono stati reimpostati", Toast.LENGTH_LONG).show();
	}
	
	  @Override
	  public void onBackPressed() {

		  if(catalogState.isRoot())
			  super.onBackPressed();
		  else{
			  // A category with no previous one clears the area instead; stepBack is called in
			  // both cases.
			  CatalogCategory previous = catalogState.getCategory().getPrevious();
			  if(previous==null)
				  catalogState.setArea(null);
			  else
				  catalogState.setCategory(previous);
			  catalogState.stepBack();
		  }
    
	  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_catalogo);
	       
        setOptionsMenuEnabled(true);
        
        photoPath = getIntent().getStringExtra("path_w");
        recPoint  = getIntent().getIntArrayExtra("rec_point");
        
        categoryAdapter = new CategoryAdapter(this, R.id.list_category_elements);
        // The view with id list_category_elements must be an AdapterView, or this cast throws
        // ClassCastException.
        AdapterView<CategoryAdapter> catalogoGrid = (AdapterView<CategoryAdapter>)findViewById(R.id.list_category_elements);
        catalogoGrid.setAdapter(categoryAdapter);
        
        catalogoGrid.setOnItemClickListener(new CategoryClickListener(photoPath, recPoint));
        
        // Non-null only after a configuration change; otherwise a fresh explorer is reset and,
        // after process recreation, refilled from the bundle written by onSaveInstanceState.
        catalogState = (CategoryExplorer)getLastCustomNonConfigurationInstance();
        
        if(catalogState==null){
        	catalogState = CategoryExplorer.getInstance()
			        		.setExpanded(false)
			        		.reset();
	        if(savedInstanceState != null) 
	        {    	        
	        	catalogState.setArea(savedInstanceState.getString("area"));
	        	catalogState.setColore(savedInstanceState.getString("colore"));
	        	catalogState.setTipo(savedInstanceState.getString("tipo"));
	        	// The saved ordinal indexes CatalogCategory.values(), so reordering the enum
	        	// constants would restore a different category from an old bundle.
	        	catalogState.setCategory(CatalogCategory.values()[savedInstanceState.getInt("reqType")]);
	        }	
        }
        
        // Set on every create, retained or not, so the explorer refers to this instance and not to
        // a destroyed one.
        catalogState.setOwner(this);
        catalogState.reload();
       
        // Reflects the adapter as it stands right after reload returns.
        findViewById(R.id.lbl_no_items_found).setVisibility(categoryAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        
        connectivityReceiver = new ConnectivityReceiver(this);
        
        findViewById(R.id.lbl_back_category).setOnClickListener(new BackClickListener(this));
       
     }

    @Override
    protected void onPause() {
    	// Must stay paired with the registration in onResume, since unregistering a receiver that
    	// is not registered throws.
    	unregisterReceiver(connectivityReceiver);
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	/* Logs 'install' and 'app activate' App Events. */
    	AppEventsLogger.activateApp(this);
    	
    	findViewById(R.id.lbl_back_category).setVisibility(catalogState.getCategory()!=null ? View.VISIBLE : View.GONE);
 	    	
        // The back label shows the current category's label and is hidden at the top level, where
        // there is nothing to go back to.
        CatalogCategory parent = catalogState.getCategory();
        
        if(parent!=null)
    	{
    		findViewById(R.id.lbl_back_category).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.lbl_back_category)).setText(parent.getLabel());
    	}
    	else
    	{
    		findViewById(R.id.lbl_back_category).setVisibility(View.GONE);
    		((TextView)findViewById(R.id.lbl_back_category)).setText("");
    	}
    	
    	// Registered on each resume and removed on each pause, so connectivity changes reach only
    	// a resumed screen.
    	registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	
        super.onSaveInstanceState(savedInstanceState);
        
        savedInstanceState.putString("area", catalogState.getArea());
        savedInstanceState.putString("colore", catalogState.getColore());
        savedInstanceState.putString("tipo", catalogState.getTipo());
        // Its ordinal is what onCreate restores; with no category none is saved, and onCreate
        // restores AREA.
        if(catalogState.getCategory() != null)
            savedInstanceState.putInt("reqType", catalogState.getCategory().ordinal());
        
    }
    
	@Override
	public void onStart() {
	  super.onStart();
	  
	  // Starts Google Analytics activity tracking; onStop stops it.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
}
