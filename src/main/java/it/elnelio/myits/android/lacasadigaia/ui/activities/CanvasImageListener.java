/*
 * Passes a Volley image result to the CanvasActivity view through setImgTenda, then calls
 * enableCrop; on error it passes null and still enables cropping.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CanvasImageListener implements ImageLoader.ImageListener {
	final CanvasActivity canvasActivity;

	CanvasImageListener(CanvasActivity activity) {

		canvasActivity = activity;

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer result, boolean isImmediate)
	{
		// Volley can call this first with isImmediate true and a null bitmap before the download
		// completes.
		canvasActivity.imageView.setImgTenda(result.getBitmap());
		canvasActivity.imageView.enableCrop();
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		canvasActivity.imageView.setImgTenda(null);
		canvasActivity.imageView.enableCrop();
	}
}
