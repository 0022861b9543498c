/*
 * Forwards every click on its view to TendaCatalogoActivity.onBackPressed, so the view acts like
 * the system Back key.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final TendaCatalogoActivity activity;

    BackClickListener(TendaCatalogoActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
