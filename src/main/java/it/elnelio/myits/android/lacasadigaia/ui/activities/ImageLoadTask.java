/*
 * Decodes a photo file on a background thread and shows it in an ImageView of
 * SelezionaFotoActivity. The result travels through static fields of SelezionaFotoActivity
 * (photoPath, photoBitmap, progressDialog). onPreExecute marks a load in progress and shows the
 * preparing dialog. loadImage fills the static bitmap off the UI thread, and onPostExecute hands
 * its Boolean to showLoadResult, which closes the dialog and updates the view.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import it.elnelio.myits.android.lacasadigaia.ImageUtils;

class ImageLoadTask extends AsyncTask<Void, Void, Boolean>
{
    final SelezionaFotoActivity activity;
    private String path;
    private ImageView imageView;

    public ImageLoadTask(SelezionaFotoActivity parentActivity, String photoPath, ImageView view)
    {
        activity = parentActivity;

        path = photoPath;
        imageView = view;
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        return loadImage(voids);
    }

    protected Boolean loadImage(Void[] params)
    {
        // Clearing first means a failed decode leaves null rather than the previous photo, so the
        // view is emptied.
        SelezionaFotoActivity.photoBitmap = null;
        SelezionaFotoActivity.photoPath = path;

        SelezionaFotoActivity.photoBitmap =
                ImageUtils.decodeScaledFile(path, 800, 800);

        if (SelezionaFotoActivity.photoBitmap != null)
        {
            return true;
        }

        return false;
    }

    protected void showLoadResult(Boolean result)
    {
        activity.photoLoaded = false;
        if (SelezionaFotoActivity.progressDialog != null && SelezionaFotoActivity.progressDialog.isShowing())
        {
            SelezionaFotoActivity.progressDialog.dismiss();
            SelezionaFotoActivity.progressDialog = null;
        }
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(SelezionaFotoActivity.photoBitmap);
        // Next depends on a path being recorded, not on decoding success, so it stays enabled
        // after a failed decode.
        activity.nextButton.setEnabled(SelezionaFotoActivity.photoPath != null);
        imageView.invalidate();

        if (!result)
        {
            Toast.makeText(
                    activity,
                    "Impossibile ottenere l'immagine.\nSe l'immagine è stata scattata, aprila" +
                            " dalla galleria", Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    protected void onPreExecute()
    {
        activity.photoLoaded = true;
        activity.showPreparingDialog();
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        showLoadResult(result);
    }
}
