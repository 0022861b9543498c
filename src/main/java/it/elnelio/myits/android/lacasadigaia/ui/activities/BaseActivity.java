/*
 * Supplies the shared options menu and back-key behaviour for the section screens. A subclass sets
 * selectedMenuId to its own item: picking that item calls onCurrentSectionSelected, and picking
 * another starts the matching activity and finishes this one. Back needs two presses within 2.5
 * seconds unless onBackPressedCloses is set.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import it.elnelio.myits.android.lacasadigaia.R;

/**
 * Base activity per la gestione del menù e altre impostazioni generali
 */
public abstract class BaseActivity extends ActionBarActivity {

	private long lastBackPressTime = 0;
	private Toast backToast;	
	
	/**
	 * Menu item id of the section this activity shows, set by each subclass.
	 */
	protected int selectedMenuId;
	protected boolean optionsMenuEnabled = true;
	protected boolean onBackPressedCloses = false;

	protected abstract void onCurrentSectionSelected();
	
	protected void setOptionsMenuEnabled(boolean val)
	{
		optionsMenuEnabled = val;
	}
	  @Override
	  public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		if(onBackPressedCloses)
		{
			super.onBackPressed();
		}
		else{
			// Example: a press at 10000 ms records 10000 and shows the hint. A press at 11000
			// finds 10000 not below 8500 and leaves, but one at 13000 shows the hint again.
			if (lastBackPressTime < currentTime - 2500) {
		        backToast = Toast.makeText( this, R.string.back_to_close, 2500);
		        backToast.show();
		        lastBackPressTime = currentTime;
			} else {
		        // backToast is set by now, since the first press finds lastBackPressTime at zero
		        // and takes the branch above.
		        backToast.cancel();
		        super.onBackPressed();
			}
		}
	  }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	if(optionsMenuEnabled)
    		getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;
		
		if(item.getItemId() != selectedMenuId)
	        switch (item.getItemId()) {
	            case R.id.action_catalogo: 
	            	intent = new Intent(this, CatalogoActivity.class);
	                									break;
	            case R.id.action_arreda: 		//questa voce può essere cliccata per reimpostare la foto
	            	// Clears the static photo state so the photo screen opens with no photo
	            	// chosen.
	            	SelezionaFotoActivity.photoPath = null;
	            	SelezionaFotoActivity.photoFile = null;
	            	intent = new Intent(this, SelezionaFotoActivity.class);															
	                									break;
	            case R.id.action_contatti: 
	            	intent = new Intent(this, ContattiActivity.class);
	                									break;
	            case R.id.action_chi_siamo: 
	            	intent = new Intent(this, ChiSiamoActivity.class);
	                									break;
	        	case R.id.action_dove_siamo:
	        		intent = new Intent(this, DoveSiamoActivity.class);
	        										break;
	        }
	        
		else 
			onCurrentSectionSelected();
		
		if(intent != null)
		{
	        startActivity(intent);
	        // finish drops the section being left, so back from the new one does not return here.
	        finish();
		}

        // Every item counts as handled, including ids the switch does not match.
        return true;
    }
    
}
