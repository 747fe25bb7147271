/*
 * Service that fills the single-small widgets. For each requested widget ID it reads the saved
 * city through the configure activity's static helpers and checks that the city still exists. If
 * the city is gone, it shows a deleted-city panel that reopens configuration. Otherwise it asks
 * the server for that location, or for the last known location when the widget follows current
 * location. In the asynchronous success callback it builds the RemoteViews with name, temperature,
 * icon, a click intent and an optional background. The temperature unit comes from
 * mGenericSettings, which onStartCommand loads before any request is sent.
 */
package it.zalravex.realmeteo.widget.singlesmall;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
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
import it.zalravex.realmeteo.datamodel.widgets.SingleSmallWidgetData;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateSingleSmallWidgetService extends Service {

    private static final String TAG = UpdateSingleSmallWidgetService.class.getSimpleName();
    /**
     * Loaded at each start command and read later by convertTemp inside network callbacks; a later
     * start replaces it for callbacks that have not yet run.
     */
    private GenericSettings mGenericSettings;

    public UpdateSingleSmallWidgetService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RealMeteoApplication.getAppContext());
        // Without the ID array no widget is touched, but the service still asks to stop below.
        if (intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            Log.d(TAG, "onStartCommand, widget ids: " + Arrays.toString(allWidgetIds));

            // fetch generic settings to be able to convert temperature
            // in the right unit measure
            mGenericSettings = RealmManager.readGenericSettings();

            for (int widgetId : allWidgetIds) {
                // Returns null when the widget has no saved coordinates; otherwise lat and lon are
                // joined, for example "45.1" and "9.2" give "45.19.2", or the fixed
                // current-location key is returned.
                String cityId = RealmeteoWidgetSingleSmallConfigureActivity.getWidgetCityId(this, widgetId);
                // check if city id is valid and check that city wasn't removed
                // before updating
                if (cityId != null && RealmManager.getCityFromId(cityId) != null) {
                    // The set is read a second time because getWidgetCityId returns only the
                    // joined id, while the request needs latitude and longitude separately.
                    Set<String> coordinate = RealmeteoWidgetSingleSmallConfigureActivity.loadCoordinateForWidget(this,
                            widgetId);
                    if (coordinate != null) {
                        Log.d(TAG, "Get coordinate for widget " + widgetId + ". Asking server");
                        askServerForUpdateAndSendBackToWidget(appWidgetManager, widgetId, coordinate);
                    }
                } else {
                    // the user deleted this city, make sure to call deactivated widget update
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.realmeteo_widget_singlesmall);
                    // This panel and the normal content container swap visibility, and the success
                    // path below reverses it, so a widget can recover once it is configured again.
                    remoteViews.setViewVisibility(R.id.widget_singlesmall_deleted_city_container, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_singlesmall_linear_container, View.GONE);
                    remoteViews.setImageViewResource(R.id.widget_background, android.R.color.transparent);
                    remoteViews.setOnClickPendingIntent(R.id.widget_singlesmall_deleted_city_container,
                            createPendingForAddLocation(widgetId));
                    // The deleted-city layout is sent right away for this single widget, with no
                    // network call.
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
            }
        }

        // stopSelf(startId) stops the service only when startId is the most recent start, so an
        // overlapping start keeps it running; the requests above have already been handed off.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't need to bind to this service
        return null;
    }

    /**
     * Chooses which coordinates to send: stored ones for a fixed city, or the saved last known
     * location when either stored value equals the current-location key.
     */
    private void askServerForUpdateAndSendBackToWidget(final AppWidgetManager appWidgetManager,
                                                       final int widgetId, Set<String> coordinate) {
        // The stored entries have the forms "lat:<value>" and "lon:<value>", and the extract
        // helpers drop those four-character prefixes.
        String latitude = RealmeteoWidgetSingleSmallConfigureActivity.extractLatitude(coordinate);
        String longitude = RealmeteoWidgetSingleSmallConfigureActivity.extractLongitude(coordinate);
        // check if this city is about current location
        if (!"CurrentLocationPrimaryKey".equalsIgnoreCase(latitude)
                && !"CurrentLocationPrimaryKey".equalsIgnoreCase(longitude)) {
            // so is not current location and can send request that way
            makeServerRequest(appWidgetManager, widgetId, latitude, longitude, false);
        } else {
            // so it is about current location
            // fetch last know location.
            LastKnowLocation savedLastKnowLocation = RealmManager.readLastKnowLocation();
            // When no location has been saved, no request is made and the widget keeps what it
            // last showed.
            if (savedLastKnowLocation != null) {
                String requestLatitude = savedLastKnowLocation.getLatitude();
                String requestLongitude = savedLastKnowLocation.getLongitude();
                // The true flag makes the callback attach the fixed current-location key, not
                // these live coordinates, to the click intent.
                makeServerRequest(appWidgetManager, widgetId, requestLatitude, requestLongitude, true);
            }
        }

    }

    private void makeServerRequest(final AppWidgetManager appWidgetManager, final int widgetId,
                                   final String latitude, final String longitude,
                                   final boolean isCurrentLocationRequest) {
        // The device language code, for example "it", is sent so the server can localise the city
        // name and data.
        RestManager.getRestManager().getWidgetDataApi().getSingleSmallWidget(latitude,
                longitude, Locale.getDefault().getLanguage(), new Callback<SingleSmallWidgetData>() {
                    @Override
                    public void success(SingleSmallWidgetData singleSmallWidgetData, Response response) {

                        Log.d(TAG, "Request success for widget " + widgetId);
                        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.realmeteo_widget_singlesmall);
                        // show the widget UI
                        remoteViews.setViewVisibility(R.id.widget_singlesmall_deleted_city_container, View.GONE);
                        // Clearing the deleted-city panel here restores a widget that was earlier
                        // shown as removed.
                        remoteViews.setViewVisibility(R.id.widget_singlesmall_linear_container, View.VISIBLE);

                        String cityName;
                        // validate the data from the city name
                        if (singleSmallWidgetData.getCityName() != null) {
                            cityName = singleSmallWidgetData.getCityName();
                        } else {
                            // A missing field falls back to the hyphen string, and the temperature
                            // is treated the same way below, so a partial response still renders.
                            cityName = getResources().getString(R.string.hyphen_text);
                        }

                        // The cast truncates after conversion; for example 21.7 with unit 1 gives
                        // 71.06, shown as 71.
                        String temperature;
                        // validate received temperature data
                        if (singleSmallWidgetData.getTemperature() != null) {
                            // convert temp in right grade
                            int temperatureConverted = (int)
                                    convertTemp(singleSmallWidgetData.getTemperature());

                            // build temperature string
                            temperature = String.valueOf(temperatureConverted)
                                    .concat(getResources().getString(R.string.grade));
                        } else {
                            // temperature data, not valid, use default
                            temperature = getResources().getString(R.string.hyphen_text);
                        }
                        // weatherIcon id
                        int weatherIconId;
                        // The drawable name is the symbol code plus the widget_text suffix string;
                        // getIdentifier returns 0 when no drawable has that name.
                        if (singleSmallWidgetData.getWeatherSymbolCode() != null) {
                            weatherIconId = RealMeteoApplication.getAppContext().getResources().getIdentifier(
                                    singleSmallWidgetData.getWeatherSymbolCode().concat(getString(R.string.widget_text)), "drawable",
                                    RealMeteoApplication.getAppContext().getPackageName());
                        } else {
                            // load default icon
                            weatherIconId = RealMeteoApplication.getAppContext().getResources().getIdentifier(
                                    "d001widget", "drawable", RealMeteoApplication.getAppContext().getPackageName());

                        }

                        remoteViews.setTextViewText(R.id.widget_singlesmall_city_name, cityName);
                        remoteViews.setTextViewText(R.id.widget_main_temp_weather, temperature);
                        remoteViews.setImageViewResource(R.id.widget_singlesmall_mainweather_icon, weatherIconId);
                        // populate intent, which is used when  user touch on the widget
                        String cityIdToBeLoaded;
                        // The id built here has the same form getWidgetCityId produces, either the
                        // fixed key or lat joined with lon.
                        if (isCurrentLocationRequest) {
                            // is current location request, so need to use fixed city id
                            cityIdToBeLoaded = "CurrentLocationPrimaryKey";
                        } else {
                            // is a normal city request
                            cityIdToBeLoaded = latitude.concat(longitude);
                        }
                        // The widget ID is used as the request code, so each widget gets its own
                        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the city extra when the
                        // same widget refreshes.
                        PendingIntent pendingLaunchIntent = createPendingIntent(cityIdToBeLoaded,widgetId);
                        remoteViews.setOnClickPendingIntent(R.id.widget_singlesmall_main_container, pendingLaunchIntent);


                        // The background is loaded only when the widget's saved flag is true and
                        // the response has a URL; otherwise the background view is left as the
                        // layout defines it.
                        if (RealmeteoWidgetSingleSmallConfigureActivity
                                .loadBackgroundPreferences(RealMeteoApplication.getAppContext(),widgetId)
                                && singleSmallWidgetData.getBackgroundUrl() != null) {
                            Uri backgroundUri = Uri.parse(singleSmallWidgetData.getBackgroundUrl());
                            // Glide's AppWidgetTarget puts the bitmap into these RemoteViews and
                            // pushes its own update for this widget when loading finishes, after
                            // the text update sent below.
                            AppWidgetTarget appWidgetTarget =
                                    new AppWidgetTarget(RealMeteoApplication.getAppContext(),
                                            remoteViews,R.id.widget_background, widgetId);
                            // only if the user enabled background image show it
                            Glide.with(RealMeteoApplication.getAppContext()).load(backgroundUri)
                                    .asBitmap().into(appWidgetTarget);
                        }
                        // send data to widget
                        appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    }

                    // On failure nothing is sent, so the widget keeps its previous content until
                    // the next refresh.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    // method which creates a pending intent, which is called when user open this widget
    private PendingIntent createPendingIntent(String cityId,int requestId) {

        Intent launchAppIntent = new Intent(RealMeteoApplication.getAppContext(),
                BaseActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing BaseActivity in its task
        // so that instance receives the intent.
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.putExtra("setShowCity", cityId);
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(),requestId, launchAppIntent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Method which creates a pending intent, to be called when user open this widget after location deletion
    public static PendingIntent createPendingForAddLocation(int requestId) {
        Intent configureIntent = new Intent(RealMeteoApplication.getAppContext(),
                RealmeteoWidgetSingleSmallConfigureActivity.class);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // add widget id extra to be used on configuration activity
        configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, requestId );
        // Flags 0 keep an existing PendingIntent for the same widget ID unchanged, which is
        // harmless because the only extra is that same ID; it stays apart from
        // createPendingIntent's intent because the target activity differs.
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(),requestId, configureIntent,0);
    }

    private double convertTemp(double temperature) {
        double valueToReturn;
        // Unit 0, and any value other than 0 or 1, leave the Celsius value unchanged.
        switch (mGenericSettings.getTempUnit()) {
            case 0:
                valueToReturn = temperature;
                break;
            case 1:
                // Celsius to Fahrenheit, for example 10 gives 50 and -5 gives 23.
                valueToReturn = (temperature * 1.8) + 32;
                break;
            default:
                valueToReturn = temperature;
                break;

        }
        return valueToReturn;
    }
}
