package it.zalravex.realmeteo.widget.bigweekly;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;

import java.util.Arrays;

/**
 * Handles the building of the weekly forecast big widget
 */
public class RealMeteoBigWeeklyWidget extends AppWidgetProvider {

    private static final String TAG = RealMeteoBigWeeklyWidget.class.getSimpleName();

    /**
     * Overridden method to update the widget with the weather weekly forecast
     * receives the id of the widget to update and create a service intent
     *
     * @param context          context invoking the method
     * @param appWidgetManager manager for the widget
     * @param appWidgetIds     id of the widget to receive the forecast's data
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetIds[]) {
        // Refresh work is handed to UpdateBigWeeklyWidgetService, which gets every id of this
        // batch through EXTRA_APPWIDGET_IDS.
        Intent intent = new Intent(context.getApplicationContext(), UpdateBigWeeklyWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        Log.d(TAG, "onUpdate. Service is starting, WidgetIds:" + Arrays.toString(appWidgetIds));
        context.startService(intent);
    }

    /**
     * Overridden method that remove the pref file of the widget that has been removed by the user
     *
     * @param context      context launching the method
     * @param appWidgetIds id of the widget to remove
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Both preference keys of each removed widget are dropped, so no city or background
        // setting is left behind for that id.
        for (int widgetId : appWidgetIds) {
            RealMeteoBigWeeklyWidgetConfigureActivity.deleteCoordPrefWeekly(context, widgetId);
        }
    }

    /**
     * Overridden method that sends flurry event when the widget are enabled
     *
     * @param context context launching the method
     */
    @Override
    public void onEnabled(Context context) {
        // The event is logged straight to Flurry only while a session is active; otherwise it goes
        // to RealMeteoApplication.addFlurryEvent.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_big_weekly_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_add_big_weekly_widget));
        }
    }

    /**
     * Overridden method that sends flurry event when the widget are disabled
     *
     * @param context context launching the method
     */
    @Override
    public void onDisabled(Context context) {
        // Same routing as onEnabled, for the removal event.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_removed_big_weekly_widget));
        } else {
            RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_removed_big_weekly_widget));
        }
    }

    /**
     * Overridden method that listen for broadcasted intent
     *
     * @param context context launching the method
     * @param intent  intent launched
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class must run first so the standard widget broadcasts still reach onUpdate,
        // onDeleted, onEnabled and onDisabled; the cases below only add this app's own actions and
        // connectivity changes.
        super.onReceive(context, intent);
        String action = intent.getAction();

        switch (action) {
            case "manualUpdateBigWeeklyWidget":
                // A manual refresh without a widget id is ignored.
                if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                    int widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    int[] widgetsIds = new int[]{widgetId};
                    updateWidget(context, widgetsIds);
                    Log.d(TAG, "Manual update, widgetId: " + widgetId);
                }
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:

                // On a connectivity change every placed widget is refreshed, but only while
                // isWidgetSetup is false and at least one widget exists.
                if (!isWidgetSetup && (getWidgetIds(context.getApplicationContext()).length > 0)) {
                    Log.d(TAG, "After boot update, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
                    updateWidget(context, getWidgetIds(context.getApplicationContext()));
                    isWidgetSetup = true;
                }
                break;
            case "realmeteo.custom.intent.action.DELETE_CITY":
                // Only widgets whose stored city id matches the removed one are refreshed. The
                // stored id is latitude and longitude joined, and unconfigured widgets yield null
                // and are skipped.
                if (intent.hasExtra("city.id")) {
                    String cityId = intent.getStringExtra("city.id");
                    int[] systemWidgetsIds = getWidgetIds(context.getApplicationContext());
                    for (int widgetId: systemWidgetsIds) {
                        String widgetCityId = RealMeteoBigWeeklyWidgetConfigureActivity.getWidgetCityId(context, widgetId);
                        if (widgetCityId != null && widgetCityId.equalsIgnoreCase(cityId)) {
                            int[] widgetsIds = new int[]{widgetId};
                            updateWidget(context, widgetsIds);
                            Log.d(TAG, "Location removed update, widgetId " + widgetId);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Flag indicating if the widget has been setup
     */
    boolean isWidgetSetup = false;

    /**
     * Utility method that return the widget ids for the running instances of the specified widget
     *
     * @param context context from which the method is called
     * @return int[] ids of the widgets
     */
    private int[] getWidgetIds(Context context) {
        // Lists only the instances of this provider, not the app's other widgets.
        ComponentName mThisWidget = new ComponentName(context, RealMeteoBigWeeklyWidget.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        return widgetManager.getAppWidgetIds(mThisWidget);
    }

    /**
     * Utility method that update the specified widget
     *
     * @param context    context from which the method is called
     * @param widgetsIds widget to update
     */
    private void updateWidget(Context context, int[] widgetsIds) {
        final Intent intent = new Intent(context.getApplicationContext(), UpdateBigWeeklyWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
        // Before the service runs, the affected widgets show the progress indicator in place of
        // the reload button, so the refresh is visible at once.
        RemoteViews mainRemoteView = new RemoteViews(context.getPackageName(), R.layout.real_meteo_big_weekly_widget);
        mainRemoteView.setViewVisibility(R.id.widget_big_week_reload_progress, View.VISIBLE);
        mainRemoteView.setViewVisibility(R.id.widget_big_week_reload, View.GONE);
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetsIds, mainRemoteView);
        Log.d(TAG, "Starting update service, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
        context.startService(intent);
    }
}
