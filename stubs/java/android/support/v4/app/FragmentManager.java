package android.support.v4.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentManager: hands on to the framework's.
 * a(id) finds a fragment, a() begins a transaction, b() executes the pending ones.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment a(int id) {
        return manager.findFragmentById(id);
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean b() {
        return manager.executePendingTransactions();
    }
}
