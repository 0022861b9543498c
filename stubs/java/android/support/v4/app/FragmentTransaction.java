package android.support.v4.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentTransaction: hands on to the framework's.
 * a(id, fragment) replaces, a() commits.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public int a() {
        return transaction.commit();
    }
}
