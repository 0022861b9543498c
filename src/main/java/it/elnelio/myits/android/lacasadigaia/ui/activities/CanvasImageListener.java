package it.elnelio.myits.android.lacasadigaia.ui.activities;

import com.a.a.ad;

class CanvasImageListener implements com.a.a.a.v {
	final CanvasActivity canvasActivity;

	CanvasImageListener(CanvasActivity activity) {

		canvasActivity = activity;

	}

	@Override
	public void a(com.a.a.a.u result, boolean isImmediate)
	{
		canvasActivity.imageView.setImgTenda(result.b());
		canvasActivity.imageView.enableCrop();
	}

	/**
	 * On error the image is set to null and the canvas redrawn, so no earlier image stays shown.
	 */
	@Override
	public void a(ad error)
	{
		canvasActivity.imageView.setImgTenda(null);
		canvasActivity.imageView.enableCrop();
	}
}
