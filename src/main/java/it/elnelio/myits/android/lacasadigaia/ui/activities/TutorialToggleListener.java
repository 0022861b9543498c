/*
 * Saves the inverse of a checkbox state as the showTutorial preference, so checking the box stores
 * false. commit writes synchronously before returning.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.widget.CompoundButton;

class TutorialToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SelezionaFotoActivity activity;

    TutorialToggleListener(SelezionaFotoActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        activity.preferences.edit().putBoolean("showTutorial", !isChecked).commit();
    }
}
