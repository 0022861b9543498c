/*
 * Shows a chosen photo as the background of a DrawImageView and lets the user save, share or
 * rework the preview. onCreate loads the photo named by the "path_w" extra. It locks the screen
 * orientation to the photo's shape. When a "path_t" extra is present, it also sets the view's
 * rectangle from "rec_point" and fetches that image through CanvasImageListener. The menu handlers
 * work through saveImage, which crops the view's drawing cache to the rectangle and writes a JPEG
 * to the public Pictures folder. saveImage sets savedUri and saved, and sharing reads them, so
 * sharing saves first only when nothing has been saved yet.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.ui.custom.DrawImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CanvasActivity extends ActionBarActivity {
    DrawImageView imageView;
    /**
     * True only when the "path_t" extra is present; it picks the menu resource and decides whether
     * the template is fetched.
     */
    private boolean hasTemplate;
    private Uri imageUri;
    /**
     * Points to the last JPEG written, and is set only after compress and flush succeed; sharing
     * sends this file.
     */
    private Uri savedUri;
    /**
     * Once true, sharing reuses the file at savedUri instead of writing a new one.
     */
    private boolean saved = false;


    /**
     * Success is decided by msg alone: any exception while creating or writing the file, or a
     * failure in close, leaves a message and makes the result false. Otherwise the success text is
     * shown and true is returned. Each call writes a new file named with the current time, e.g.
     * AnteprimaTenda-1700000000000.jpg.
     */
    private boolean saveImage() {

        File mediaStorageDir;
        OutputStream fOut = null;
        boolean saveOperationSuccess = true;
        String msg = null;
        try {
             mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LaCasaDiGaia");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File f = new File(mediaStorageDir, "AnteprimaTenda-" + System.currentTimeMillis() + ".jpg");
            fOut = new FileOutputStream(f);
            // The drawing cache must be built before it is read, or the crop below has no source
            // bitmap.
            imageView.buildDrawingCache();
            imageView.getDrawingCache();
            // The four values are passed as x, y, width and height to Bitmap.createBitmap; a
            // rectangle outside the cache makes createBitmap throw, which the catch below turns
            // into the save-failure message.
            int[] forCrop = imageView.getImageValueForCrop();
            Bitmap b = Bitmap.createBitmap(imageView.getDrawingCache(), forCrop[0], forCrop[1], forCrop[2], forCrop[3]);
            if (b != null) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                savedUri = Uri.fromFile(f);
                this.saved = true;
                // Registers the new file with the media scanner so it appears in the gallery, as
                // the success toast says.
                MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null, null);
            } else {
                msg = "Impossibile creare l'immagine";
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg = "Impossibile salvare l'immagine";
        } finally {
            try {
                if (fOut != null)
                    fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                msg = "Errore nella finalizzazione dell'immagine. L'immagine potrebne non essere stata creata correttamente";
            }
        }
        if (msg != null)
            saveOperationSuccess = false;
        else
            msg = "Immagine salvata con successo. La trovi nella galleria";
        Toast.makeText(CanvasActivity.this, msg, Toast.LENGTH_SHORT).show();

        return saveOperationSuccess;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canvas_activity);
        imageView = (DrawImageView) findViewById(R.id.imageViewCustom);
        Intent intent = getIntent();
        this.hasTemplate = intent.getStringExtra("path_t") != null;
        this.imageUri = Uri.parse(intent.getStringExtra("path_w"));
        Bitmap b = null;
        try {
            // Orientation follows the loaded bitmap: 600x800 (taller than wide) locks portrait,
            // while 800x600 or a square 800x800 locks landscape.
            b = App.instance.loadScaledBitmap(imageUri, 800);
            int orientation;
            if (b.getHeight() > b.getWidth()) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            this.setRequestedOrientation(orientation);
        } catch (IOException e) {
            // finish() does not end this method; onCreate continues and reaches setImageBackground
            // with b still null.
            super.finish();
            e.printStackTrace();
            Toast.makeText(this, "Impossibile processare l'immagine", Toast.LENGTH_SHORT).show();
        }
        imageView.setImageBackground(b);


        // The rectangle points go to the view before the template fetch starts, with this activity
        // handed to the listener.
        if (hasTemplate) {
            int[] recPointForRect = intent.getIntArrayExtra("rec_point");
            imageView.setPointForRect(recPointForRect);
            App.instance.fetchImage(intent.getStringExtra("path_t"), new CanvasImageListener(this));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Template mode and plain photo mode inflate different menus.
        inflater.inflate(hasTemplate ? R.menu.canvas : R.menu.canvas_pre, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {
            case R.id.action_save:
                this.saved = saveImage();
                break;
            case R.id.action_share:
                // A first share with nothing saved yet triggers a save, and the send step then
                // depends on that save's result.
                if (!saved) {
                    this.saved = saveImage();
                    Toast.makeText(this, "Anteprima salvata su disco per permetterne la condivisione", Toast.LENGTH_SHORT).show();
                }
                if (saved) {
                    // Sends the saved file as EXTRA_STREAM with type image/jpeg through a chooser
                    // titled "condividi".
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    sharingIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(sharingIntent, "condividi"));
                } else {
                    Toast.makeText(this, "Impossibile condividere la foto", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_reset:
                // finish() plus NEW_TASK | CLEAR_TASK makes the photo selection screen the root of
                // a fresh task, so back does not return to this canvas.
                this.finish();
                Intent sel = new Intent(this, SelezionaFotoActivity.class);
                sel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(sel);
                break;

            case R.id.action_open_contacts:
                // Same task-clearing restart as reset, but it opens the contacts screen.
                this.finish();
                Intent intent = new Intent(this, ContattiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.action_draw:
                Intent catalogIntent = new Intent(this, TendaCatalogoActivity.class);
                // Uses the same "rec_point" and "path_w" keys this activity reads in onCreate,
                // passing the current rectangle and the original photo on.
                catalogIntent.putExtra("rec_point", imageView.getPointForRect());
                catalogIntent.putExtra("path_w", imageUri.toString());
                startActivity(catalogIntent);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // App-event logging is switched off on pause and back on in onResume; analytics tracking
        // is started and stopped in onStart and onStop.
        AppEventsLogger.deactivateApp(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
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
