package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the support library's activity base under its obfuscated name: hands on to the
 * framework's Activity. g() is the action bar, b() the object to retain across a configuration
 * change, c() the retained one, f() the fragment manager.
 */
public class f extends Activity {

    public a g() {
        return new a(getActionBar());
    }

    public Object b() {
        return null;
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        return b();
    }

    public Object c() {
        return getLastNonConfigurationInstance();
    }

    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }
}
