/*
 * Drives refreshes of the big general widget: each refresh path ends by starting
 * UpdateBigGeneralWidgetService with the target widget ids in EXTRA_APPWIDGET_IDS. onUpdate passes
 * on the ids the system supplies. onReceive adds three actions (a manual refresh, a connectivity
 * change and a city deletion), and these go through updateWidget, which first swaps the reload
 * button for a progress bar on those widgets. onDeleted clears each removed widget's saved city
 * through the configure activity's preference helpers. onEnabled and onDisabled record the first
 * widget added and the last one removed as analytics events.
 */
package it.zalravex.realmeteo.widget.biggeneral;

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

public class RealMeteoBigGeneralWidget extends AppWidgetProvider {
	private static final String TAG = RealMeteoBigGeneralWidget.class.getSimpleName();
	/**
	 * Keeps the connectivity branch from refreshing more than once on the same provider instance;
	 * it is set only when at least one widget exists.
	 */
	boolean isWidgetSetup = false;

	/**
	 * Forwards the system's ids unchanged and, unlike updateWidget, does not show the progress bar
	 * first.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Widget alla creazione
		Intent service = new Intent(context.getApplicationContext(), UpdateBigGeneralWidgetService.class);
		service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		Log.d(TAG, "onUpdate. Service is starting, WidgetIds:" + Arrays.toString(appWidgetIds));
		context.startService(service);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Quando chiamato la rimozione del widget, verrà rimossa l'entry delle preferences
		for (int appWidgetId : appWidgetIds) {
			RealMeteoBigGeneralWidgetConfigureActivity.deleteCoordinatePref(context, appWidgetId);
		}
	}

	@Override
	public void onEnabled(Context context) {
		// With an analytics session running the event is logged at once; otherwise the event name
		// is passed to RealMeteoApplication.addFlurryEvent.
		if (FlurryAgent.isSessionActive()) {
			FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(
					R.string.flurry_event_add_big_general_widget));
		} else {
			RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(
					R.string.flurry_event_add_big_general_widget));
		}
	}

	@Override
	public void onDisabled(Context context) {
		if (FlurryAgent.isSessionActive()) {
			FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(
					R.string.flurry_event_remove_big_general_widget));
		} else {
			RealMeteoApplication.addFlurryEvent(RealMeteoApplication.getAppContext().getString(
					R.string.flurry_event_remove_big_general_widget));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super first lets the standard widget broadcasts (update, deleted, enabled,
		// disabled) still reach the callbacks above, so the switch only adds the custom actions.
		super.onReceive(context, intent);
		switch (intent.getAction()) {
			// Refreshes a single widget whose id comes in the "appWidgetId" extra; without that
			// extra nothing happens.
			case "manualUpdateBigGeneralWidget":
				if (intent.hasExtra("appWidgetId")) {
					int widgetId = intent.getExtras().getInt("appWidgetId");
					int[] widgetsIds = new int[]{widgetId};
					updateWidget(context, widgetsIds);
					Log.d(TAG, "Manual update, widgetId: " + widgetId);
				}
				break;
			// Refreshes every widget of this provider at once, and only when there is at least
			// one; isWidgetSetup then skips later connectivity broadcasts on this instance.
			case "android.net.conn.CONNECTIVITY_CHANGE": // Android reboot
				if (!isWidgetSetup) {
					if (getWidgetIds(context.getApplicationContext()).length > 0) {
						Log.d(TAG, "After boot update, widgetIds " + Arrays.toString(getWidgetIds(context
								.getApplicationContext())));
						updateWidget(context, getWidgetIds(context.getApplicationContext()));
						isWidgetSetup = true;
					}
				}
				break;
			// Refreshes only the widgets whose stored city id (latitude plus longitude, or the
			// current-location key) equals "city.id" ignoring case; widgets with no saved entry
			// yield null and are skipped.
			case "realmeteo.custom.intent.action.DELETE_CITY": { // cancella da widget location cancella
				if (intent.hasExtra("city.id")) {
					String cityId = intent.getStringExtra("city.id");
					// Array degli id di tutti i widget presenti a sistema
					int[] systemWidgetsIds = getWidgetIds(context.getApplicationContext());
					for (int widgetId : systemWidgetsIds) {
						String widgetCityId = RealMeteoBigGeneralWidgetConfigureActivity.getWidgetCityId(context,
								widgetId);
						if (widgetCityId != null && widgetCityId.equalsIgnoreCase(cityId)) {
							int[] widgetsIds = new int[]{widgetId};
							updateWidget(context, widgetsIds);
							Log.d(TAG, "Location removed update, widgetId " + widgetId);
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Returns the ids bound to this provider class, which may be an empty array.
	 */
	private int[] getWidgetIds(Context context) {
		ComponentName thisWidget = new ComponentName(context, RealMeteoBigGeneralWidget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Array degli id di tutti i widget presenti a sistema
		return appWidgetManager.getAppWidgetIds(thisWidget);
	}

	/**
	 * The partial update changes only the progress bar and reload button visibility and leaves the
	 * rest of each widget's layout as it is, before the service starts to fetch new data.
	 */
	private void updateWidget(Context context, int[] widgetsIds) {
		Intent widgetUpdateService = new Intent(context.getApplicationContext(), UpdateBigGeneralWidgetService.class);
		widgetUpdateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
		// Update widget disable widget button and enable progress bar
		RemoteViews mainRemoteView = new RemoteViews(context.getPackageName(), R.layout
				.real_meteo_widget_big_general);
		mainRemoteView.setViewVisibility(R.id.widget_big_gen_reload_progress, View.VISIBLE);
		mainRemoteView.setViewVisibility(R.id.widget_big_general_reload, View.GONE);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.partiallyUpdateAppWidget(widgetsIds, mainRemoteView);
		Log.d(TAG, "Starting update service, widgetIds " + Arrays.toString(getWidgetIds(context.getApplicationContext())));
		context.startService(widgetUpdateService);
	}
}
