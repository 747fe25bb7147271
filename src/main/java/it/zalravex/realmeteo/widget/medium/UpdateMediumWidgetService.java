/*
 * Refreshes medium weather widgets. For each id it receives, it resolves the stored location,
 * fetches weather data from RestManager asynchronously and pushes a rebuilt RemoteViews to the
 * widget. onStartCommand loads the AppWidgetManager and the generic settings into fields that
 * stopRefreshMode and the request callbacks read later, so it must run before them. A widget whose
 * city no longer exists gets a prompt that reopens the configuration screen. A request that cannot
 * be made or that fails puts the widget back into its idle reload state. The remaining helpers
 * build the PendingIntents attached to the widget's tappable views.
 */
package it.zalravex.realmeteo.widget.medium;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;

import it.zalravex.realmeteo.BaseActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.datamodel.db.LastKnowLocation;
import it.zalravex.realmeteo.datamodel.widgets.MediumWidgetData;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateMediumWidgetService extends Service {

    private static final String TAG = UpdateMediumWidgetService.class.getSimpleName();
    /**
     * Set at the start of each onStartCommand. stopRefreshMode uses it because that method takes
     * no manager parameter.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Read once per start command, and read again by convertTemp inside the request callbacks.
     */
    private GenericSettings mGenericSettings;

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means the service cannot be bound and is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        appWidgetManager = AppWidgetManager.getInstance(RealMeteoApplication.getAppContext());
        // A start without ids, including one with a null intent, updates nothing and simply stops.
        if (intent != null && intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            Log.d(TAG, "onStartCommand, widget ids: " + Arrays.toString(allWidgetIds));

            mGenericSettings = RealmManager.readGenericSettings();

            for (int widgetId : allWidgetIds) {
                String cityId = RealMeteoWidgetMediumConfigureActivity.getWidgetCityId(this, widgetId);
                // A null key and a city missing from the database are both treated as a deleted
                // location.
                if (cityId != null && RealmManager.getCityFromId(cityId) != null) {
                    // The raw set is read again because askServerForUpdateAndSendBackToWidget
                    // extracts latitude and longitude itself.
                    Set<String> coordinates = RealMeteoWidgetMediumConfigureActivity.loadCoordinateForWidget(this, widgetId);
                    if (coordinates != null) {
                        Log.d(TAG, "Get coordinate for widget " + widgetId + ". Asking server");
                        askServerForUpdateAndSendBackToWidget(appWidgetManager, widgetId, coordinates);
                    } else {
                        stopRefreshMode(widgetId);
                    }
                } else { //Handle City Deleted
                    // A full update replaces the whole widget: it shows the deleted-city message,
                    // hides the weather content, clears the background and makes a tap open the
                    // configuration screen for this widget.
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.real_meteo_widget_medium);
                    remoteViews.setViewVisibility(R.id.widget_medium_deleted_city_container, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_medium_linear_container, View.GONE);
                    remoteViews.setImageViewResource(R.id.widget_medium_background, android.R.color.transparent);
                    remoteViews.setOnClickPendingIntent(R.id.widget_medium_deleted_city_container, UpdateMediumWidgetService.createPendingForAddLocation(widgetId));
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
            }
        }
        // stopSelf(startId) stops the service only if no later start request has arrived since
        // this one.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Puts the widget back into its idle state: reload button visible, spinner hidden, tap wired
     * to a manual update. Used whenever no fresh data can be shown; the update is partial, so
     * the data already shown stays.
     */
    private void stopRefreshMode(int widgetId) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_widget_medium);
        remoteViews.setViewVisibility(R.id.widget_medium_reload, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_medium_reload_progress, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.widget_medium_reload, createPendingIntentForUpdate(widgetId));
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Takes the coordinates from the saved set, and replaces the current-location marker with the
     * last known location from the database before any request is made.
     */
    private void askServerForUpdateAndSendBackToWidget(final AppWidgetManager appWidgetManager, final int widgetId, Set<String> coordinate) {
        String szLatitude = RealMeteoWidgetMediumConfigureActivity.extractLatitude(coordinate);
        String szLongitude = RealMeteoWidgetMediumConfigureActivity.extractLongitude(coordinate);

        //user has chosen current location. I query the server only if there are previous saved data in db
        if ("CurrentLocationPrimaryKey".equalsIgnoreCase(szLatitude)
                || "CurrentLocationPrimaryKey".equalsIgnoreCase(szLongitude)) {
            //retrieve user's last saved location
            LastKnowLocation userLastKnowLocation = RealmManager.readLastKnowLocation();
            // Without a last known location there are no coordinates to send, so the widget just
            // returns to idle.
            if (userLastKnowLocation != null) {
                szLatitude = userLastKnowLocation.getLatitude();
                szLongitude = userLastKnowLocation.getLongitude();
                // The true flag makes the tap target point to the current-location entry instead
                // of a coordinate key.
                makeServerRequest(appWidgetManager, widgetId, szLatitude, szLongitude, true);
            } else {
                stopRefreshMode(widgetId);
            }
        } else {
            //the user has chosen a saved city, so its coordinates are available
            makeServerRequest(appWidgetManager, widgetId, szLatitude, szLongitude, false);
        }
    }

    private void makeServerRequest(final AppWidgetManager appWidgetManager, final int widgetId, final String szLatitude, final String szLongitude, final boolean isCurrentLocationRequest) {
        // Sends the device language along with the coordinates. The callback runs when the
        // response arrives, after onStartCommand has returned.
        RestManager.getRestManager().getWidgetDataApi().getMediumWidget(szLatitude, szLongitude, Locale.getDefault().getLanguage(), new Callback<MediumWidgetData>() {
            @Override
            public void success(MediumWidgetData mediumWidgetData, Response response) {
                Log.d(TAG, "Request success for widget " + widgetId);
                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_widget_medium);
                remoteViews.setViewVisibility(R.id.widget_medium_deleted_city_container, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_medium_linear_container, View.VISIBLE);

                String cityname;
                // The displayed name falls back from the location name to the city name, and then
                // to a hyphen.
                if (mediumWidgetData.getLocationInfo() != null && mediumWidgetData.getLocationInfo().getLocationName() != null) {
                    cityname = mediumWidgetData.getLocationInfo().getLocationName();
                } else {
                    if (mediumWidgetData.getLocationInfo() != null && mediumWidgetData.getLocationInfo().getCityName() != null) {
                        cityname = mediumWidgetData.getLocationInfo().getCityName();
                    } else {
                        cityname = getResources().getString(R.string.hyphen_text);
                    }
                }

                String temperature;
                if (mediumWidgetData.getTemperature() != null) {
                    // The cast drops the fraction after conversion. For example, 21.7 converts to
                    // 71.06 in Fahrenheit, and is shown as "71".
                    temperature = String.valueOf((int) convertTemp(mediumWidgetData.getTemperature()));
                    temperature = temperature + (getResources().getString(R.string.grade));
                } else {
                    temperature = getResources().getString(R.string.hyphen_text);
                }

                String maxTemperature = null;
                if (mediumWidgetData.getMaxTemperature() != null) {
                    // Max and min go through the same int cast, which rounds toward zero, so -3.7
                    // is shown as "-3".
                    maxTemperature = String.valueOf((int) (convertTemp(mediumWidgetData.getMaxTemperature())));
                } else {
                    maxTemperature = getResources().getString(R.string.hyphen_text);
                }

                String minTemperature = null;
                if (mediumWidgetData.getMinTemperature() != null) {
                    minTemperature = String.valueOf((int) convertTemp(mediumWidgetData.getMinTemperature()));
                } else {
                    minTemperature = getResources().getString(R.string.hyphen_text);
                }

                int resourceBlueIconId;
                if (mediumWidgetData.getSymbolCode() != null) {
                    // The icon is looked up by resource name: the symbol code plus a suffix string
                    // names a drawable. getIdentifier returns 0 when no drawable has that name.
                    String symbolCodeString = mediumWidgetData.getSymbolCode() + getString(R.string.widget_text);
                    resourceBlueIconId = RealMeteoApplication.getAppContext().getResources().getIdentifier(symbolCodeString, "drawable", RealMeteoApplication.getAppContext().getPackageName());
                } else {
                    resourceBlueIconId = RealMeteoApplication.getAppContext().getResources().getIdentifier("d001widget", "drawable", RealMeteoApplication.getAppContext().getPackageName());
                }

                String weatherDescription;
                if (mediumWidgetData.getWeatherDescription() != null)
                    weatherDescription = mediumWidgetData.getWeatherDescription();
                else
                    weatherDescription = getResources().getString(R.string.hyphen_text);

                // The degree signs are added only here, so maxTemperature and minTemperature hold
                // plain numbers or a hyphen.
                String maxMinTemp = String.format("%s°" + " " + "%s°", maxTemperature, minTemperature);

                String lastWidgetUpdate = "";
                if (mediumWidgetData.getLocationInfo() != null && mediumWidgetData.getLocationInfo().getTimeZone() != null) {
                    // The update time is shown in the location's own time zone when the server
                    // supplies one, and otherwise in the device's zone and time format.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    TimeZone timeZone = TimeZone.getTimeZone(mediumWidgetData.getLocationInfo().getTimeZone());
                    simpleDateFormat.setTimeZone(timeZone);
                    lastWidgetUpdate = simpleDateFormat.format(new Date());
                } else {
                    lastWidgetUpdate = DateUtils.formatDateTime(UpdateMediumWidgetService.this, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME);
                }

                remoteViews.setTextViewText(R.id.widget_medium_last_update, lastWidgetUpdate);
                remoteViews.setTextViewText(R.id.widget_medium_main_temp_weather, temperature);
                remoteViews.setTextViewText(R.id.widget_medium_temp_max_min, maxMinTemp);
                remoteViews.setTextViewText(R.id.widget_medium_cityname, cityname);
                remoteViews.setImageViewResource(R.id.widget_medium_main_weather_icon, resourceBlueIconId);
                remoteViews.setTextViewText(R.id.widget_medium_weather_description, weatherDescription);
                remoteViews.setViewVisibility(R.id.widget_medium_reload, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_medium_reload_progress, View.GONE);

                remoteViews.setOnClickPendingIntent(R.id.widget_medium_reload, UpdateMediumWidgetService.createPendingIntentForUpdate(widgetId));
                // Uses the same key format as getWidgetCityId: either the marker, or the latitude
                // followed by the longitude.
                String latlng = isCurrentLocationRequest ? "CurrentLocationPrimaryKey" : szLatitude + szLongitude;
                PendingIntent pendingIntentClick = createPendingIntentForClick(latlng, widgetId);
                remoteViews.setOnClickPendingIntent(R.id.widget_medium_linear_container, pendingIntentClick);

                // The background is loaded only when this widget's preference is on and the server
                // sent an image URI. Glide loads it asynchronously, and its AppWidgetTarget pushes
                // the bitmap to this widget when it arrives.
                if (RealMeteoWidgetMediumConfigureActivity.loadBackgroundPreferences(RealMeteoApplication.getAppContext(), widgetId)) {
                    if (mediumWidgetData.getBackgroundUri() != null) {
                        AppWidgetTarget appWidgetTarget = new AppWidgetTarget(RealMeteoApplication.getAppContext(), remoteViews, R.id.widget_medium_background, new int[]{widgetId});
                        Uri uri = Uri.parse(mediumWidgetData.getBackgroundUri());
                        Glide.with(RealMeteoApplication.getAppContext()).load(uri).asBitmap().centerCrop().into(appWidgetTarget);
                    }
                }

                Log.d(TAG, "Update Widget UI with widgetId: " + widgetId);
                // A full update, so it replaces the deleted-city view as well as every field set
                // above.
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Request failed for widget " + widgetId);
                error.printStackTrace();
                // On failure the data already shown stays, and only the reload control is
                // restored.
                stopRefreshMode(widgetId);
            }
        });
    }

    public static PendingIntent createPendingIntentForUpdate(int widgetId) {
        Intent intent = new Intent(RealMeteoApplication.getAppContext(), RealMeteoWidgetMedium.class);
        intent.setAction("manualUpdateWidget");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The widget id is used as the request code so each widget gets its own PendingIntent.
        // PendingIntent matching ignores extras, so without it every widget would share one.
        return PendingIntent.getBroadcast(RealMeteoApplication.getAppContext(), widgetId, intent, 0);
    }

    private PendingIntent createPendingIntentForClick(String latlng, int widgetId) {
        Intent intent = new Intent(RealMeteoApplication.getAppContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("setShowCity", latlng);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for this widget, so
        // a tap always carries the latest location key.
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createPendingForAddLocation(int appWidgetId) {
        Intent configIntent = new Intent(RealMeteoApplication.getAppContext(), RealMeteoWidgetMediumConfigureActivity.class);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The widget id extra makes the configuration screen set up this widget instead of closing
        // at once.
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), appWidgetId, configIntent, 0);
    }

    private double convertTemp(double temp) {
        double tempConverted;
        // Unit 1 converts to Fahrenheit, so 10 becomes 50. Unit 0 and any other value leave the
        // temperature as received.
        switch (mGenericSettings.getTempUnit()) {
            case 0: {
                tempConverted = temp;
                break;
            }
            case 1: {
                tempConverted = temp * (1.8) + 32;
                break;
            }
            default: {
                tempConverted = temp;
                break;
            }
        }
        return tempConverted;
    }
}
