/*
 * Refreshes the big weekly forecast home-screen widgets whose ids arrive in the start intent. For
 * each id it looks up the widget's saved city. A missing or removed city switches the widget to a
 * tap-to-reconfigure panel. Otherwise the saved coordinates, or the last known location for a
 * current-location widget, go to the weather API. The asynchronous success callback builds a
 * complete RemoteViews with city, temperature, five daily icons and weekday labels, click intents
 * and an optional background, then replaces the widget. mGenericSettings must be read in
 * onStartCommand before any request, because convertTemp reads the temperature unit from it.
 */
package it.zalravex.realmeteo.widget.bigweekly;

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
import it.zalravex.realmeteo.datamodel.widgets.BigWeeklyWidgetData;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateBigWeeklyWidgetService extends Service {

    private static final String TAG = UpdateBigWeeklyWidgetService.class.getSimpleName();
    /**
     * Replaced on every start command before any request is sent, so success callbacks from that
     * batch read the unit that was current when they were dispatched.
     */
    private GenericSettings mGenericSettings;
    /**
     * Set at each start so that stopRefreshMode, which takes no manager argument, can push its
     * partial update.
     */
    private AppWidgetManager appWidgetManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only when started with an intent carrying
        // widget ids.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appWidgetManager = AppWidgetManager.getInstance(RealMeteoApplication.getAppContext());
        // Without the widget id array nothing is refreshed and the service just stops itself
        // below.
        if (intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            final int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            Log.d(TAG, "onStartCommand, widget ids: " + Arrays.toString(allWidgetIds));
            mGenericSettings = RealmManager.readGenericSettings();
            for (int widgetId : allWidgetIds) {
                String cityID = RealMeteoBigWeeklyWidgetConfigureActivity.getWidgetCityId(this, widgetId);
                // A widget whose stored city id is absent, or whose city no longer exists in the
                // Realm store, gets the deleted-city panel instead of a request: the forecast
                // container is hidden, the background is cleared to transparent, and tapping opens
                // configuration for this same widget id.
                if (cityID == null || RealmManager.getCityFromId(cityID) == null) {
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.real_meteo_big_weekly_widget);
                    remoteViews.setViewVisibility(R.id.widget_big_week_deleted_city_container, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_big_week_linear_container, View.GONE);
                    remoteViews.setImageViewResource(R.id.widget_big_week_background, android.R.color.transparent);
                    remoteViews.setOnClickPendingIntent(R.id.widget_big_week_deleted_city_container, createPendingForAddLocation(widgetId));
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                } else {
                    // A null set means no coordinates were saved for this widget, so only the
                    // refresh spinner is turned off and the data already shown stays.
                    Set<String> coordinate = RealMeteoBigWeeklyWidgetConfigureActivity.loadCoordPrefWeekly(this, widgetId);
                    if (coordinate != null) {
                        Log.d(TAG, "Get coordinate for widget " + widgetId + ". Asking server");
                        askServerForUpdateAndSendBackToWidget(appWidgetManager, widgetId, coordinate);
                    } else {
                        stopRefreshMode(widgetId);
                    }
                }
            }
        }
        // stopSelf with a start id stops the service only when this is the most recent start
        // request. The server requests are asynchronous, so their results arrive later through the
        // Retrofit callbacks.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Shared exit for every path that ends without new data. It brings back the reload button,
     * hides the progress view and re-arms the manual update. The update is partial, so the data
     * already shown stays.
     */
    private void stopRefreshMode(int widgetId) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_big_weekly_widget);
        remoteViews.setViewVisibility(R.id.widget_big_week_reload, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_big_week_reload_progress, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.widget_big_week_reload, createPendingIntentforUpdate(widgetId));
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * The coordinate set is split by the configure activity's helpers. A current-location widget
     * stores the marker "CurrentLocationPrimaryKey" instead of real numbers, and the marker is
     * swapped for the saved last known position here.
     */
    private void askServerForUpdateAndSendBackToWidget(AppWidgetManager appWidgetManager, int widgetId, Set<String> coordinate) {
        String latitude = RealMeteoBigWeeklyWidgetConfigureActivity.extractLatitude(coordinate);
        String longitude = RealMeteoBigWeeklyWidgetConfigureActivity.extractLongitude(coordinate);

        //Check if it's a current location widget
        final boolean isCurrentLocationRequest;
        // The match ignores case, and a marker in either the latitude or the longitude slot is
        // enough to treat the widget as current-location.
        if ("CurrentLocationPrimaryKey".equalsIgnoreCase(latitude) || "CurrentLocationPrimaryKey".equalsIgnoreCase(longitude)) {
            isCurrentLocationRequest = true;
            LastKnowLocation savedLastKnowLocation = RealmManager.readLastKnowLocation();
            if (savedLastKnowLocation != null) {
                latitude = savedLastKnowLocation.getLatitude();
                longitude = savedLastKnowLocation.getLongitude();
                makeServerRequest(appWidgetManager, widgetId, latitude, longitude, isCurrentLocationRequest);
            } else {
                // With no saved last known location there is nothing to ask for, so no request is
                // sent and only the reload button is restored.
                stopRefreshMode(widgetId);
            }
        } else {
            isCurrentLocationRequest = false;
            makeServerRequest(appWidgetManager, widgetId, latitude, longitude, isCurrentLocationRequest);
        }
    }

    /**
     * The language sent is the bare language code of the device locale, such as "it" or "en". The
     * callback captures the widget id, the coordinates and the current-location flag, because they
     * are needed later to build the click intent.
     */
    private void makeServerRequest(final AppWidgetManager appWidgetManager, final int widgetId, final String latitude, final String longitude, final boolean isCurrentLocationRequest) {
        RestManager.getRestManager().getWidgetDataApi().getBigWeeklyWidget(latitude, longitude, Locale.getDefault().getLanguage(), new Callback<BigWeeklyWidgetData>() {
            @Override
            public void success(final BigWeeklyWidgetData bigWeeklyWidgetData, Response response) {
                Log.d(TAG, "Request success for widget " + widgetId);
                String lastUpdateString;
                // A fresh RemoteViews is sent with a full updateAppWidget at the end, so every
                // view the layout needs is set explicitly here. This includes hiding the
                // deleted-city panel that a previous run may have shown.
                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.real_meteo_big_weekly_widget);
                remoteViews.setViewVisibility(R.id.widget_big_week_deleted_city_container, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_big_week_linear_container, View.VISIBLE);
                final String cityName;
                final String temperature;
                final int[] weatherIconId = new int[5];
                // weekFormat gives the short weekday name in the device locale, such as "Mon".
                // findDateFormat parses the server's year-month-day strings.
                SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                SimpleDateFormat findDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                //City name managing
                if (bigWeeklyWidgetData.getLocationInfo() != null && bigWeeklyWidgetData.getLocationInfo().getLocationName() != null) {
                    cityName = bigWeeklyWidgetData.getLocationInfo().getLocationName();
                } else if (bigWeeklyWidgetData.getLocationInfo() != null && bigWeeklyWidgetData.getLocationInfo().getCityName() != null) {
                    cityName = bigWeeklyWidgetData.getLocationInfo().getCityName();
                } else {
                    cityName = getResources().getString(R.string.hyphen_text);
                }

                //Temperature managing
                if (bigWeeklyWidgetData.getTemperature() != null) {
                    // The value is cut to an int after conversion, so fractions are dropped. For
                    // example, 21 in Fahrenheit gives 69.8, which shows as "69" plus the degree
                    // string.
                    temperature = String.valueOf((int) convertTemp(bigWeeklyWidgetData.getTemperature())) + getResources().getString(R.string.grade);
                } else {
                    temperature = getResources().getString(R.string.hyphen_text);
                }

                //Weather icon managing
                for (int i = 0; i < 5; i++) {
                    if (bigWeeklyWidgetData.getForecastData().get(i).getSymbolCode() != null) {
                        // The drawable name is the day's symbol code with the widget_text string
                        // appended. getIdentifier returns 0 when no drawable has that name. A
                        // missing symbol code falls back to the d001widget drawable.
                        weatherIconId[i] = RealMeteoApplication.getAppContext().getResources().getIdentifier(bigWeeklyWidgetData.getForecastData().get(i).getSymbolCode().concat(getString(R.string.widget_text)), "drawable", RealMeteoApplication.getAppContext().getPackageName());
                    } else {
                        weatherIconId[i] = RealMeteoApplication.getAppContext().getResources().getIdentifier("d001widget", "drawable", RealMeteoApplication.getAppContext().getPackageName());
                    }
                }
                //Date and time managing
                if (bigWeeklyWidgetData.getLocationInfo() != null && bigWeeklyWidgetData.getLocationInfo().getTimeZone() != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    TimeZone tz = TimeZone.getTimeZone(bigWeeklyWidgetData.getLocationInfo().getTimeZone());
                    simpleDateFormat.setTimeZone(tz);
                    lastUpdateString = simpleDateFormat.format(new Date());
                } else {
                    lastUpdateString = DateUtils.formatDateTime(UpdateBigWeeklyWidgetService.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
                }

                remoteViews.setTextViewText(R.id.widget_big_week_last_update, lastUpdateString);
                remoteViews.setTextViewText(R.id.widget_big_week_main_temp_weather, temperature);
                remoteViews.setTextViewText(R.id.widget_big_week_cityname, cityName);
                remoteViews.setImageViewResource(R.id.widget_big_week_first_day_weather_icon, weatherIconId[0]);
                remoteViews.setImageViewResource(R.id.widget_big_week_second_day_weather_icon, weatherIconId[1]);
                remoteViews.setImageViewResource(R.id.widget_big_week_third_day_weather_icon, weatherIconId[2]);
                remoteViews.setImageViewResource(R.id.widget_big_week_fourth_day_weather_icon, weatherIconId[3]);
                remoteViews.setImageViewResource(R.id.widget_big_week_fifth_day_weather_icon, weatherIconId[4]);

                // All five dates start null and share one try block. If the third date fails to
                // parse, date2, date3 and date4 all stay null and show the hyphen, even when the
                // later strings are valid.
                Date date0 = null;
                Date date1 = null;
                Date date2 = null;
                Date date3 = null;
                Date date4 = null;
                try {
                    if (bigWeeklyWidgetData.getForecastData().get(0).getDate() != null) {
                        date0 = findDateFormat.parse(bigWeeklyWidgetData.getForecastData().get(0).getDate());
                    }
                    if (bigWeeklyWidgetData.getForecastData().get(1).getDate() != null) {
                        date1 = findDateFormat.parse(bigWeeklyWidgetData.getForecastData().get(1).getDate());
                    }
                    if (bigWeeklyWidgetData.getForecastData().get(2).getDate() != null) {
                        date2 = findDateFormat.parse(bigWeeklyWidgetData.getForecastData().get(2).getDate());
                    }
                    if (bigWeeklyWidgetData.getForecastData().get(3).getDate() != null) {
                        date3 = findDateFormat.parse(bigWeeklyWidgetData.getForecastData().get(3).getDate());
                    }
                    if (bigWeeklyWidgetData.getForecastData().get(4).getDate() != null) {
                        date4 = findDateFormat.parse(bigWeeklyWidgetData.getForecastData().get(4).getDate());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Each weekday label falls back to the hyphen when its date is missing or was
                // never parsed.
                if (date0 != null) {
                    remoteViews.setTextViewText(R.id.widget_big_week_first_week_day_string, weekFormat.format(date0));
                } else {
                    remoteViews.setTextViewText(R.id.widget_big_week_first_week_day_string, getResources().getString(R.string.hyphen_text));
                }

                if (date1 != null) {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_second_week_day_string, weekFormat.format(date1));
                } else {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_second_week_day_string, getResources().getString(R.string.hyphen_text));
                }

                if (date2 != null) {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_third_week_day_string, weekFormat.format(date2));
                } else {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_third_week_day_string, getResources().getString(R.string.hyphen_text));
                }

                if (date3 != null) {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_fourth_week_day_string, weekFormat.format(date3));
                } else {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_fourth_week_day_string, getResources().getString(R.string.hyphen_text));
                }

                if (date4 != null) {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_fifth_week_day_string, weekFormat.format(date4));
                } else {
                    remoteViews.setTextViewText(R.id.widget_big_weekly_fifth_week_day_string, getResources().getString(R.string.hyphen_text));
                }
                String weatherDescription;
                if (bigWeeklyWidgetData.getWeatherDescription() != null) {
                    weatherDescription = bigWeeklyWidgetData.getWeatherDescription();
                } else {
                    weatherDescription = getResources().getString(R.string.hyphen_text);
                }
                remoteViews.setTextViewText(R.id.widget_big_week_weather_description, weatherDescription);
                // The reload button and spinner are reset as in stopRefreshMode, but as part of
                // this full update. Tapping reload again sends the manual update broadcast for
                // this widget.
                remoteViews.setViewVisibility(R.id.widget_big_week_reload, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_big_week_reload_progress, View.GONE);
                remoteViews.setOnClickPendingIntent(R.id.widget_big_week_reload, createPendingIntentforUpdate(widgetId));
                String cityId;
                // The city key handed to BaseActivity is the marker for current-location widgets.
                // Otherwise it is the latitude and longitude strings joined with no separator, so
                // "45.4" and "9.1" give "45.49.1".
                if (isCurrentLocationRequest) {
                    cityId = "CurrentLocationPrimaryKey";
                } else {
                    cityId = latitude+longitude;
                }
                PendingIntent launchIntent = createPendingIntentForClick(cityId, widgetId);
                remoteViews.setOnClickPendingIntent(R.id.widget_big_week_main_container, launchIntent);

                // The background is loaded only when the widget's preferences enable it and the
                // server sent a URI. Glide's AppWidgetTarget pushes the bitmap into the widget on
                // its own once loading finishes, which can be after the update below.
                if (RealMeteoBigWeeklyWidgetConfigureActivity.loadBackgroundPreferences(RealMeteoApplication.getAppContext(), widgetId) && bigWeeklyWidgetData.getBackgroundUri() != null) {
                    AppWidgetTarget appWidgetTarget = new AppWidgetTarget(RealMeteoApplication.getAppContext(), remoteViews, R.id.widget_big_week_background, widgetId);
                    Uri backgroundUri = Uri.parse(bigWeeklyWidgetData.getBackgroundUri());
                    Glide.with(RealMeteoApplication.getAppContext()).load(backgroundUri).asBitmap().centerCrop().into(appWidgetTarget);
                }
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the widget keeps its previous data; only the reload button comes back
                // so the user can retry.
                Log.d(TAG, "Request failed for widget " + widgetId);
                error.printStackTrace();
                stopRefreshMode(widgetId);
            }
        });
    }

    /**
     * Sends the manual update broadcast to the widget provider with this widget's id. Using the
     * widget id as request code gives each widget its own PendingIntent. With flags 0, an existing
     * matching PendingIntent is reused as is.
     */
    public PendingIntent createPendingIntentforUpdate(int appWidgetId) {
        Intent intentToLaunch = new Intent(RealMeteoApplication.getAppContext(), RealMeteoBigWeeklyWidget.class);
        intentToLaunch.setAction("manualUpdateBigWeeklyWidget");
        intentToLaunch.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast(RealMeteoApplication.getAppContext(), appWidgetId, intentToLaunch, 0);
    }

    /**
     * The request code is the widget id and FLAG_UPDATE_CURRENT replaces the extras of an existing
     * matching PendingIntent, so the "setShowCity" value always reflects the latest refresh.
     */
    private PendingIntent createPendingIntentForClick(String cityId, int widgetId) {
        Intent launchAppIntent = new Intent(RealMeteoApplication.getAppContext(), BaseActivity.class);
        // With CLEAR_TOP, an existing BaseActivity in the task is brought forward and the
        // activities above it are closed.
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.putExtra("setShowCity", cityId);
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), widgetId, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the configure activity for this widget id so a user can pick a new city after the old
     * one was removed. It shares the widget id request code with the click intent, but targets a
     * different activity.
     */
    public PendingIntent createPendingForAddLocation(int appWidgetId) {
        Intent configIntent = new Intent(this, RealMeteoBigWeeklyWidgetConfigureActivity.class);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getActivity(RealMeteoApplication.getAppContext(), appWidgetId, configIntent, 0);
    }

    /**
     * Unit 0 returns the value unchanged. Unit 1 converts Celsius to Fahrenheit, so 10 gives 50
     * and -40 gives -40. Any other unit value falls through the switch and returns the input
     * unchanged.
     */
    private double convertTemp(double temperature) {
        double tempDouble = temperature;

        // 0 = Celsius, 1 = Fahrenheit
        switch (mGenericSettings.getTempUnit()) {
            case 0:
                break;
            case 1:
                tempDouble = temperature * 1.8 + 32.0;
                break;
        }

        return tempDouble;
    }
}
