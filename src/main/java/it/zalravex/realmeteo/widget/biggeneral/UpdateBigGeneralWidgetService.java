/*
 * Refreshes the big general home-screen widgets. For each widget id in the start intent, it either
 * shows a removed-city panel that links to the configure screen, or requests weather for the
 * widget's saved coordinates (or the last known device location) and fills the layout from the
 * reply. Replies arrive later in a Retrofit callback, which builds a full RemoteViews, pushes it,
 * and may load a background image through Glide. When coordinates, a saved location or the reply
 * are missing, stopRefreshMode restores only the reload button. onStartCommand sets the widget
 * manager and settings fields that the callbacks and converters read afterwards.
 */
package it.zalravex.realmeteo.widget.biggeneral;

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
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.ConvertibleWindSpeedValue;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.KilometersWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.MeterWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.MilesWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.NodesWindSpeed;
import it.zalravex.realmeteo.datamodel.widgets.BigGeneralWidgetData;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateBigGeneralWidgetService extends Service{

    private static final String TAG = UpdateBigGeneralWidgetService.class.getSimpleName();
    /**
     * Set on every start and read again by stopRefreshMode and the asynchronous callbacks after
     * onStartCommand has returned.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Loaded once per start that carries widget ids, before any request is made, because
     * convertTemp and the wind unit label in the success callback read their unit indexes from it.
     */
    private GenericSettings mGenericSettings;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        // Fetched before the id check, so the field is set on every start.
        appWidgetManager = AppWidgetManager.getInstance(RealMeteoApplication.getAppContext());

        // A null intent, or one without the ids extra, skips all work, but the service still stops
        // itself below.
        if (intent != null && intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            Log.d(TAG, "onStartCommand, widget ids: " + Arrays.toString(allWidgetIds));

            mGenericSettings = RealmManager.readGenericSettings();

            for (int widgetId : allWidgetIds) {

                // A null id, or an id no longer found in Realm, means the widget's city was
                // removed.
                String widgetCityId = RealMeteoBigGeneralWidgetConfigureActivity.getWidgetCityId(UpdateBigGeneralWidgetService.this, widgetId);

                if (widgetCityId == null || RealmManager.getCityFromId(widgetCityId) == null) {

                    RemoteViews remoteViews = new RemoteViews(UpdateBigGeneralWidgetService.this.getPackageName(), R.layout.real_meteo_widget_big_general);

                    // Switches to the removed-city panel and hides the weather content. The
                    // background is cleared to transparent so that an earlier image does not show
                    // behind the panel.
                    remoteViews.setViewVisibility(R.id.widget_big_gen_deleted_city_container, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_big_gen_linear_container, View.GONE);

                    remoteViews.setImageViewResource(R.id.widget_big_gen_background, android.R.color.transparent);

                    // Tapping the panel reopens the configure screen for this same widget id so
                    // that a new location can be chosen.
                    remoteViews.setOnClickPendingIntent(R.id.widget_big_gen_deleted_city_container, createPendingForAddLocation(widgetId));

                    appWidgetManager.updateAppWidget(widgetId, remoteViews);

                } else {

                    // Without a saved coordinate set there is nothing to query, so only the reload
                    // state is restored.
                    Set<String> coordinate = RealMeteoBigGeneralWidgetConfigureActivity.loadCoordinatePref(UpdateBigGeneralWidgetService.this, widgetId);

                    if (coordinate != null) {
                        Log.d(TAG, "Get coordinate for widget " + widgetId + ". Asking server");

                        askServerForUpdateAndSendBackToWidget(appWidgetManager, widgetId, coordinate);
                    } else {
                        stopRefreshMode(widgetId);
                    }
                }
            }
        }

        // stopSelf(startId) stops the service only if this is the most recent start. The requests
        // made above complete later in their callbacks, not here.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void askServerForUpdateAndSendBackToWidget(final AppWidgetManager appWidgetManager, final int widgetId, Set<String> coordinate) {

        final String latitude = RealMeteoBigGeneralWidgetConfigureActivity.extractLatitude(coordinate);
        final String longitude = RealMeteoBigGeneralWidgetConfigureActivity.extractLongitude(coordinate);


        // The literal "CurrentLocationPrimaryKey" in either part marks a widget that follows the
        // device location instead of fixed coordinates.
        if (!"CurrentLocationPrimaryKey".equalsIgnoreCase(latitude) &&
                !"CurrentLocationPrimaryKey".equalsIgnoreCase(longitude)) {

            makeServerRequest(appWidgetManager, widgetId, latitude, longitude, false);

        } else {
            // Uses the last location stored in Realm. If none has been stored yet, the widget only
            // leaves refresh mode.
            LastKnowLocation savedLastKnowLocation = RealmManager.readLastKnowLocation();
            if (savedLastKnowLocation != null) {

                final String requestLatitude = savedLastKnowLocation.getLatitude();
                final String requestLongitude = savedLastKnowLocation.getLongitude();

                // Passing true makes the tap target carry the current-location key instead of
                // these coordinates.
                makeServerRequest(appWidgetManager, widgetId, requestLatitude, requestLongitude, true);
            } else {
                stopRefreshMode(widgetId);
            }
        }
    }

    /**
     * Sends one request per widget with the device language code and handles the reply
     * asynchronously. Success rebuilds the whole layout, and failure only restores the reload
     * button. The parameters are final because the anonymous callback captures them.
     */
    private void makeServerRequest(final AppWidgetManager appWidgetManager, final int widgetId, final String latitude, final String longitude, final boolean isCurrentLocationRequest) {
        RestManager.getRestManager().getWidgetDataApi().getBigGeneralWidget(latitude, longitude, Locale.getDefault().getLanguage(), new Callback<BigGeneralWidgetData>() {
            @Override
            public void success(BigGeneralWidgetData bigGeneralWidgetData, Response response) {

                Log.d(TAG, "Request success for widget " + widgetId);

                // A new full RemoteViews replaces everything shown, so every view must be set
                // below, including the visibility of the removed-city panel.
                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_widget_big_general);

                remoteViews.setViewVisibility(R.id.widget_big_gen_deleted_city_container, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_big_gen_linear_container, View.VISIBLE);

                String[] measureUnitWind = getResources().getStringArray(R.array.wind_unit);

                String cityName;

                // Name precedence is the location name, then the city name, then a hyphen when
                // location info or both names are missing.
                if (bigGeneralWidgetData.getLocationInfo() != null && bigGeneralWidgetData.getLocationInfo().getLocationName() != null) {
                    cityName = bigGeneralWidgetData.getLocationInfo().getLocationName();
                } else if (bigGeneralWidgetData.getLocationInfo() != null && bigGeneralWidgetData.getLocationInfo().getCityName() != null) {
                    cityName = bigGeneralWidgetData.getLocationInfo().getCityName();
                }
                else {
                    cityName = getResources().getString(R.string.hyphen_text);
                }

                // Each value falls back to the hyphen string when the server omits it.
                String temperature, maxTemperature, minTemperature, precipitationProbability, humidity, windSpeed, tempMaxMinFormattedString;

                int windDirection, weather;

                if (bigGeneralWidgetData.getTemperature() != null) {

                    // The cast truncates the converted result. For example, 21 in unit 1 gives
                    // 69.8, which is shown as 69.
                    int tempNumber = (int) convertTemp(bigGeneralWidgetData.getTemperature());
                    temperature = String.valueOf(tempNumber).concat(getResources().getString(R.string.grade));
                } else {
                    temperature = getResources().getString(R.string.hyphen_text);
                }
                if (bigGeneralWidgetData.getMaxTemperature() != null) {

                    int tempNumber = (int) convertTemp(bigGeneralWidgetData.getMaxTemperature());
                    maxTemperature = String.valueOf(tempNumber);
                }
                else {
                    maxTemperature = getResources().getString(R.string.hyphen_text);
                }

                if (bigGeneralWidgetData.getMinTemperature() != null) {

                    int tempNumber = (int) convertTemp(bigGeneralWidgetData.getMinTemperature());
                    minTemperature = String.valueOf(tempNumber);
                } else {
                    minTemperature = getResources().getString(R.string.hyphen_text);
                }

                // Both values get a degree sign even when one is the hyphen placeholder. For
                // example, max 25.6 and min 14.2 in unit 0 give "25° 14°".
                tempMaxMinFormattedString = String.format("%s° %s°", maxTemperature, minTemperature);

                if (bigGeneralWidgetData.getPrecipitationProbability() != null) {
                    // Pattern "#" with CEILING rounds any fraction up, so 12.1 shows as "13%" and
                    // 12.0 as "12%".
                    DecimalFormat df = new DecimalFormat("#");
                    df.setRoundingMode(RoundingMode.CEILING);
                    precipitationProbability = df.format(bigGeneralWidgetData.getPrecipitationProbability()).concat("%");

                } else {
                    precipitationProbability = getResources().getString(R.string.hyphen_text);
                }
                if (bigGeneralWidgetData.getHumidity() != null) {
                    // intValue() keeps only the integer part, so 67.9 would show as "67%".
                    humidity = String.valueOf(bigGeneralWidgetData.getHumidity().intValue()).concat("%");
                } else {
                    humidity = getResources().getString(R.string.hyphen_text);
                }

                if (bigGeneralWidgetData.getWindSpeed() != null) {

                    // Keeps at most one decimal and rounds toward zero, so a converted 12.37 shows
                    // as "12.3" and 12.0 shows as "12". The conversion reads the wind unit from
                    // Realm again.
                    DecimalFormat df = new DecimalFormat("#.#");
                    df.setRoundingMode(RoundingMode.DOWN);
                    windSpeed = df.format(convertWindSpeed(bigGeneralWidgetData.getWindSpeed()));

                } else {
                    windSpeed = getResources().getString(R.string.hyphen_text);
                }

                if (bigGeneralWidgetData.getWindDirection() != null) {
                    // Drawables are looked up by name at runtime, so the names built here and in
                    // getWindDirectionResId must exist in the package. A missing direction uses
                    // wind_s, while an unrecognised one becomes wind_n.
                    windDirection = RealMeteoApplication.getAppContext().getResources().getIdentifier(getWindDirectionResId(bigGeneralWidgetData.getWindDirection()), "drawable", RealMeteoApplication.getAppContext().getPackageName());
                } else {
                    windDirection = RealMeteoApplication.getAppContext().getResources().getIdentifier("wind_s", "drawable", RealMeteoApplication.getAppContext().getPackageName());
                }
                if (bigGeneralWidgetData.getSymbolCode() != null) {
                    // The icon name is the server symbol code with the widget_text string
                    // appended. Without a code, the fixed d001widget drawable is used.
                    weather = RealMeteoApplication.getAppContext().getResources().getIdentifier(bigGeneralWidgetData.getSymbolCode().concat(getString(R.string.widget_text)), "drawable", RealMeteoApplication.getAppContext().getPackageName());
                } else {
                    weather = RealMeteoApplication.getAppContext().getResources().getIdentifier("d001widget", "drawable", RealMeteoApplication.getAppContext().getPackageName());
                }

                String weatherDescription;

                if (bigGeneralWidgetData.getWeatherDescription() != null) {
                    weatherDescription = bigGeneralWidgetData.getWeatherDescription();
                } else {
                    weatherDescription = getResources().getString(R.string.hyphen_text);
                }

                String lastUpdateString;

                if (bigGeneralWidgetData.getLocationInfo() != null && bigGeneralWidgetData.getLocationInfo().getTimeZone() != null) {
                    // With a server time zone, the reply time is shown as 24-hour HH:mm in the
                    // location's zone, and an ID that TimeZone does not recognise falls back to
                    // GMT. Otherwise the device's own time format and zone are used.
                    SimpleDateFormat mainDateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    TimeZone timeZone = TimeZone.getTimeZone(bigGeneralWidgetData.getLocationInfo().getTimeZone());
                    mainDateFormatter.setTimeZone(timeZone);
                    lastUpdateString = mainDateFormatter.format(new Date());

                } else {
                    lastUpdateString = DateUtils.formatDateTime(UpdateBigGeneralWidgetService.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
                }

                remoteViews.setTextViewText(R.id.widget_big_general_last_update, lastUpdateString);

                remoteViews.setTextViewText(R.id.widget_big_gen_main_temp_weather, temperature);
                remoteViews.setTextViewText(R.id.widget_big_gen_temp_max_min, tempMaxMinFormattedString);
                remoteViews.setTextViewText(R.id.widget_big_gen_cityname, cityName);
                remoteViews.setImageViewResource(R.id.widget_big_gen_main_weather_icon, weather);
                remoteViews.setTextViewText(R.id.widget_big_gen_precipitation_value, precipitationProbability);
                remoteViews.setTextViewText(R.id.widget_big_gen_humidity_value, humidity);
                remoteViews.setTextViewText(R.id.widget_big_gen_weather_description, weatherDescription);
                // The label comes from the wind_unit array at the stored wind unit index, the same
                // index convertWindSpeed switches on, so the array order has to follow its cases 0
                // to 3.
                remoteViews.setTextViewText(R.id.widget_big_gen_wind_value, windSpeed.concat(measureUnitWind[mGenericSettings.getWindUnit()]));
                remoteViews.setTextViewCompoundDrawables(R.id.widget_big_gen_wind_value, 0, windDirection, 0, 0);

                // Hides the progress indicator and rebinds the reload button, the same as
                // stopRefreshMode does for the non-data paths.
                remoteViews.setViewVisibility(R.id.widget_big_general_reload, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_big_gen_reload_progress, View.GONE);


                remoteViews.setOnClickPendingIntent(R.id.widget_big_general_reload, createPendingIntentForUpdate(widgetId));

                // The key the app uses to open this location is either the current-location
                // literal or latitude and longitude joined with no separator. For example, "45.4"
                // and "9.1" give "45.49.1".
                final String currentLocationPrimaryKey = isCurrentLocationRequest ? "CurrentLocationPrimaryKey" : latitude + longitude;

                PendingIntent launchIntent = createPendingIntentForClick(currentLocationPrimaryKey, widgetId);
                remoteViews.setOnClickPendingIntent(R.id.widget_big_gen_linear_container, launchIntent);

                // The background image loads only when the per-widget preference is on and the
                // server sent a URI. AppWidgetTarget pushes the bitmap into the widget itself when
                // Glide finishes, which can be after the update below.
                if (RealMeteoBigGeneralWidgetConfigureActivity.loadBackgroundPreferences(RealMeteoApplication.getAppContext(), widgetId) && bigGeneralWidgetData.getBackgroundUri() != null) {

                    AppWidgetTarget appWidgetTarget = new AppWidgetTarget(RealMeteoApplication.getAppContext(), remoteViews, R.id.widget_big_gen_background, new int[]{widgetId});

                    Uri backgroundUri = Uri.parse(bigGeneralWidgetData.getBackgroundUri());

                    Glide.with(RealMeteoApplication.getAppContext()).load(backgroundUri)
                            .asBitmap()
                            .centerCrop()
                            .into(appWidgetTarget);

                }

                // Applies text, icons and click targets at once, without waiting for the
                // background image.
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

            @Override
            public void failure(RetrofitError error) {

                Log.d(TAG, "Request failed for widget " + widgetId);

                error.printStackTrace();

                // A failed request leaves the data already shown in place and only ends refresh
                // mode.
                stopRefreshMode(widgetId);
            }
        });
    }

    /**
     * Shows the reload button, hides the progress indicator and rebinds the reload click for this
     * widget. The update is partial, so the data already shown stays.
     */
    private void stopRefreshMode(int widgetId) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_widget_big_general);

        remoteViews.setViewVisibility(R.id.widget_big_general_reload, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_big_gen_reload_progress, View.GONE);

        remoteViews.setOnClickPendingIntent(R.id.widget_big_general_reload, createPendingIntentForUpdate(widgetId));

        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Builds a drawable name from the server direction code. The pairs SO and SW, W and O, and NW
     * and NO each share one drawable, and any other code, including an empty string, gives wind_n.
     * The code must not be null, because a switch on a null String throws NullPointerException, so
     * the caller checks for null first.
     */
    private String getWindDirectionResId(String windDirection) {
        String windDirectionDrawable = "wind_";

        switch (windDirection) {
            case "N":
                windDirectionDrawable = windDirectionDrawable.concat("n");
                break;
            case "NE":
                windDirectionDrawable = windDirectionDrawable.concat("ne");
                break;
            case "E":
                windDirectionDrawable = windDirectionDrawable.concat("e");
                break;
            case "SE":
                windDirectionDrawable = windDirectionDrawable.concat("se");
                break;
            case "S":
                windDirectionDrawable = windDirectionDrawable.concat("s");
                break;
            case "SO":
            case "SW":
                windDirectionDrawable = windDirectionDrawable.concat("so");
                break;
            case "W":
            case "O":
                windDirectionDrawable = windDirectionDrawable.concat("o");
                break;
            case "NW":
            case "NO":
                windDirectionDrawable = windDirectionDrawable.concat("no");
                break;
            default:
                windDirectionDrawable = windDirectionDrawable.concat("n");
                break;
        }

        return windDirectionDrawable;
    }

    /**
     * Broadcasts to the widget provider with action manualUpdateBigGeneralWidget and this widget's
     * id. The id is also the request code, so each widget has its own PendingIntent. With flags 0
     * an existing match keeps its extras, which changes nothing here because the only extra equals
     * the request code.
     */
    public PendingIntent createPendingIntentForUpdate(int appWidgetId) {

        Intent intent = new Intent(RealMeteoApplication.getAppContext(), RealMeteoBigGeneralWidget.class);

        intent.setAction("manualUpdateBigGeneralWidget");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        return PendingIntent.getBroadcast(RealMeteoApplication.getAppContext(), appWidgetId, intent, 0);
    }

    /**
     * Opens BaseActivity with the key under setShowCity. The key can change for the same widget
     * id, and FLAG_UPDATE_CURRENT replaces the extra in an existing PendingIntent, which would
     * otherwise keep the old key.
     */
    private PendingIntent createPendingIntentForClick(String cityId, int widgetId) {

        Intent launchAppIntent = new Intent(RealMeteoApplication.getAppContext(), BaseActivity.class);

        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.putExtra("setShowCity", cityId);

        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), widgetId, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * Carries the widget id and a widgetEditFromService flag to the configure screen.
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start from, and
     * using the widget id as the request code keeps one intent per widget.
     */
    public PendingIntent createPendingForAddLocation(int widgetId){

        Intent configureIntent = new Intent(this, RealMeteoBigGeneralWidgetConfigureActivity.class);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        configureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        configureIntent.putExtra("widgetEditFromService", true);

        return PendingIntent.getActivity(this, widgetId, configureIntent, 0);
    }

    /**
     * Only unit 1 changes the value, applying temp * 1.8 + 32, so 10 becomes 50.0. Unit 0 and any
     * other value return the input unchanged.
     */
    private double convertTemp(double temp){

        double convertedTemp = temp;

        switch (mGenericSettings.getTempUnit()){
            case 0:
                break;
            case 1:
                convertedTemp = temp * 1.8 + 32;
        }
        return convertedTemp;
    }

    /**
     * Unit 1 multiplies by 100, so 1013 becomes 101300.0. Every other unit returns the value as
     * given.
     */
    private double convertPressure(int pressure){

        double convertedPressure = pressure;

        switch (mGenericSettings.getPressureUnit()){
            case 0:
                break;
            case 1:
                convertedPressure = pressure * 100;
        }
        return convertedPressure;
    }

    /**
     * Because the method is static, it reads the wind unit from Realm on each call rather than
     * from the settings field. Units 0 to 3 each pick a converter class, any other value falls
     * back to KilometersWindSpeed, and the chosen class does the arithmetic.
     */
    public static Double convertWindSpeed(Double windSpeed) {

        ConvertibleWindSpeedValue convertedWindSpeed;

        switch (RealmManager.readGenericSettings().getWindUnit()){
            case 0:
                convertedWindSpeed = new KilometersWindSpeed(windSpeed);
                break;
            case 1:
                convertedWindSpeed = new MilesWindSpeed(windSpeed);
                break;
            case 2:
                convertedWindSpeed = new MeterWindSpeed(windSpeed);
                break;
            case 3:
                convertedWindSpeed = new NodesWindSpeed(windSpeed);
                break;
            default:
                convertedWindSpeed = new KilometersWindSpeed(windSpeed);
                break;
        }

        return convertedWindSpeed.getConvertedValue();
    }
}
