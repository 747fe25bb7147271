package it.zalravex.realmeteo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import io.realm.RealmList;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.SunAndMoon;
import it.zalravex.realmeteo.datamodel.db.Weather;
import it.zalravex.realmeteo.location.LocationService;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import android.os.SystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part shared by the tests and the start: the back end stand-in and the looper. */
public final class AppTestSupport {

    private static WeatherServer server;

    private AppTestSupport() {
    }

    /** Starts the back end stand-in once per JVM and points the app's RestManager at it. */
    public static synchronized WeatherServer server() {
        if (server == null) {
            try {
                server = WeatherServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("realmeteo.server", server.getUrl());
        }
        return server;
    }

    /**
     * Each test starts like a new app process, where Robolectric keeps the app's static state from
     * the earlier tests of this JVM: the event bus with their activities, the preferences they
     * opened, the device registration in progress. Returns the back end stand-in.
     */
    public static WeatherServer freshStart() {
        WeatherServer started = server();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Context app = RealMeteoApplication.getAppContext();
        ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "settings",
                app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE));
        ReflectionHelpers.setStaticField(DeviceRegistrationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DeviceRegistrationManager.class, "registrationInProgress", false);
        return started;
    }

    /** Runs the steps with the back end out of reach, as on a device without network. */
    public static void offline(Runnable steps) {
        ReflectionHelpers.setStaticField(RestManager.class, "restManager", null);
        System.setProperty("realmeteo.server", "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty("realmeteo.server", server().getUrl());
            ReflectionHelpers.setStaticField(RestManager.class, "restManager", null);
        }
    }

    /** Stores a city as the search screen does after the server accepted it. */
    public static City saveCity(String fullName, double latitude, double longitude, String stationId, int sortIndex) {
        City city = new City();
        city.setSortIndex(sortIndex);
        city.setShortCityName(fullName.split(",")[0]);
        city.setLongCityName(fullName);
        city.setLatitude(String.valueOf(latitude));
        city.setLongitude(String.valueOf(longitude));
        city.setCityId(city.getLatitude() + city.getLongitude());
        Weather weather = new Weather();
        weather.setStationId(stationId);
        weather.setSunAndMoon(new SunAndMoon());
        city.setActualWeather(weather);
        city.setHoursEntryRealmList(new RealmList<>());
        city.setNextDayEntryRealmList(new RealmList<>());
        RealmManager.saveCity(city);
        return city;
    }

    /** The device at this position, which the app's LocationService stored on an earlier run. */
    public static void storePosition(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(position);
        Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class).putExtra("batterySaving", false)).create().startCommand(0, 1);
    }

    /** The phone: two saved cities whose forecast its pages fetched from the server. */
    public static void phoneWithTwoForecasts() {
        City milano = saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        ActivityController<BaseActivity> phone = Robolectric.buildActivity(BaseActivity.class).setup();
        ((CustomViewPager) phone.get().findViewById(R.id.main_pager_content)).setCurrentItem(2, false);
        runUntil(() -> hasForecast(milano) && hasForecast(roma));
        phone.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // what the phone started meanwhile is not the watch's part
        }
    }

    public static boolean hasForecast(City city) {
        return RealmManager.getCityFromId(city.getCityId()).getActualWeather().getWeatherCode() != null;
    }

    /** Runs the main looper, and lets the clock go on, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
