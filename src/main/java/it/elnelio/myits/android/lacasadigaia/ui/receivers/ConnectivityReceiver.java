/*
 * On any broadcast it receives, reports NetworkUtil.isOnline() to the listener given at
 * construction, ignoring the intent's action and extras. With a null listener it does nothing.
 */
package it.elnelio.myits.android.lacasadigaia.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.elnelio.myits.android.lacasadigaia.callback.ResultListener;
import it.elnelio.myits.android.lacasadigaia.request.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver{

    private ResultListener resultListener;

    public ConnectivityReceiver(ResultListener resultListener){
        this.resultListener=resultListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(resultListener != null){
            resultListener.onResult(NetworkUtil.isOnline());
        }
    }
}
