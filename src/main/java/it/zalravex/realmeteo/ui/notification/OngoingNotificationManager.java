/*
 * Schedules a repeating half-hour broadcast to OngoingNotificationReceiver and also starts
 * OngoingNotificationRefreshService at once, so the weather notification is refreshed immediately
 * and then on each alarm; removal cancels that alarm and clears the notification. The AlarmManager
 * and the broadcast PendingIntent live in static fields, built lazily on the first create call and
 * reused by later create and remove calls.
 */
package it.zalravex.realmeteo.ui.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.utils.Constants;

public class OngoingNotificationManager {
    private static final String TAG = OngoingNotificationManager.class.getSimpleName();
    /**
     * Fixed request code, so every call resolves to the same broadcast PendingIntent and a new
     * setRepeating replaces the earlier alarm instead of adding a second one.
     */
    private static final int ALARM_MANAGER_PENDING_INTENT_REQUEST_CODE = 37485;
    private static AlarmManager alarmMgr;
    private static PendingIntent alarmIntent;
    /**
     * Application context read once when the class loads, so it must already be available at that
     * point.
     */
    private static Context context = RealMeteoApplication.getAppContext();

    private OngoingNotificationManager () { // private constructor
    }

    private static class InstanceHolder {
        private static final OngoingNotificationManager ongoingNotificationManagerInstance = new OngoingNotificationManager();
    }

    public static OngoingNotificationManager getInstance () {
        return OngoingNotificationManager.InstanceHolder.ongoingNotificationManagerInstance;
    }

    public void createOngoingNotification () {

        if (alarmIntent == null) {
            Intent intent = new Intent(context, OngoingNotificationReceiver.class);
            intent.setAction("ONGOING_NOTIFICATION_ALARM_MANAGER");
            alarmIntent = PendingIntent.getBroadcast(context, ALARM_MANAGER_PENDING_INTENT_REQUEST_CODE,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.d(TAG, "Created instance of alarmIntent");
        }

        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Log.d(TAG, "Created instance of alarmMgr");
        }

        // Repeat the alarm every 30 minutes.
        alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);

        Intent service = new Intent(context, OngoingNotificationRefreshService.class);
        context.startService(service);
    }

    public void removeOnGoingNotification () {

        // alarmMgr is only assigned in createOngoingNotification, so the alarm is cancelled only
        // if that ran earlier in this process.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
            Log.d(TAG, "Canceled alarmMgr");
        }

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id the refresh service passes to notify, so this removes the notification it
        // posted.
        mNotificationManager.cancel(Constants.ONGOING_NOTIFICATION_CODE);
    }

}
