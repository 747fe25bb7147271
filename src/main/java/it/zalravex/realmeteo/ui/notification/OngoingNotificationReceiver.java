/*
 * Acts on the half-hour alarm and on boot broadcasts only while the ongoing notification
 * preference is on. After boot it schedules everything again through OngoingNotificationManager,
 * since alarms do not survive a reboot. For any other action it starts the refresh service only if
 * the device is connected.
 */
package it.zalravex.realmeteo.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.zalravex.realmeteo.network.ConnectionManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;

public class OngoingNotificationReceiver extends BroadcastReceiver {

    private final static String TAG = OngoingNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "Ongoing notification enable: " + SharedPreferencesManager.getOngoingNotificationEnabled() + "\nDevice is connected: " + ConnectionManager.isConnected() + "\nIntent action: " + intent.getAction() + '\n');

        if (SharedPreferencesManager.getOngoingNotificationEnabled()){

            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){

                OngoingNotificationManager.getInstance().createOngoingNotification();

            }else if (ConnectionManager.isConnected()) {

                Intent service = new Intent(context, OngoingNotificationRefreshService.class);
                context.startService(service);

            }
        }
    }
}
