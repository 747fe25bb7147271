/*
 * Robolectric tests of the main weather screen. Each test saves cities or a device position,
 * launches BaseActivity, and then waits with AppTestSupport.runUntil before checking views or
 * stored values. That wait lets the app's requests to the test weather server finish and their
 * results land in Realm. The tests expect the pager's pages to follow the cities' sort index, with
 * page 0 for the current location, so a city saved with index 1 is on page 1 and its fragment is
 * found by its city id as tag. The checks cover units, offline behaviour, position changes, the
 * daily and hourly tables, drawer navigation, fragment reuse and recreation.
 */
package it.zalravex.realmeteo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.datamodel.db.MainTableDataHolder;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.adapter.MainTablePagerAdapter;
import it.zalravex.realmeteo.ui.fragments.BaseWeatherFragment;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Runs before every test; the WeatherServer it returns is not needed in this class.
        AppTestSupport.freshStart();
    }

    @Test
    public void opensOnPageZeroWithSavedCityAndDrawers() {
        // Sort index 1 puts Milano on the page right after the current location.
        AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The condition holds at once, so this call only gives the work queued by start-up a
        // chance to run before the views are read.
        AppTestSupport.runUntil(() -> true);

        CustomViewPager pager = activity.findViewById(R.id.main_pager_content);
        // One saved city gives two pages: the current location at 0 and Milano at 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The left drawer must list more than three rows, while the right drawer only has to have
        // an adapter.
        assertTrue(((RecyclerView) activity.findViewById(R.id.nav_view_custom_recycler)).getAdapter().getItemCount() > 3);
        assertNotNull(((RecyclerView) activity.findViewById(R.id.nav_view_custom_recycler_right)).getAdapter());
        assertNotNull(activity.findViewById(R.id.adView_banner));
    }

    @Test
    public void savedCityPageShowsServerTemperatureAndWindInChosenUnits() {
        // Units are saved before the activity starts, so Milano's first download is converted with
        // them. As the assertions below read, temperature unit 1 gives °F and wind unit 3 gives
        // knots.
        GenericSettings settings = RealmManager.readGenericSettings();
        settings.setTempUnit(1);
        settings.setWindUnit(3);
        RealmManager.saveGenericSettings(settings);
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.main_pager_content);
        pager.setCurrentItem(1, false);
        // The wait ends only once the stored temperature ends in F, that is, once the converted
        // forecast has been saved.
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(city.getCityId()).getActualWeather().getTemperature().endsWith("F"));

        // 18.5 °C on the server is 65.3 °F, shown without decimals
        BaseWeatherFragment page = (BaseWeatherFragment) activity.getSupportFragmentManager().findFragmentByTag(city.getCityId());
        assertEquals("65°F", ((TextView) page.getView().findViewById(R.id.main_temp_linear)).getText().toString());
        // wind in m/s on the server: 3.2 now, 3.0 in the first hour, 3.4 on the first day
        City stored = RealmManager.getCityFromId(city.getCityId());
        // At about 1.944 knots per m/s: 3.2 becomes 6.22, shown as 6.2; 3.0 becomes 5.83, shown as
        // 5.8; 3.4 becomes 6.61, shown as 6.6. Hourly and daily values also carry a compass
        // direction in front.
        assertEquals("6.2 knots", stored.getActualWeather().getWind());
        assertEquals("NE 5.8 knots", stored.getHoursEntryRealmList().get(0).getWind());
        assertEquals("E 6.6 knots", stored.getNextDayEntryRealmList().get(0).getWind());
    }

    @Test
    public void withoutNetworkPagesKeepSavedWeatherAndTheUpdateButtonStops() {
        // places no server answer is about, so none left over from an earlier test can land here:
        // Pisa's last forecast came without wind speed; Siena has none yet
        City pisa = AppTestSupport.saveCity("Pisa, Toscana, Italia", 43.7228, 10.4017, "1099", 1);
        // A saved temperature gives Pisa's page something to show while no request can succeed.
        pisa.getActualWeather().setTemperature("18°C");
        RealmManager.saveCity(pisa);
        City siena = AppTestSupport.saveCity("Siena, Toscana, Italia", 43.3188, 11.3308, "1098", 2);

        // The activity launch and every step inside run with the network unavailable.
        AppTestSupport.offline(() -> {
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
            ((CustomViewPager) activity.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);
            View pisaPage = activity.getSupportFragmentManager().findFragmentByTag(pisa.getCityId()).getView();
            // The wind box shows "-" when the saved forecast has no wind speed.
            assertEquals("-", ((TextView) pisaPage.findViewById(R.id.wind_speed).findViewById(R.id.main_window_info_text)).getText().toString());

            // the update button turns until the request fails, then takes taps again
            View update = activity.getSupportFragmentManager().findFragmentByTag(siena.getCityId()).getView()
                    .findViewById(R.id.base_weather_placeholder_update_button);
            update.performClick();
            // Passes only when both hold: the button's animation has been cleared and the button
            // is clickable again.
            AppTestSupport.runUntil(() -> update.getAnimation() == null && update.isClickable());
        });
    }

    @Test
    public void currentLocationPageShowsTheWeatherOfTheDevicePosition() {
        // The position is stored before launch, so the activity finds it at start-up.
        AppTestSupport.storePosition(41.9, 12.5);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The wait ends when the place at 41.9, 12.5 has been named and saved as the current
        // location.
        AppTestSupport.runUntil(() -> "Roma".equals(RealmManager.readCurrentLocation().getShortCityName()));

        BaseWeatherFragment page = (BaseWeatherFragment) activity.getSupportFragmentManager().findFragmentByTag("CurrentLocationPrimaryKey");
        assertEquals("Roma", ((TextView) page.getView().findViewById(R.id.toolbar_title)).getText().toString());
        // The page must show the stored temperature text exactly as saved.
        assertEquals(RealmManager.readCurrentLocation().getActualWeather().getTemperature(),
                ((TextView) page.getView().findViewById(R.id.main_temp_linear)).getText().toString());
    }

    @Test
    public void firstPositionWhileOpenFetchesTheCurrentLocationPage() {
        // location on, no position yet: a first start
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled network provider leave the missing position as the only thing
        // the current-location page waits for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppTestSupport.runUntil(() -> true);

        // The position arrives while the activity is already running, so the page has to react to
        // a later fix and not only to one read at launch.
        AppTestSupport.storePosition(43.80, 11.21);
        AppTestSupport.runUntil(() -> "Firenze".equals(RealmManager.readCurrentLocation().getShortCityName()));
        BaseWeatherFragment page = (BaseWeatherFragment) activity.getSupportFragmentManager().findFragmentByTag("CurrentLocationPrimaryKey");
        assertEquals("Firenze", ((TextView) page.getView().findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void dailyTableHasARowPerDayAndATapOpensThatDaysHours() {
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ((CustomViewPager) activity.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);
        // The max temperature stays "-" until a forecast is saved, so this waits for the first
        // download.
        AppTestSupport.runUntil(() -> !"-".equals(RealmManager.getCityFromId(city.getCityId()).getActualWeather().getMaxTemp()));

        BaseWeatherFragment page = (BaseWeatherFragment) activity.getSupportFragmentManager().findFragmentByTag(city.getCityId());
        // The expected day list is built straight from Realm after the download.
        List<MainTableDataHolder> days = RealmManager.buildMainTablesDataHolderForCityId(city.getCityId());
        RecyclerView daily = page.getView().findViewById(R.id.daily_table_recycler);
        // More than one child means the second row is laid out, so getChildAt(1) below exists.
        AppTestSupport.runUntil(() -> daily.getChildCount() > 1);
        assertEquals(days.size(), daily.getAdapter().getItemCount());

        // Tapping the second day must switch the main table pager to its page 2, which holds the
        // hourly table.
        daily.getChildAt(1).performClick();
        AppTestSupport.runUntil(() -> page.getMainTableViewPager().getCurrentItem() == 2);
        RecyclerView hourly = page.getView().findViewById(R.id.hourly_table_recycler);
        // Hours are listed one day after another, so the second day starts right after all of
        // today's hours. For example, with 5 hours today, the first visible row must be position
        // 5.
        AppTestSupport.runUntil(() -> ((LinearLayoutManager) hourly.getLayoutManager()).findFirstVisibleItemPosition()
                == days.get(0).getHourlyForecastForDay().size());

        // a forecast of today alone: one row
        City stored = RealmManager.getCityFromId(city.getCityId());
        // Removing every next-day entry leaves only today's row, which is built from the actual
        // weather.
        stored.getNextDayEntryRealmList().clear();
        RealmManager.saveCity(stored);
        ((MainTablePagerAdapter) page.getMainTableViewPager().getAdapter()).refreshFragmentRecyclerViews(city.getCityId());
        AppTestSupport.runUntil(() -> daily.getChildCount() == 1);
    }

    @Test
    public void aCityChosenInTheDrawerRefreshesItsPageOnItsFirstScroll() {
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Waits for a first forecast so that the request count below is taken after start-up's own
        // download.
        AppTestSupport.runUntil(() -> AppTestSupport.hasForecast(city));
        int asked = AppTestSupport.server().requests("/api/v1/weather/location");

        ScreenTestSupport.drawerRow(activity, "Milano").performClick();
        // The jump to Milano's page 1 must happen at once, before any queued work runs.
        assertEquals(1, ((CustomViewPager) activity.findViewById(R.id.main_pager_content)).getCurrentItem());
        // A request made after the tap shows that the page refreshed when it was reached.
        AppTestSupport.runUntil(() -> AppTestSupport.server().requests("/api/v1/weather/location") > asked);
    }

    @Test
    public void aPageBeyondTheOffscreenLimitComesBackWithItsFragment() {
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        // ten more cities: twelve pages, more than the current one and the nine kept on a side
        String[] others = {"Milazzo, Sicilia, Italia", "Roma, Lazio, Italia", "Torino, Piemonte, Italia", "Napoli, Campania, Italia",
                "Firenze, Toscana, Italia", "Bologna, Emilia-Romagna, Italia", "Venezia, Veneto, Italia", "London, England, Regno Unito",
                "Paris, Île-de-France, Francia", "Berlin, Berlin, Germania"};
        double[][] positions = {{38.223, 15.2414}, {41.9028, 12.4964}, {45.0703, 7.6869}, {40.8518, 14.2681}, {43.7696, 11.2558},
                {44.4949, 11.3426}, {45.4408, 12.3155}, {51.5074, -0.1278}, {48.8566, 2.3522}, {52.52, 13.405}};
        String[] stations = {"1002", "1003", "1004", "1005", "1006", "1007", "1008", "2001", "2002", "2003"};
        // Sort index i + 2 places these cities on pages 2 to 11, after Milano on page 1.
        for (int i = 0; i < others.length; i++) {
            AppTestSupport.saveCity(others[i], positions[i][0], positions[i][1], stations[i], i + 2);
        }
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.main_pager_content);
        // Milano's fragment must exist before a reference to it is kept.
        AppTestSupport.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(milano.getCityId()) != null);
        Object page = activity.getSupportFragmentManager().findFragmentByTag(milano.getCityId());

        // Page 11 is ten pages away from Milano's page 1, one more than the nine kept on each
        // side, so Milano's page leaves the pager here.
        pager.setCurrentItem(11, false);
        AppTestSupport.runUntil(() -> true);
        pager.setCurrentItem(0, false);
        AppTestSupport.runUntil(() -> true);
        // The same instance must come back from the fragment manager, not a new fragment.
        assertSame(page, activity.getSupportFragmentManager().findFragmentByTag(milano.getCityId()));
    }

    @Test
    public void afterARotationATapOnADayStillOpensItsHours() {
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        // The controller is kept so the activity can be recreated as a rotation does.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        AppTestSupport.runUntil(() -> !"-".equals(RealmManager.getCityFromId(city.getCityId()).getActualWeather().getMaxTemp()));

        controller.recreate();
        // The page is looked up again from the recreated activity; references into the old
        // activity's views no longer apply.
        BaseWeatherFragment page = (BaseWeatherFragment) controller.get().getSupportFragmentManager().findFragmentByTag(city.getCityId());
        RecyclerView daily = page.getView().findViewById(R.id.daily_table_recycler);
        AppTestSupport.runUntil(() -> daily.getChildCount() > 1);
        daily.getChildAt(1).performClick();
        // Passes only if the recreated page's rows still drive its own table pager.
        AppTestSupport.runUntil(() -> page.getMainTableViewPager().getCurrentItem() == 2);
    }
}
