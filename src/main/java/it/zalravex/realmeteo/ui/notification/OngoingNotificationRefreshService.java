/*
 * Refreshes the ongoing weather notification by updating a cached location from the network
 * provider, requesting a forecast for those coordinates and posting a notification with
 * temperature, description, place and time. Each intent runs updateLastKnowLocation and then, if a
 * location is known, updateOngoingNotification. That method's asynchronous callback formats the
 * text, picks an icon and hands them to buildOngoingNotification. The location and the tap
 * PendingIntent sit in static fields, so they persist across service runs while the process lives.
 * A failed request leaves any notification already shown unchanged.
 */
package it.zalravex.realmeteo.ui.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.Log;

import it.zalravex.realmeteo.BaseActivity;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.utils.Constants;
import it.zalravex.realmeteo.utils.Helper;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */

public class OngoingNotificationRefreshService extends IntentService {

    private final static String TAG = OngoingNotificationRefreshService.class.getSimpleName();
    /**
     * 120000 ms, the time window passed to Helper.isBetterLocation when comparing a new fix with
     * the cached one.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Stays null until a fix is accepted, and later runs compare new fixes against it.
     */
    private static Location lastKnowLocation = null;
    private static final int ONGOING_NOTIFICATION_INTENT_REQUEST_CODE = 24564121;
    private static PendingIntent pendingIntent;
    private static Context context = RealMeteoApplication.getAppContext();

    public OngoingNotificationRefreshService() {
        super("OngoingNotificationRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        updateLastKnowLocation();

        // If no location has ever been obtained, nothing is requested and the notification is left
        // as it is.
        if (lastKnowLocation != null){
            updateOngoingNotification();
        }
    }

    private static void updateLastKnowLocation(){

        LocationManager locationManager = (LocationManager) RealMeteoApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // Only the network provider is consulted, so if it is disabled the cached location, if
        // any, is used unchanged.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (Helper.isBetterLocation(networkLocation, lastKnowLocation, TWO_MINUTES))
                    lastKnowLocation = networkLocation;
            } catch (SecurityException ex) {
                // Thrown when the app lacks location permission, in which case the cached location
                // is kept.
                Log.d(TAG, "failed to request location update, ignore", ex);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "network provider does not exist, " + ex.getMessage());
            }
        }
    }

    private static void updateOngoingNotification(){

        if (lastKnowLocation != null){

            String longitude = String.valueOf(lastKnowLocation.getLongitude());
            String latitude = String.valueOf(lastKnowLocation.getLatitude());

            // Coordinates are sent as decimal strings and the language as the default locale's
            // code, for example "it" on an Italian device.
            RestManager.getRestManager().getWeatherLocationApi().getForecastFromCoordinates(
                    latitude, longitude, Locale.getDefault().getLanguage(), "true", null,
                    new Callback<WeatherLocationDataModel>() {

                        @Override
                        public void success(WeatherLocationDataModel weatherLocationDataModel, Response response) {

                            // Double.toString gives "21.0" for 21, which becomes "21°", so the
                            // title reads like "21° Sunny". A value such as 21.5 keeps its decimal
                            // and gets no degree sign.
                            String contentTitle = Double.toString(weatherLocationDataModel.getTemperature()).replace(".0", "°")
                                    + " " + weatherLocationDataModel.getDescription();
                            String contentText;
                            int notificationIconResId;

                            // Without a city name only the location name is shown, with no time.
                            // Otherwise the text is the city plus the current time in the device's
                            // format, such as "Rome - 14:30".
                            if(weatherLocationDataModel.getLocationInfo().getCityName() == null){
                                contentText = weatherLocationDataModel.getLocationInfo().getLocationName();
                            }else {
                                contentText = weatherLocationDataModel.getLocationInfo().getCityName() + " - "
                                        + DateUtils.formatDateTime(context, System.currentTimeMillis(),
                                        DateUtils.FORMAT_SHOW_TIME);
                            }

                            if (weatherLocationDataModel.getSymbolCode() != null) {
                                // The drawable name is the symbol code plus "s". getIdentifier
                                // returns 0 when no drawable has that name, and a notification
                                // without a small icon cannot be posted, so d001s stands in.
                                notificationIconResId = context.getResources().getIdentifier(
                                        weatherLocationDataModel.getSymbolCode().concat("s"), "drawable",
                                        context.getPackageName());
                                if (notificationIconResId == 0) {
                                    notificationIconResId = context.getResources().getIdentifier("d001s", "drawable",
                                            context.getPackageName());
                                }
                            } else {
                                // A missing symbol code gets the same fallback icon.
                                notificationIconResId = context.getResources().getIdentifier(
                                        "d001s", "drawable",
                                        context.getPackageName());
                            }

                            buildOngoingNotification(notificationIconResId, contentTitle, contentText);
                        }

                        // Errors are ignored, and the next alarm tries again.
                        @Override
                        public void failure(RetrofitError error) { /*do nothing */ }
                    });
        }
    }

    /**
     * Built once and cached. FLAG_UPDATE_CURRENT keeps the extras current, and
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing BaseActivity in the task.
     */
    private static PendingIntent getPendingIntent() {

        if (pendingIntent == null) {
            Intent intent = new Intent(context, BaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification_id", "OngoingNotification");
            intent.putExtra("location_type", "CurrentLocation");
            pendingIntent = PendingIntent.getActivity(context,
                    ONGOING_NOTIFICATION_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * setOngoing keeps the user from swiping the notification away, and the fixed id makes each
     * call replace the previous one. OngoingNotificationManager cancels by that same id.
     */
    private static void buildOngoingNotification(int icon, String contentTitle, String contentText) {

        Notification ongoingNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setOngoing(true)
                .setContentIntent(getPendingIntent())
                .build();

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(Constants.ONGOING_NOTIFICATION_CODE, ongoingNotification);
    }
}
