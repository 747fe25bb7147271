/*
 * Robolectric tests of the five home-screen widget kinds, each described by one row of KINDS and
 * read by index: 0 provider, 1 layout, 2 configure activity, 3 city list, 4 confirm button, 5
 * temperature, 6 tap view, 7 deleted-city panel. setUp stores the settings and the two cities
 * every test starts from. configure places a widget through the shadow AppWidgetManager, picks
 * Milano, confirms, runs the started services and waits for the temperature to show. The tests
 * then check the unit, the first-row choice, the deleted-city panel, a failed refresh, a manual
 * reload and what a tap opens.
 */
package it.zalravex.realmeteo;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.widget.biggeneral.RealMeteoBigGeneralWidget;
import it.zalravex.realmeteo.widget.biggeneral.RealMeteoBigGeneralWidgetConfigureActivity;
import it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget;
import it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidgetConfigureActivity;
import it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget;
import it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidgetConfigureActivity;
import it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium;
import it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMediumConfigureActivity;
import it.zalravex.realmeteo.widget.singlesmall.RealmeteoWidgetSingleSmall;
import it.zalravex.realmeteo.widget.singlesmall.RealmeteoWidgetSingleSmallConfigureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** Per kind: provider, widget layout, configure screen, its city list and confirm button, temperature, tap and deleted-city views. */
    private static final Object[][] KINDS = {
            {RealmeteoWidgetSingleSmall.class, R.layout.realmeteo_widget_singlesmall, RealmeteoWidgetSingleSmallConfigureActivity.class,
                    R.id.setup_widget_city_list, R.id.setup_widget_confirm_city_btn,
                    R.id.widget_main_temp_weather, R.id.widget_singlesmall_main_container, R.id.widget_singlesmall_deleted_city_container},
            {RealMeteoDoubleSmallWidget.class, R.layout.real_meteo_widget_double_small, RealMeteoDoubleSmallWidgetConfigureActivity.class,
                    R.id.setup_widget_doublesmall_city_list, R.id.setup_widget_doublesmall_confirm_city_btn,
                    R.id.widget_doublesmall_main_temp_weather, R.id.widget_doublesmall_main_container, R.id.widget_doublesmall_deleted_city_container},
            {RealMeteoWidgetMedium.class, R.layout.real_meteo_widget_medium, RealMeteoWidgetMediumConfigureActivity.class,
                    R.id.setup_widget_medium_city_list, R.id.setup_widget_medium_confirm_city_btn,
                    R.id.widget_medium_main_temp_weather, R.id.widget_medium_linear_container, R.id.widget_medium_deleted_city_container},
            {RealMeteoBigWeeklyWidget.class, R.layout.real_meteo_big_weekly_widget, RealMeteoBigWeeklyWidgetConfigureActivity.class,
                    R.id.setup_widget_big_weekly_city_list, R.id.setup_widget_big_weekly_confirm_city_btn,
                    R.id.widget_big_week_main_temp_weather, R.id.widget_big_week_main_container, R.id.widget_big_week_deleted_city_container},
            {RealMeteoBigGeneralWidget.class, R.layout.real_meteo_widget_big_general, RealMeteoBigGeneralWidgetConfigureActivity.class,
                    R.id.setup_widget_big_general_city_list, R.id.setup_widget_big_general_confirm_city_btn,
                    R.id.widget_big_gen_main_temp_weather, R.id.widget_big_gen_linear_container, R.id.widget_big_gen_deleted_city_container},
    };

    private Application app;
    private AppWidgetManager widgets;
    /**
     * The saved city every widget is set to; tests compare its id with what widgets store and
     * send.
     */
    private City milano;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
        GenericSettings settings = RealmManager.readGenericSettings();
        // Unit 1 is the one the °F readings asserted below, such as 65°, are given in.
        settings.setTempUnit(1);
        RealmManager.saveGenericSettings(settings);
        // the current-location entry page 0 stores, then a saved city
        City here = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 0);
        // Saved with the id saveCity gave it, then removed and saved again under the
        // current-location key, so the list holds one such entry, not two.
        RealmManager.removeCityById(here.getCityId());
        here.setCityId("CurrentLocationPrimaryKey");
        RealmManager.saveCity(here);
        // Milano's last argument 1 puts it after the current-location entry, in the second row of
        // each configure list.
        milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
    }

    /** Places a widget of the kind, picks Milano on its configure screen, confirms and runs the update it starts. */
    @SuppressWarnings("unchecked")
    private int configure(Object[] kind) {
        int id = shadowOf(widgets).createWidget((Class) kind[0], (int) kind[1]);
        // Forgets services started so far, so runStartedServices below runs only those started
        // once the configure screen is open.
        shadowOf(app).clearStartedServices();
        Activity screen = Robolectric.buildActivity((Class<Activity>) kind[2],
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((RadioGroup) screen.findViewById((int) kind[3])).getChildAt(1).performClick();
        screen.findViewById((int) kind[4]).performClick();
        runStartedServices();
        TextView temperature = shadowOf(widgets).getViewFor(id).findViewById((int) kind[5]);
        // Waits until the update's temperature reaches the view the host shows for this widget;
        // configure returns only then.
        AppTestSupport.runUntil(() -> "65°".equals(temperature.getText().toString()));
        return id;
    }

    /** Places a widget of the kind, confirms the preselected first row and returns the city id the widget stored. */
    @SuppressWarnings("unchecked")
    private String confirmFirstRow(Object[] kind, String label) {
        int id = shadowOf(widgets).createWidget((Class) kind[0], (int) kind[1]);
        Activity screen = Robolectric.buildActivity((Class<Activity>) kind[2],
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        RadioButton first = (RadioButton) ((RadioGroup) screen.findViewById((int) kind[3])).getChildAt(0);
        // The first row must already be checked, with no click, before confirming.
        assertTrue(first.isChecked());
        // The provider class's name is the assertion message, so a failure names the kind.
        assertEquals(kind[0].toString(), label, first.getText().toString());
        screen.findViewById((int) kind[4]).performClick();
        // Reads back, through the configure activity's static getWidgetCityId(Context, int), the
        // city id stored for this widget; no services are run here.
        return ReflectionHelpers.callStaticMethod((Class<?>) kind[2], "getWidgetCityId",
                ReflectionHelpers.ClassParameter.from(Context.class, app), ReflectionHelpers.ClassParameter.from(int.class, id));
    }

    private void runStartedServices() {
        Intent started;
        // Loops until the queue is empty, so services started by services run here are run too,
        // each in a new instance found by class name.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A started service whose class can't be loaded fails the test.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void configuredWidgetOfEachKindShowsServerTemperatureInChosenUnit() {
        for (Object[] kind : KINDS) {
            // 18.5 °C on the server is 65.3 °F: whole degrees, in °F
            int id = configure(kind);
            assertEquals(kind[0].toString(), "65°",
                    ((TextView) shadowOf(widgets).getViewFor(id).findViewById((int) kind[5])).getText().toString());
        }
    }

    @Test
    public void savedCityInTheFirstRowIsConfiguredForThatCity() {
        // no current-location entry: Milano alone, then Milano before Roma
        RealmManager.removeCityById("CurrentLocationPrimaryKey");
        for (Object[] kind : KINDS) {
            assertEquals(kind[0].toString(), milano.getCityId(), confirmFirstRow(kind, "Milano"));
        }
        // Roma's last argument 2 places it after Milano's 1, so the first row stays Milano.
        AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        for (Object[] kind : KINDS) {
            assertEquals(kind[0].toString(), milano.getCityId(), confirmFirstRow(kind, "Milano"));
        }
    }

    @Test
    public void deletedCityShowsDeletedPanelOnEachKind() {
        // Indexed as KINDS, so ids[i] is the widget of row i.
        int[] ids = new int[KINDS.length];
        for (int i = 0; i < KINDS.length; i++) {
            ids[i] = configure(KINDS[i]);
        }
        RealmManager.removeCityById(milano.getCityId());
        // The database row goes first, then the broadcast with the city.id extra tells the widgets
        // which city was deleted.
        app.sendBroadcast(new Intent("realmeteo.custom.intent.action.DELETE_CITY").putExtra("city.id", milano.getCityId()));
        // Called with a condition that already holds, only for the pending work it lets run before
        // the started services are drained.
        AppTestSupport.runUntil(() -> true);
        runStartedServices();

        for (int i = 0; i < KINDS.length; i++) {
            // Index 7 is the deleted-city panel, which must now be visible on every kind.
            assertEquals(KINDS[i][0].toString(), View.VISIBLE,
                    shadowOf(widgets).getViewFor(ids[i]).findViewById((int) KINDS[i][7]).getVisibility());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedRefreshKeepsTheShownWeather() {
        // the kinds with a reload button: medium, big weekly, big general
        int[] ids = new int[KINDS.length];
        // Rows 2 to 4 of KINDS are the medium, big weekly and big general kinds; ids[0] and ids[1]
        // stay 0 and unused.
        for (int i = 2; i < KINDS.length; i++) {
            ids[i] = configure(KINDS[i]);
        }
        // the server can't be reached; the host redraws a widget from its layout on a full update
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        AppTestSupport.offline(() -> {
            for (int i = 2; i < KINDS.length; i++) {
                // A new provider instance is given onUpdate for this one widget id, as the system
                // would call it.
                ReflectionHelpers.<AppWidgetProvider>newInstance((Class<AppWidgetProvider>) KINDS[i][0]).onUpdate(app, widgets, new int[]{ids[i]});
            }
            runStartedServices();
            // With nothing succeeding there is no sign to wait for, so it waits a fixed 2000 ms of
            // wall-clock time for the failed refresh to settle.
            long end = System.currentTimeMillis() + 2000;
            AppTestSupport.runUntil(() -> System.currentTimeMillis() > end);
        });

        for (int i = 2; i < KINDS.length; i++) {
            assertEquals(KINDS[i][0].toString(), "65°",
                    ((TextView) shadowOf(widgets).getViewFor(ids[i]).findViewById((int) KINDS[i][5])).getText().toString());
        }
    }

    @Test
    public void mediumManualReloadFetchesAgain() {
        // KINDS[2] is the medium widget.
        int id = configure(KINDS[2]);
        // Requests to the medium widget's weather endpoint so far; the reload must raise this
        // count.
        int before = AppTestSupport.server().requests("/api/v1/weather/widget/w3");

        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_medium_reload).performClick();
        // One pass of pending work for the click before the services it started are run.
        AppTestSupport.runUntil(() -> true);
        runStartedServices();

        AppTestSupport.runUntil(() -> AppTestSupport.server().requests("/api/v1/weather/widget/w3") > before);
    }

    @Test
    public void tapOpensTheAppOnThatCity() {
        // Keeps the last kind's tap intent to open the app with it below.
        Intent tap = null;
        for (Object[] kind : KINDS) {
            int id = configure(kind);
            // Empties the started-activity queue so the next one read is the tap's.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the configure screens go home when done
            }
            // Index 6 is the view a tap goes to.
            shadowOf(widgets).getViewFor(id).findViewById((int) kind[6]).performClick();
            tap = shadowOf(app).getNextStartedActivity();
            assertEquals(kind[0].toString(), milano.getCityId(), tap.getStringExtra("setShowCity"));
        }

        // Opens the main screen with the tap intent of the last kind, big general.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, tap).setup().get();
        // Page 1 is Milano, since page 0 holds the current-location entry.
        assertEquals(1, ((CustomViewPager) activity.findViewById(R.id.main_pager_content)).getCurrentItem());
    }
}
