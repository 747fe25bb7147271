/*
 * Receives the system and custom broadcasts for the medium widget and hands the actual refresh to
 * UpdateMediumWidgetService, passing the widget ids in an intent extra. Manual refreshes,
 * deleted-city refreshes and connectivity refreshes go through updateWidget. updateWidget first
 * swaps the reload button for a progress indicator. System onUpdate calls start the service
 * directly. Deleting a widget drops its saved coordinates, and enabling or disabling the widget
 * type records a Flurry analytics event.
 */
package it.zalravex.realmeteo.widget.medium;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;

import java.util.Arrays;

public class RealMeteoWidgetMedium extends AppWidgetProvider {
    private final static String TAG = RealMeteoWidgetMedium.class.getSimpleName();
    /**
     * Guards the connectivity case so this instance starts at most one full refresh.
     */
    boolean isWidgetSetup = false;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Periodic and system updates go straight to the service, without showing the progress
        // indicator.
        Intent intent = new Intent(context.getApplicationContext(), UpdateMediumWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        Log.d(TAG, "onUpdate. Service is starting, WidgetIds:" + Arrays.toString(appWidgetIds));
        context.startService(intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Clears the coordinate preferences saved for each deleted widget id.
            RealMeteoWidgetMediumConfigureActivity.deleteCoordPref(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // With an active Flurry session the event is logged at once. Otherwise it is passed to
        // RealMeteoApplication.addFlurryEvent.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_medium_widget));
        }
        else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_medium_widget));
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_medium_widget));
        }
        else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_medium_widget));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget actions to onUpdate, onDeleted, onEnabled
        // and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent);
        int[] widgetsIds;
        switch (intent.getAction()) {
            case "manualUpdateWidget": {
                // Without the widget id extra, a manual update request is ignored.
                if (intent.hasExtra("appWidgetId")) {
                    int widgetId = intent.getExtras().getInt("appWidgetId");
                    widgetsIds = new int[1];
                    widgetsIds[0] = widgetId;
                    updateWidget(context, widgetsIds);
                    Log.d(TAG, "Manual update, widgetId: " + widgetId);
                }
                break;
            }
            case "realmeteo.custom.intent.action.DELETE_CITY": {
                if (intent.hasExtra("city.id")) {
                    String cityId = intent.getStringExtra("city.id");
                    int[] systemWidgetsIds = getWidgetIds(context.getApplicationContext());
                    // Only widgets whose saved city id matches the removed one, ignoring case, are
                    // refreshed, each with its own service start.
                    for (int widgetId : systemWidgetsIds) {
                        String previouslySavedString = RealMeteoWidgetMediumConfigureActivity.getWidgetCityId(context, widgetId);
                        if (previouslySavedString != null && previouslySavedString.equalsIgnoreCase(cityId)) {
                            widgetsIds = new int[1];
                            widgetsIds[0] = widgetId;
                            updateWidget(context, widgetsIds);
                            Log.d(TAG, "Location removed update, widgetId " + widgetId);
                        }
                    }
                }
                break;
            }
            case "android.net.conn.CONNECTIVITY_CHANGE": {
                // The first connectivity change seen while at least one medium widget is placed
                // refreshes every placed widget.
                if (!isWidgetSetup && getWidgetIds(context.getApplicationContext()).length > 0) {
                    Log.d(TAG, "After boot update, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
                    updateWidget(context, getWidgetIds(context.getApplicationContext()));
                    isWidgetSetup = true;
                }
                break;
            }
            default:
                break;
        }
    }

    private int[] getWidgetIds(Context context) {
        ComponentName thisWidget = new ComponentName(context, RealMeteoWidgetMedium.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return manager.getAppWidgetIds(thisWidget);
    }

    private void updateWidget(Context context, int[] widgetsIds) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), UpdateMediumWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);

        RemoteViews mainRemoteView = new RemoteViews(context.getPackageName(), R.layout.real_meteo_widget_medium);
        mainRemoteView.setViewVisibility(R.id.widget_medium_reload_progress, View.VISIBLE);
        mainRemoteView.setViewVisibility(R.id.widget_medium_reload, View.GONE);
        // A partial update changes only these two visibilities and leaves the rest of the widget
        // content as it was.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetsIds, mainRemoteView);

        // Logs every placed widget id for this provider, not only the ids being refreshed.
        Log.d(TAG, "Starting update service, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
        context.startService(serviceIntent);
    }
}
