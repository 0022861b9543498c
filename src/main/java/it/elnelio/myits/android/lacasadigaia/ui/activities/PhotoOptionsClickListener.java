/*
 * Routes clicks from the photo screen's buttons by view id. Camera and gallery each build an
 * Intent that is started for a result, with request codes 2 and 1, so SelezionaFotoActivity can
 * tell the two replies apart. Next opens CanvasActivity with the current photo path. The tutorial
 * close button only hides the tutorial layout. The second switch picks how a built Intent is
 * launched. A camera setup that fails leaves caller null, so nothing is started.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import it.elnelio.myits.android.lacasadigaia.R;

import java.io.File;
import java.io.IOException;

class PhotoOptionsClickListener implements View.OnClickListener
{
    final SelezionaFotoActivity activity;

    PhotoOptionsClickListener(SelezionaFotoActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent caller = null;
        int requestCode = 0;

        switch (view.getId())
        {
            case R.id.btn_photo_camera:

                File imageFolder =
                        new File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                "LaCasaDiGaia"
                        );

                if (!imageFolder.exists())
                {
                    imageFolder.mkdir();
                }

                // Named CAM plus the current time in milliseconds plus .jpg, so each press makes a
                // new file. It is kept in the static photoFile field, which outlives this
                // listener.
                SelezionaFotoActivity.photoFile =
                        new File(imageFolder,
                                "CAM" + System.currentTimeMillis() + ".jpg"
                        );

                try
                {
                    if (SelezionaFotoActivity.photoFile.createNewFile())
                    {
                        caller = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT asks the camera app to write the full image into this
                        // pre-created file instead of returning only a thumbnail.
                        caller.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(SelezionaFotoActivity.photoFile));
                        caller.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                        requestCode = 2;
                    }
                    else
                    {
                        Toast.makeText(activity, "Impossibile acquisire l'immagine", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                    Toast.makeText(activity, "Impossibile acquisire l'immagine", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_photo_gallery:
                caller = new Intent(Intent.ACTION_GET_CONTENT);
                caller.setType("image/*");

                requestCode = 1;
                break;
            case R.id.btn_next:
                caller = new Intent(activity, CanvasActivity.class);
                if (SelezionaFotoActivity.photoPath.indexOf(':') >= 0)
                {
                    caller.putExtra("path_w", SelezionaFotoActivity.photoPath);
                }
                else
                {
                    caller.putExtra("path_w", "file://" + SelezionaFotoActivity.photoPath);
                }
                break;
            case R.id.btn_close_tutorial:
                activity.tutorialLayout.setVisibility(View.GONE);
                break;
        }

        if (caller != null)
        {
            switch (view.getId())
            {
                case R.id.btn_photo_camera:
                case R.id.btn_photo_gallery:
                    activity.startActivityForResult(caller, requestCode);
                    break;
                case R.id.btn_next:
                    activity.startActivity(caller);
                    break;
            }
        }
    }
}
