/*
 * Receives GCM push messages and turns each one into a system notification that opens
 * BaseActivity. The notification_type in the bundle chooses the path. "Warnings", in any letter
 * case, builds a custom RemoteViews layout with a warning symbol and a title. Any other type
 * builds a standard notification whose small icon is found by drawable name. Both paths put extras
 * on the launch intent, wrap it in a one-shot PendingIntent and post it under an integer id parsed
 * from the bundle. The normal path also records the last type in SharedPreferencesManager to
 * decide when to clear older notifications.
 */
package it.zalravex.realmeteo.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.android.gms.gcm.GcmListenerService;

import it.zalravex.realmeteo.BaseActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;

public class RealMeteoGcmListenerService extends GcmListenerService {

    /**
     * The tag is the parent class's simple name, so log lines appear under GcmListenerService
     * rather than under this class.
     */
    private static final String TAG = GcmListenerService.class.getSimpleName();
    private static final String notTypeDay = "Day";
    private static final String notTypeNight = "Night";
    private NotificationTarget notificationTarget;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        sendNotification(data);
    }

    /**
     * Create and show a notification containing the received GCM message.
     *
     * @param bundle GCM message received.
     */
    private void sendNotification(Bundle bundle) {
        Intent intent = new Intent(this, BaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The bundle must carry notification_type. If it is missing, the value is null and the
        // comparison below throws NullPointerException.
        String notificationType = bundle.getString("notification_type");
        if(!notificationType.equalsIgnoreCase("Warnings")){

            manageNormalNotification(bundle, intent, notificationType);

        }else{
            manageWarningNotification(bundle, intent, notificationType);

        }
    }

    private void manageWarningNotification(Bundle bundle, Intent intent, String notificationType) {
        Notification notification;
        String stationId = "";
        String expirationTime = "";
        int requestCode = 0;
        if(bundle.getString("station_id") != null)
            stationId = bundle.getString("station_id");
        String locationName = bundle.getString("location_name");
        String titleRawMessage = bundle.getString("message");
        String correctBoldTitle = titleRawMessage;
        Uri imageUri = Uri.parse(bundle.getString("url_warning_symbol"));
        String resourceName = extractResourceName(imageUri);
        // Splits a two-line message into a bold title and an expiry text. For "Wind alert\nvalid
        // until evening" the title is "Wind alert" and the expiry is "valid until evening". A
        // one-line message keeps its whole text as the title, with an empty expiry. Any text after
        // a second newline is dropped.
        if( titleRawMessage.contains("\n")){
            correctBoldTitle = titleRawMessage.split("\n")[0];
            expirationTime = titleRawMessage.split("\n")[1];
        }
        // The returned request code is also used as the notification id. A new warning for the
        // same station therefore replaces the old one, and all warnings without a station share id
        // 0.
        requestCode = fillPendingIntent(intent, notificationType, stationId, requestCode, locationName);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);
        RemoteViews remoteNotificationsViews = initializeRemoteView(expirationTime, correctBoldTitle, resourceName);
        notification = prepareWarningNotification(pendingIntent, remoteNotificationsViews);
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(requestCode, notification);
    }

    @NonNull
    private String extractResourceName(Uri imageUri) {
        // Takes the last path segment and cuts it at its final dot, so "/symbols/red_wind.png"
        // gives "red_wind". If the file name has no dot, lastIndexOf returns -1 and substring
        // throws.
        String fileName = imageUri.getEncodedPath().substring(imageUri.getEncodedPath().lastIndexOf('/') + 1);
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    private Notification prepareWarningNotification(PendingIntent pendingIntent, RemoteViews remoteNotificationsViews) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.warning_icon)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)                   //Dismiss from notification list after showing it
                .setSound(defaultSoundUri)
                .setContent(remoteNotificationsViews)
                .setContentIntent(pendingIntent);
        return mBuilder.build();
    }

    /**
     * Glide's into() must run on the main thread, so the load is posted to a Handler on the main
     * looper. The bitmap goes to the notificationTarget field, which must be set before the
     * runnable runs.
     */
    private void postDownloadRequestForImage(Uri imageUri) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Glide.with(getApplicationContext())
                        .load(imageUri)
                        .asBitmap()
                        .into(notificationTarget);
            }
        };

        mainHandler.post(myRunnable);
    }

    @NonNull
    private RemoteViews initializeRemoteView(String expirationTime, String correctBoldTitle, String resourceName) {
        RemoteViews remoteNotificationsViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.warning_notification_layout);
        // getIdentifier looks up the drawable by the name taken from the warning URL, and returns
        // 0 when no drawable has that name.
        remoteNotificationsViews.setImageViewResource(R.id.warning_notification_remote_icon,
                getResources().getIdentifier(
                        resourceName,
                        "drawable",
                        RealMeteoApplication.getAppContext().getPackageName()));
        remoteNotificationsViews.setImageViewResource(R.id.warning_notification_icon, R.mipmap.ic_launcher);
        remoteNotificationsViews.setTextViewText(R.id.warning_notification_title_bold, correctBoldTitle);
        remoteNotificationsViews.setTextViewText(R.id.warning_notification_message, expirationTime);
        return remoteNotificationsViews;
    }

    private int fillPendingIntent(Intent intent, String notificationType, String stationId, int requestCode, String locationName) {
        intent.putExtra("notification_type", notificationType);
        // The location name is stored under the "location_type" key, the same key the normal path
        // uses for its location type.
        intent.putExtra("location_type", locationName);
        if(!TextUtils.isEmpty(stationId)){
            intent.putExtra("station_id", stationId);
            // A non-numeric station id throws NumberFormatException here. An empty or absent one
            // leaves the request code at the value passed in.
            requestCode = Integer.parseInt(stationId);
        }
        return requestCode;
    }

    private void manageNormalNotification(Bundle bundle, Intent intent, String notificationType) {
        String notificationId = bundle.getString("notification_id");
        String locationType = bundle.getString("location_type");
        intent.putExtra("notification_type", notificationType);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("location_type", locationType);
        // notification_id must parse as an int. It is used as both the PendingIntent request code
        // and the notification id, so a message that reuses an id replaces the earlier
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(notificationId), intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getResources().getIdentifier(
                        bundle.getString("current_symbol_code"),
                        "drawable",
                        RealMeteoApplication.getAppContext().getPackageName()))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(bundle.getString("message"))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bundle.getString("message")))
                .setAutoCancel(true)   //Dismiss from notification list after showing it
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Compares against the stored type before updating it. If the last type was "Day" and this
        // one is "Night", every notification from this app is cancelled first, while a second
        // "Night" leaves the earlier ones in place.
        if(!notificationType.equals(SharedPreferencesManager.lastNotificationType())){
            notificationManager.cancelAll();
        }
        SharedPreferencesManager.setLastNotificationType(notificationType);
        notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
    }

}
