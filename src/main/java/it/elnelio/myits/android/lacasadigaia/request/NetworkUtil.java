/*
 * Reports whether an active network exists and is connected or connecting. The ConnectivityManager
 * is fetched once, when the class loads, so App.instance must already be set before the first
 * call.
 */
package it.elnelio.myits.android.lacasadigaia.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.elnelio.myits.android.lacasadigaia.App;

public final class NetworkUtil {
    private static ConnectivityManager connectivityManager =
            (ConnectivityManager) App.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    public static boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
