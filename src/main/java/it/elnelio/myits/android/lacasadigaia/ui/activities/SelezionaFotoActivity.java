/*
 * Lets the user take or pick a photo, shows it, and enables the next button once a photo path is
 * known. The chosen photo lives in static fields, so it outlives this activity's instances and is
 * shared with other classes; BaseActivity clears the path and file when the section is reopened.
 * PhotoOptionsClickListener serves the camera, gallery, next and close-tutorial buttons, and
 * ImageLoadTask loads a path into the preview. The help menu item brings the tutorial overlay
 * back.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.ImageUtils;
import it.elnelio.myits.android.lacasadigaia.R;

import java.io.File;

/**
 * Activity per la selezione della foto
 */
public class SelezionaFotoActivity extends BaseActivity {
	
	/**
	 * Path of the selected photo; the next button is enabled only while it is non-null.
	 */
	public static String photoPath = null;
	/**
	 * Capture target read by onActivityResult when request code 2 returns.
	 */
	public static File photoFile;
	
	Button nextButton;
	private PhotoOptionsClickListener photoChooserListener;
	private ImageView photoView;
	private CheckBox justThisTimeCheck;
	RelativeLayout tutorialLayout;	
	private TextView justThisTimeLabel;
	private Button closeTutorialButton;
	SharedPreferences preferences;
	/**
	 * Static, so one preparing dialog is shared across instances; showPreparingDialog replaces it
	 * and onDestroy clears it.
	 */
	static ProgressDialog progressDialog; //Dialog per image loading 
	boolean photoLoaded = false; //Flag per riconoscere se la foto è stata caricata
	/**
	 * Kept static so onResume can show the photo again without reloading it.
	 */
	static Bitmap photoBitmap; //l'immagine

	
	/**
	 * Mostra il dialog per la preparazione della foto scelta
	 */
	final void showPreparingDialog(){
		// Any dialog still showing is dismissed first, so two preparing dialogs never stack.
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}			
		// Indeterminate and not cancelable, so the user cannot dismiss it while the photo is
		// prepared.
		progressDialog = ProgressDialog.show(this, null, "Preparazione dell'immagine in corso", true, false, null);
		progressDialog.show(); 
	}

	/**
	 * Processa il result della foto selezionata
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// A cancelled pick leaves the current photo and the next-button state unchanged.
    	if (resultCode == RESULT_OK) {
    		String fileName;
    		
    		switch(requestCode){
    			case 2:								//foto scattata   

					// Without photoFile there is nothing to scan or load, so only an error toast
					// appears.
					if(photoFile != null){
						
						fileName = photoFile.getAbsolutePath();
						
						// The media scan broadcast makes the new picture visible to the device
						// gallery.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					    Uri uri = Uri.fromFile(photoFile);
					    mediaScanIntent.setData(uri);
					    this.sendBroadcast(mediaScanIntent);
						
					    new ImageLoadTask(this, fileName, photoView).execute();
					    
					}else
						Toast.makeText(this, "Errore nell'acquisizione dell'immagine", Toast.LENGTH_SHORT).show();
		
    				break;
    				
    			case 1:								//foto scelta
                    
    				// ImageUtils.getRealPathFromUri turns the returned Uri into the path that
    				// ImageLoadTask loads.
    				if(data.getData() != null){
		                  String realPath = ImageUtils.getRealPathFromUri(this, data.getData());
		                  new ImageLoadTask(this, realPath, photoView).execute();
    				}
    				break;
    		}
    
    		nextButton.setEnabled(photoPath != null);
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data);

    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        preferences = getSharedPreferences("CasaDiGaia", Context.MODE_PRIVATE);
        
        setOptionsMenuEnabled(true);
        setContentView(R.layout.fragment_choose_photo);
        
        // Marks the Arreda item as this screen, so choosing it runs onCurrentSectionSelected
        // instead of starting a new activity.
        selectedMenuId = R.id.action_arreda;              
        
        photoChooserListener = new PhotoOptionsClickListener(this);
        findViewById(R.id.btn_photo_camera).setOnClickListener(photoChooserListener);
        findViewById(R.id.btn_photo_gallery).setOnClickListener(photoChooserListener);
        // The camera button stays disabled when App reports no camera.
        findViewById(R.id.btn_photo_camera).setEnabled(App.instance.isCameraAvailable());
        
        justThisTimeLabel = (TextView) findViewById(R.id.lbl_just_this_time);
        justThisTimeCheck = (CheckBox) findViewById(R.id.chk_just_this_time);
        closeTutorialButton = (Button) findViewById(R.id.btn_close_tutorial);

        photoView = (ImageView) findViewById(R.id.img_photo_chosen);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(photoChooserListener);
        // A photo chosen before the activity was recreated keeps next enabled at once.
        nextButton.setEnabled(photoPath != null);
        
        tutorialLayout = (RelativeLayout) findViewById(R.id.layout_tutorial);
        closeTutorialButton.setOnClickListener(photoChooserListener);
        
        justThisTimeCheck.setOnCheckedChangeListener(new TutorialToggleListener(this));
        
        // The overlay shows unless showTutorial has been stored as false.
        tutorialLayout.setVisibility(preferences.getBoolean("showTutorial", true) ? View.VISIBLE : View.GONE);
        
     }
    
	@Override
	protected void onCurrentSectionSelected() {}	//Non fa nulla poichè siamo già nella sezione e in seleziona_foto non dobbiamo eseguire nessuna operazione

    
    /**
     * Uses the seleziona_foto menu in place of the base class's main menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
    	if(optionsMenuEnabled)
    		getMenuInflater().inflate(R.menu.seleziona_foto, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Because the dialog is static, clearing it here keeps a later instance from touching a
    	// dialog bound to this destroyed activity.
    	if(progressDialog != null)
    	{
	    	if(progressDialog.isShowing())
	    		progressDialog.dismiss();
	    	progressDialog = null;
    	}
    }

	/**
	 * Repeats the base navigation and adds action_help, which reopens the tutorial overlay without
	 * leaving the screen.
	 */
	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;
		
		if(item.getItemId() != selectedMenuId)
	        switch (item.getItemId()) {
	            case R.id.action_catalogo: 
	            	intent = new Intent(this, CatalogoActivity.class);
	                									break;
	            case R.id.action_arreda: 		//questa voce può essere cliccata per reimpostare la foto
	            	photoPath = null;
	            	photoFile = null;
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
				case R.id.action_help:				tutorialLayout.setVisibility(View.VISIBLE);
													break;
	        }
	        
		else 
			onCurrentSectionSelected();
		
		if(intent != null)
		{
	        startActivity(intent);
	        finish();
		}

        return true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activateApp in onResume for Facebook app-event logging.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	/* Logs 'install' and 'app activate' App Events. */
    	AppEventsLogger.activateApp(this);
    	
    	nextButton.setEnabled(photoPath != null);
    	
    	if(photoPath != null){
    		
    		// Prefers the cached bitmap; otherwise it starts a load from photoPath unless
    		// photoLoaded is already true.
    		if(photoBitmap != null)
    			photoView.setImageBitmap(photoBitmap);
	    	else if(!photoLoaded)
	    		new ImageLoadTask(this, photoPath, photoView).execute();
    		
    	}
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
