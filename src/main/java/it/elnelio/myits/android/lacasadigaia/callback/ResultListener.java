/*
 * A one-method callback taking a boolean outcome, so a lambda can implement it.
 */
package it.elnelio.myits.android.lacasadigaia.callback;

/**
 * Receives the outcome of an operation, such as whether the network is available.
 */
public interface ResultListener {

    void onResult(boolean result);
}
