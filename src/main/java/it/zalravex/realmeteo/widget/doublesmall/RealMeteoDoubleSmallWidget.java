/*
 * Widget provider that sends every refresh of the double-small widget through
 * UpdateDoubleSmallWidgetService, passing the affected widget ids as the EXTRA_APPWIDGET_IDS
 * extra. System updates start the service for the ids given. A DELETE_CITY broadcast starts it
 * only for widgets whose stored city id matches the removed city. A connectivity change refreshes
 * all placed instances once per provider object. Per-widget settings are read and deleted through
 * the configure activity's static helpers.
 */
package it.zalravex.realmeteo.widget.doublesmall;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;

import java.util.Arrays;

/**
 * Implementation of App Widget functionality.
 */
public class RealMeteoDoubleSmallWidget extends AppWidgetProvider {

    private static final String TAG = RealMeteoDoubleSmallWidget.class.getSimpleName();

    /**
     * Guards the connectivity branch of onReceive so one provider object refreshes all widgets at
     * most once; it is set only after a refresh that found at least one placed widget.
     */
    boolean isWidgetSetup = false;

    /**
     * Hands the whole id array to the service in a single intent instead of refreshing each widget
     * here.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Intent svcIntent = new Intent(context.getApplicationContext(), UpdateDoubleSmallWidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        Log.d(TAG,"onUpdate. Service is starting, WidgetIds:" + Arrays.toString(appWidgetIds));
        // Start the service
        context.startService(svcIntent);
    }

    /**
     * Removes each deleted widget's stored coordinates and background flag so no stale entries
     * stay in the shared preferences.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RealMeteoDoubleSmallWidgetConfigureActivity.deleteCoordinate(context, appWidgetId);
        }
    }

    /**
     * Runs when the first instance is placed; the event is logged directly while an analytics
     * session is active, otherwise it is passed to RealMeteoApplication.addFlurryEvent.
     */
    @Override
    public void onEnabled(Context context) {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_double_small_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_double_small_widget));
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_double_small_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_double_small_widget));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            // Only widgets whose stored id equals the removed city, ignoring case, are refreshed,
            // each through its own one-element id array; widgets with no stored settings give a
            // null id and are skipped.
            case "realmeteo.custom.intent.action.DELETE_CITY":
                if (intent.hasExtra("city.id")) {
                    String cityId = intent.getStringExtra("city.id");
                    int[] systemWidgetsIds = getWidgetIds(context.getApplicationContext());
                    for (final int widgetId : systemWidgetsIds) {
                        String widgetCityId = RealMeteoDoubleSmallWidgetConfigureActivity.getWidgetCityId(context, widgetId);
                        if (widgetCityId != null && widgetCityId.equalsIgnoreCase(cityId)) {
                            int[] widgetsIds = new int[1];
                            widgetsIds[0] = widgetId;
                            updateWidget(context, widgetsIds);
                            Log.d(TAG, "Location removed update, widgetId " + widgetId);
                        }
                    }
                }
                break;
            // With no placed widgets the flag stays false, so a later connectivity change can
            // still trigger the refresh.
            case "android.net.conn.CONNECTIVITY_CHANGE":
                if (!isWidgetSetup) {
                    if (getWidgetIds(context.getApplicationContext()).length > 0) {
                        Log.d(TAG, "After boot update, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
                        updateWidget(context, getWidgetIds(context.getApplicationContext()));
                        isWidgetSetup = true;
                    }
                }
        }
    }

    /**
     * Returns the ids of every placed instance of this provider, an empty array when none are
     * placed.
     */
    private int[] getWidgetIds(Context context) {
        ComponentName thisWidget = new ComponentName(context, RealMeteoDoubleSmallWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return manager.getAppWidgetIds(thisWidget);
    }

    /**
     * Resets the given widgets to a freshly inflated copy of the layout, with none of its views
     * filled in, before starting the update service with the same ids.
     */
    private void updateWidget(Context context, int[] widgetsIds) {

        Intent svcIntent = new Intent(context.getApplicationContext(), UpdateDoubleSmallWidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);

        // Fresh RemoteViews of the widget layout
        RemoteViews mainRemoteView = new RemoteViews(context.getPackageName(), R.layout.real_meteo_widget_double_small);

        // Update RemoteViews
        AppWidgetManager.getInstance(context).updateAppWidget(widgetsIds, mainRemoteView);
        Log.d(TAG,"Starting update service, widgetIds "+ Arrays.toString(getWidgetIds(context.getApplicationContext())));
        // Start the service
        context.startService(svcIntent);
    }
}
