/*
 * Runs on the IntentService worker thread. It asks InstanceID for a token for the sender id kept
 * in resources, saves it, and broadcasts locally. REGISTRATION_COMPLETE is sent at the end of
 * every run, whether or not a token was obtained.
 */
package it.zalravex.realmeteo.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.utils.Constants;

/**
 * Gets the GCM token, stores it and tells the device registration that a token is available.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on network work, which is why it runs here in onHandleIntent and not
            // on the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d(TAG, "GCM Registration Token: " + token);
            SharedPreferencesManager.setDeviceToken(token);
            // DeviceRegistrationManager sends the new token to the server
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.UPDATE_DEVICE_REGISTRATION_INTENT));
        } catch (Exception e) {
            // Any failure leaves the stored token unchanged and skips the update broadcast, but
            // the completion broadcast below still goes out.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.REGISTRATION_COMPLETE));
    }
}
