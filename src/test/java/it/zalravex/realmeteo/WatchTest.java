/*
 * Robolectric tests of the watch screen (MainActivity), of the cities the phone side hands it
 * through ListenerService, and of a WearCity Parcel round trip. Each screen test saves cities and
 * builds the activity, then calls deliverListenerIntentsUntil. That helper takes the services
 * started on the application, runs the matching ones as ListenerService, and repeats through
 * AppTestSupport.runUntil until the test's condition holds. The delivered list keeps every action
 * it ran, in order, and tearDown takes down any activity a test built.
 */
package it.zalravex.realmeteo;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import it.zalravex.realmeteo.datamodel.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.WearCity;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.service.ListenerService;
import it.zalravex.realmeteo.utils.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * Actions of the Wearable intents started on ListenerService; tests pass them to
     * deliverListenerIntentsUntil to run only that kind, and the opening test checks them in
     * delivered.
     */
    private static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    private static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";

    private Application app;
    /**
     * Actions of the intents actually run, in order; JUnit builds a new instance per test, so it
     * starts empty each time.
     */
    private final List<String> delivered = new ArrayList<>();
    /**
     * Set only by tests that open the watch screen and null in the others, which is why tearDown
     * checks it.
     */
    private ActivityController<MainActivity> watch;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // LocalBroadcastManager outlives the test: the watch screen's receiver must go with it
        if (watch != null) {
            watch.pause().stop().destroy();
        }
    }

    @Test
    public void citiesSentByPhoneBecomeOnePagePerCity() {
        AppTestSupport.phoneWithTwoForecasts();
        watch = Robolectric.buildActivity(MainActivity.class).setup();
        GridViewPager pager = watch.get().findViewById(R.id.watch_main_pager);

        // Only DATA_CHANGED intents are run below; others already started, such as those from
        // opening the screen, are taken off the queue and dropped.
        Helper.sendData(app);
        deliverListenerIntentsUntil(DATA_CHANGED, () -> pager.getAdapter() != null);

        // Two forecasts give two columns in row 0, one page per city.
        assertEquals(2, pager.getAdapter().getColumnCount(0));
        // The pager shows row 0, column 0, so the views found below belong to the first city in
        // this list.
        City milano = RealmManager.getAllCitiesForWear().get(0);
        assertEquals("Milano", text(pager, R.id.watch_header_city_name));
        assertEquals(milano.getActualWeather().getTemperature(), text(pager, R.id.watch_city_main_temp));
        assertEquals(4, ((RecyclerView) pager.findViewById(R.id.wear_next_hours_recyclerview)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) pager.findViewById(R.id.wear_next_days_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void pageShowsACityJustAddedOnADeviceWithOtherDigits() {
        // no forecast yet: no weather code, no time zone; Persian digits
        AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        Locale.setDefault(new Locale("fa"));
        watch = Robolectric.buildActivity(MainActivity.class).setup();
        GridViewPager pager = watch.get().findViewById(R.id.watch_main_pager);

        // A null action runs every started intent; with no forecast the test waits for the city
        // page's header view rather than for an adapter.
        deliverListenerIntentsUntil(null, () -> pager.findViewById(R.id.watch_header_city_name) != null);

        assertEquals("Milano", text(pager, R.id.watch_header_city_name));
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.watch_main_weather_icon).getVisibility());
        assertNotNull(((ImageView) pager.findViewById(R.id.watch_moonphase_icon_value)).getDrawable());
    }

    @Test
    public void watchAsksPhoneForDataOnOpening() {
        AppTestSupport.phoneWithTwoForecasts();
        watch = Robolectric.buildActivity(MainActivity.class).setup();
        GridViewPager pager = watch.get().findViewById(R.id.watch_main_pager);

        deliverListenerIntentsUntil(null, () -> pager.getAdapter() != null);

        // Opening the screen must run exactly one MESSAGE_RECEIVED and then one DATA_CHANGED, with
        // no other ListenerService intent between them.
        assertEquals(List.of(MESSAGE_RECEIVED, DATA_CHANGED), delivered);
        assertEquals(2, pager.getAdapter().getColumnCount(0));
    }

    @Test
    public void phoneSendsItsFirstFiveCities() {
        // Saves City6 first and City1 last, with the last argument running 6 down to 1; the
        // expected City1 to City5 means the phone orders by that value, not by save order, and
        // sends only five.
        for (int i = 6; i >= 1; i--) {
            AppTestSupport.saveCity("City" + i, 40 + i, 10, "1001", i);
        }
        List<WearCity> received = new ArrayList<>();
        // Collects the WearCity list carried in the citiesData extra of the reload broadcast that
        // handling DATA_CHANGED is expected to send.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.addAll(intent.<WearCity>getParcelableArrayListExtra("citiesData"));
            }
        }, new IntentFilter(ListenerService.RELOAD_DATA_IN_ADAPTER_ACTION));

        Helper.sendData(app);
        deliverListenerIntentsUntil(DATA_CHANGED, () -> !received.isEmpty());

        List<String> names = new ArrayList<>();
        received.forEach(city -> names.add(city.getCityName()));
        assertEquals(List.of("City1", "City2", "City3", "City4", "City5"), names);
    }

    @Test
    public void cityParcelledIntoAnExtraComesBackWhole() {
        ArrayList<NextHoursEntry> hours = new ArrayList<>(List.of(new NextHoursEntry("2026-05-04 15:00", "d002", "18")));
        WearCity city = new WearCity.WearCityBuilder().setCityName("Milano").setMoonphaseDescription("Full moon")
                .setSunrise("06:41").setNextHours(hours).setNextDays(new ArrayList<>()).createWearCity();
        Parcel parcel = Parcel.obtain();
        city.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from where writing ended.
        parcel.setDataPosition(0);

        WearCity read = WearCity.CREATOR.createFromParcel(parcel);
        assertEquals("Full moon", read.getMoonphaseDescription());
        assertEquals("06:41", read.getSunrise());
        // The nested next-hours list must survive the round trip too, down to its weather code.
        assertEquals("d002", read.getNextHours().get(0).weatherCode);
    }

    private static String text(GridViewPager pager, int id) {
        return ((TextView) pager.findViewById(id)).getText().toString();
    }

    /** Runs the started ListenerService intents (of this action, or all) as Android does, until the condition holds. */
    private void deliverListenerIntentsUntil(String action, BooleanSupplier condition) {
        AppTestSupport.runUntil(() -> {
            // Drains the whole queue, including intents started by the services run in this same
            // pass.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                // Any started service other than ListenerService fails the test at once.
                assertEquals(ListenerService.class.getName(), intent.getComponent().getClassName());
                if (action == null || action.equals(intent.getAction())) {
                    delivered.add(intent.getAction());
                    // Each intent gets a fresh service instance, created and then handed the
                    // intent with flags 0 and start id 1, as the system would start it.
                    Robolectric.buildService(ListenerService.class, intent).create().startCommand(0, 1);
                }
            }
            return condition.getAsBoolean();
        });
    }
}
