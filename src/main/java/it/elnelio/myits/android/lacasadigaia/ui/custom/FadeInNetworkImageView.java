/*
 * A NetworkImageView that fades each bitmap in over 300 ms from transparent instead of showing it
 * at once.
 */
package it.elnelio.myits.android.lacasadigaia.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class FadeInNetworkImageView extends NetworkImageView {
	
	public FadeInNetworkImageView(Context context) {
		super(context);
	}
	
	public FadeInNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FadeInNetworkImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Every call builds a fresh two-layer TransitionDrawable and starts it at once. The new image
	 * therefore fades in over transparency, not over the image it replaces.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		
		// Initialize the TransitionDrawable with a transparent drawable and the
		// response image
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT),
				new BitmapDrawable(getContext().getResources(), bitmap) });
		// Set the TransitionDrawable as the displayed drawable
		setImageDrawable(td);
		
		// Start the transition
		td.startTransition(300);
	}
}
