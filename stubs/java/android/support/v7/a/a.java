package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar under its obfuscated name: b() hides the
 * framework's ActionBar.
 */
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b() {
        actionBar.hide();
    }
}
