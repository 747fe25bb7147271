/*
 * Backs the small single-city home-screen widget by forwarding work to
 * UpdateSingleSmallWidgetService in intents that carry the widget IDs under EXTRA_APPWIDGET_IDS.
 * System update broadcasts, connectivity changes and the custom city-deletion broadcast all end in
 * that service start, and the service draws the content. Deleting a widget removes its saved
 * preferences through the configure activity's static helpers, which the city-deletion path also
 * uses to read each widget's city id. Adding the first widget and removing the last one each
 * record an analytics event through FlurryAgent.
 */
package it.zalravex.realmeteo.widget.singlesmall;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;

import java.util.Arrays;

/**
 * Implementation of App Widget functionality.
 */
public class RealmeteoWidgetSingleSmall extends AppWidgetProvider {


    private static final String TAG = RealmeteoWidgetSingleSmall.class.getSimpleName();

    /**
     * Per-instance flag that limits the connectivity branch of onReceive to refreshing at most
     * once while this provider object lives; it is set only after that branch finds widgets and
     * starts the service.
     */
    boolean isWidgetSetup = false;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The application context is used for the service intent, and every ID the system passes
        // is forwarded unchanged, so the service refreshes all of them.
        Intent intent = new Intent(context.getApplicationContext(), UpdateSingleSmallWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        Log.d(TAG, "onUpdate. Service is starting, WidgetIds:" + Arrays.toString(appWidgetIds));
        context.startService(intent);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            // Removes both the coordinate set and the background flag saved for this widget, so a
            // reused ID does not inherit old settings.
            RealmeteoWidgetSingleSmallConfigureActivity.deleteCoordinate(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {

        // With an active session the event is logged at once; otherwise it is handed to
        // RealMeteoApplication.addFlurryEvent with the same event name.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_single_small_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_single_small_widget));
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_single_small_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_remove_single_small_widget));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class must run first because it turns the standard widget broadcasts into the
        // onUpdate, onDeleted, onEnabled and onDisabled calls above; the switch below only adds
        // the extra actions.
        super.onReceive(context, intent);

        final String intentAction = intent.getAction();
        switch (intentAction) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // Runs only when at least one widget of this provider exists, so a connectivity
                // change with no placed widgets does nothing and leaves the flag unset.
                if (!isWidgetSetup && getWidgetIds(context.getApplicationContext()).length > 0) {
                    Log.d(TAG, "After boot update, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
                    updateWidget(context, getWidgetIds(context.getApplicationContext()));

                    isWidgetSetup = true;
                }
                break;
            // The broadcast must carry a "city.id" extra; without it nothing happens.
            case "realmeteo.custom.intent.action.DELETE_CITY":
                if (intent.hasExtra("city.id")) {
                    // Extract the city id from the intent
                    String cityId = intent.getStringExtra("city.id");

                    int[] systemWidgetsIds = getWidgetIds(context.getApplicationContext());
                    // search the for the right widget to update by comparing the city id
                    for (int widgetId : systemWidgetsIds) {
                        // get city id from shared preferences
                        String widgetCityId = RealmeteoWidgetSingleSmallConfigureActivity.getWidgetCityId
                                (context, widgetId);
                        // Widgets with no saved coordinates yield null and are skipped, and the
                        // comparison ignores case, so "CurrentLocationPrimaryKey" matches whatever
                        // case the sender used.
                        if (widgetCityId != null && widgetCityId.equalsIgnoreCase(cityId)) {
                            // found it, proceed with updating that widget
                            int[] widgetsIds = {widgetId};
                            // Each matching widget is refreshed on its own, and the service's city
                            // lookup then decides whether to show data or the deleted-city panel.
                            updateWidget(context, widgetsIds);
                            Log.d(TAG, "Location removed update, widgetId " + widgetId);
                        }
                    }

                }
        }
    }

    private int[] getWidgetIds(Context context) {
        ComponentName component = new ComponentName(context, RealmeteoWidgetSingleSmall.class);
        // Returns the IDs of every widget instance bound to this provider class, or an empty array
        // when none are placed.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(component);
    }

    private void updateWidget(Context context, int[] widgetsIds) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), UpdateSingleSmallWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);

        // A freshly inflated layout is pushed before the service starts, so the widget shows the
        // default layout until the service sends real content.
        RemoteViews mainRemoteView = new RemoteViews(context.getPackageName(), R.layout.realmeteo_widget_singlesmall);

        AppWidgetManager.getInstance(context).updateAppWidget(widgetsIds, mainRemoteView);

        Log.d(TAG, "Starting update service, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
        context.startService(serviceIntent);
    }

}
