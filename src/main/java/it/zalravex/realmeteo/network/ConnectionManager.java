package it.zalravex.realmeteo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.zalravex.realmeteo.RealMeteoApplication;

/**
 * Tells whether the device has a network to send requests on.
 */
public class ConnectionManager {

    /**
     * True when there is an active network that is connected or connecting.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RealMeteoApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
