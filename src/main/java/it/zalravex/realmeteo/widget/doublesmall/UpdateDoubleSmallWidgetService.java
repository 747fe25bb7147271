/*
 * Refreshes the double-small home-screen widgets. Each start command carries widget ids, and each
 * widget either gets a "deleted city" panel that links to its configure screen or has its
 * coordinates resolved and an asynchronous server request fired. A widget stored with the
 * current-location key uses the last known location instead. The success callback builds the views
 * (city name, temperature converted to the settings unit, icon, click intent), may load a
 * background image with Glide, and pushes them to the widget. mGenericSettings is read once per
 * start command before any request, and convertTemp reads it later inside the callbacks.
 */
package it.zalravex.realmeteo.widget.doublesmall;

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
import it.zalravex.realmeteo.datamodel.widgets.DoubleSmallWidgetData;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateDoubleSmallWidgetService extends Service {

    private static final String TAG = UpdateDoubleSmallWidgetService.class.getSimpleName();
    /**
     * Assigned in onStartCommand before any request starts, so convertTemp can rely on it inside
     * the asynchronous success callbacks.
     */
    private GenericSettings mGenericSettings;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RealMeteoApplication.getAppContext());

        // If the ids extra is absent, no widget is touched, but the service is still stopped
        // below.
        if (intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            final int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            Log.d(TAG, "onStartCommand, widget ids: " + Arrays.toString(allWidgetIds));

            //Read generic settings
            mGenericSettings = RealmManager.readGenericSettings();

            for (int widgetId : allWidgetIds) {
                String widgetCityId = RealMeteoDoubleSmallWidgetConfigureActivity.getWidgetCityId(this, widgetId);
                // A widget whose saved city id is missing, or no longer found in the database,
                // gets the deleted-city panel instead of a request. The transparent background
                // wipes any earlier image, and tapping the panel opens the configure activity for
                // this widget id.
                if (widgetCityId == null || RealmManager.getCityFromId(widgetCityId) == null) {
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.real_meteo_widget_double_small);
                    remoteViews.setViewVisibility(R.id.widget_doublesmall_deleted_city_container, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_doublesmall_linear_container, View.GONE);
                    remoteViews.setImageViewResource(R.id.widget_doublesmall_background, android.R.color.transparent);
                    remoteViews.setOnClickPendingIntent(R.id.widget_doublesmall_deleted_city_container, createPendingForAddLocation(widgetId));
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    continue;
                }

                // If no coordinate set is stored, this widget is left as it is.
                Set<String> widgetSet = RealMeteoDoubleSmallWidgetConfigureActivity.loadCoordinateForWidget(this, widgetId);

                if (widgetSet != null) {
                    Log.d(TAG, "Get coordinate for widget " + widgetId + ". Asking server");
                    askServerForUpdateAndSendBackToWidget(appWidgetManager, widgetId, widgetSet);
                }
            }
        }

        // Runs as soon as the requests are queued, before their responses arrive. Passing startId
        // stops the service only if no newer start request has come in since.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void askServerForUpdateAndSendBackToWidget(final AppWidgetManager appWidgetManager, final int widgetId, Set<String> widgetSet) {
        String requestLatitude = RealMeteoDoubleSmallWidgetConfigureActivity.extractLatitude(widgetSet);
        String requestLongitude = RealMeteoDoubleSmallWidgetConfigureActivity.extractLongitude(widgetSet);
        // Current-location widgets store the key in place of the coordinates, and a match on
        // either part, ignoring case, triggers the substitution.
        if ("CurrentLocationPrimaryKey".equalsIgnoreCase(requestLatitude) || "CurrentLocationPrimaryKey".equalsIgnoreCase(requestLongitude)) {
            //The widget shows the current location: use the last known position
            LastKnowLocation savedLastKnowLocation = RealmManager.readLastKnowLocation();
            //In case we don't have last know position no widget will be updated
            if (savedLastKnowLocation != null) {
                requestLatitude = savedLastKnowLocation.getLatitude();
                requestLongitude = savedLastKnowLocation.getLongitude();
                // Passing true makes the click intent carry the current-location key rather than
                // these coordinates.
                makeServerRequest(appWidgetManager, widgetId, requestLatitude, requestLongitude, true);
            }
        }
        else {
            makeServerRequest(appWidgetManager, widgetId, requestLatitude, requestLongitude, false);
        }
    }

    private void makeServerRequest(final AppWidgetManager appWidgetManager, final int widgetId, final String requestLatitude, final String requestLongitude, final boolean isCurrentLocation) {
        // Sends the device language code, for example "it", and the callback runs later, after
        // onStartCommand has returned.
        RestManager.getRestManager().getWidgetDataApi().getDoubleSmallWidget(requestLatitude, requestLongitude, Locale.getDefault().getLanguage(), new Callback<DoubleSmallWidgetData>() {
            @Override
            public void success(DoubleSmallWidgetData doubleSmallWidgetData, Response response) {
                Log.d(TAG, "Request success for widget " + widgetId);
                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_widget_double_small);
                remoteViews.setViewVisibility(R.id.widget_doublesmall_deleted_city_container, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_doublesmall_linear_container, View.VISIBLE);
                String cityName;
                // Name precedence is the location name, then the city name, then the hyphen
                // placeholder.
                if (doubleSmallWidgetData.getLocationInfo().getLocationName() != null) {
                    cityName = doubleSmallWidgetData.getLocationInfo().getLocationName();
                }
                else if (doubleSmallWidgetData.getLocationInfo().getCityName() != null) {
                    cityName = doubleSmallWidgetData.getLocationInfo().getCityName();
                }
                else {
                    cityName = getResources().getString(R.string.hyphen_text);
                }
                String temperature;
                if (doubleSmallWidgetData.getTemperature() != null) {
                    // The value is truncated to int after conversion, e.g. 21 in unit 1 gives
                    // 21 * 1.8 + 32 = 69.8, shown as 69.
                    int temp = (int) convertTemp(doubleSmallWidgetData.getTemperature());
                    // The int cast truncates toward zero, so -2.7 becomes -2, not -3.
                    temperature = String.valueOf(temp).concat(getResources().getString(R.string.grade));
                }
                else {
                    temperature = getResources().getString(R.string.hyphen_text);
                }
                final int image;
                if (doubleSmallWidgetData.getSymbolCode() != null) {
                    // The drawable name is the symbol code plus the widget_text suffix, looked up
                    // at runtime. getIdentifier returns 0 when no drawable has that name.
                    image = RealMeteoApplication.getAppContext().getResources().getIdentifier(doubleSmallWidgetData.getSymbolCode().concat(getString(R.string.widget_text)), "drawable", RealMeteoApplication.getAppContext().getPackageName());
                }
                else {
                    image = RealMeteoApplication.getAppContext().getResources().getIdentifier("d001widget", "drawable", RealMeteoApplication.getAppContext().getPackageName());
                }

                //Set all the textViews
                remoteViews.setTextViewText(R.id.widget_doublesmall_main_city_name, cityName);
                remoteViews.setTextViewText(R.id.widget_doublesmall_main_temp_weather, temperature);
                remoteViews.setImageViewResource(R.id.widget_doublesmall_main_weather_icon, image);

                String identifier;
                if (!isCurrentLocation) {
                    // Plain string concatenation, e.g. "45.4" and "9.1" give "45.49.1".
                    identifier = requestLatitude + requestLongitude;
                }
                else {
                    identifier = "CurrentLocationPrimaryKey";
                }
                // Using the widget id as the request code keeps one click intent per widget, and
                // FLAG_UPDATE_CURRENT replaces its extra on each refresh.
                PendingIntent pendingIntent = createPendingIntent(identifier, widgetId);
                remoteViews.setOnClickPendingIntent(R.id.widget_doublesmall_main_container, pendingIntent);

                // The background is loaded only when this widget's preference allows it and the
                // server sent a URI. Otherwise the layout's own background stays.
                if (RealMeteoDoubleSmallWidgetConfigureActivity.loadBackgroundPreferences(RealMeteoApplication.getAppContext(), widgetId) && doubleSmallWidgetData.getBackgroundUri() != null) {
                    // AppWidgetTarget pushes the bitmap to this widget by itself once Glide
                    // finishes, which can be after the update below.
                    final AppWidgetTarget appWidgetTarget = new AppWidgetTarget(RealMeteoApplication.getAppContext(), remoteViews, R.id.widget_doublesmall_background, widgetId);
                    Uri uriImageBg = Uri.parse(doubleSmallWidgetData.getBackgroundUri());

                    Glide.with(RealMeteoApplication.getAppContext())
                            .load(uriImageBg)
                            .asBitmap()
                            .centerCrop()
                            .into(appWidgetTarget);
                }

                // Pushes text, icon and click intent right away, without waiting for the
                // background image.
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

            // On failure nothing is pushed, so the widget keeps its previous content.
            @Override
            public void failure(RetrofitError error) {}
        });
    }

    private PendingIntent createPendingIntent(String identifier, int widgetId) {
        Intent intent = new Intent(RealMeteoApplication.getAppContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //The city is identified by lat + lon, or by the current location key
        intent.putExtra("setShowCity", identifier);
        // Widget id as request code keeps each widget's intent distinct. With FLAG_UPDATE_CURRENT
        // the setShowCity extra is overwritten each time.
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createPendingForAddLocation(int widgetId) {
        Intent configureIntent = new Intent(RealMeteoApplication.getAppContext(), RealMeteoDoubleSmallWidgetConfigureActivity.class);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // With flags 0, an existing matching PendingIntent is returned as is. Its only extra is
        // this same widget id, so the reused intent still opens the right configuration.
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), widgetId, configureIntent, 0);
    }

    /**
     * Unit 1 applies the Fahrenheit formula, e.g. 10 gives 10 * 1.8 + 32 = 50. Unit 0 and any
     * other value return the input unchanged.
     */
    private double convertTemp(double temp) {
        switch (mGenericSettings.getTempUnit()){
            case 0:
                return temp;
            case 1:
                return (temp * 1.8) + 32;

            default:
                return temp;
        }
    }
}
