/*
 * Robolectric tests of the change-cities screen, each starting from freshStart against the local
 * WeatherServer. The first test deletes, reorders and switches off the current location. It then
 * checks the server's list, the Realm order, the main pager, the drawer's rows and an intent extra
 * that picks a city. The second test deletes a row while the list scrolls, checks that the tapped
 * city is the one removed, then checks that reloadItems replaces what the list shows.
 */
package it.zalravex.realmeteo;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.MainFragmentAdapter;
import it.zalravex.realmeteo.ui.adapter.ModifyCitiesAdapter;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeCitiesTest {

    private WeatherServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
    }

    /**
     * Maps the server's location objects to their station_id values, keeping the server's order.
     */
    private static List<String> stations(List<JsonObject> cities) {
        List<String> ids = new ArrayList<>();
        for (JsonObject city : cities) {
            ids.add(city.get("station_id").getAsString());
        }
        return ids;
    }

    @Test
    public void deletedCityIsGoneMovedCityKeepsItsPlaceAndSwitchSetsTheFlag() {
        int regId = ScreenTestSupport.registerDevice();
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        City torino = AppTestSupport.saveCity("Torino, Piemonte, Italia", 45.0703, 7.6869, "1004", 3);
        City napoli = AppTestSupport.saveCity("Napoli, Campania, Italia", 40.8518, 14.2681, "1005", 4);
        // the start sends the stored cities while no upload of them was confirmed
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity base = main.get();
        // Waits until the server holds all four cities, so the deletion below starts from the full
        // list.
        AppTestSupport.runUntil(() -> server.getDeviceLocations(regId).size() == 4);

        ScreenTestSupport.drawerRow(base, base.getString(R.string.nav_menu_modify_location)).performClick();
        Intent intent = shadowOf(base).getNextStartedActivity();
        main.pause().stop();
        ChangeCitiesActivity screen = Robolectric.buildActivity(ChangeCitiesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.change_cities_recycler_view);
        // Idling lays out the rows so their holders can be found by position.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is Roma, sort index 2; the deletion counts as done once Realm no longer holds
        // Roma's id, and the server's list must then lack its station 1003.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.change_cities_delete_icon).performClick();
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(roma.getCityId()) == null);
        assertEquals(List.of("1001", "1004", "1005"), stations(server.getDeviceLocations(regId)));

        ((ModifyCitiesAdapter) list.getAdapter()).onItemMove(0, 1);
        screen.findViewById(R.id.change_cities_current_location_switch).performClick();
        // One tap on the switch turns the current-location flag off.
        assertFalse(SharedPreferencesManager.isCurrentPositionEnable());
        screen.onBackPressed();

        List<City> stored = RealmManager.getDbCities();
        // Torino now comes before Milano in the stored order.
        assertEquals(List.of(torino.getCityId(), milano.getCityId()), List.of(stored.get(0).getCityId(), stored.get(1).getCityId()));
        main.restart().resume();
        // no current-location page nor row: the cities are pages 0 to 2 and the first is row 2
        CustomViewPager pager = base.findViewById(R.id.main_pager_content);
        MainFragmentAdapter pages = (MainFragmentAdapter) pager.getAdapter();
        assertEquals(List.of(torino.getCityId(), milano.getCityId(), napoli.getCityId()),
                List.of(pages.getIdForPosition(0), pages.getIdForPosition(1), pages.getIdForPosition(2)));
        RecyclerView menu = base.findViewById(R.id.nav_view_custom_recycler);
        assertEquals(2, menu.getChildAdapterPosition(ScreenTestSupport.drawerRow(base, "Torino")));
        // Napoli is reached only after tapping the "1 more" row; its tap must move the pager to
        // page 2, Napoli's page.
        ScreenTestSupport.drawerRow(base, "1 more").performClick();
        ScreenTestSupport.drawerRow(base, "Napoli").performClick();
        assertEquals(2, pager.getCurrentItem());
        // a widget's tap on Milano
        base.setIntent(new Intent(base, BaseActivity.class).putExtra("setShowCity", milano.getCityId()));
        main.pause().resume();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cityDeletedWhileTheListScrollsIsTheOneTappedAndAReloadShowsTheNewList() {
        ScreenTestSupport.registerDevice();
        List<City> cities = new ArrayList<>();
        // Sixteen cities so the list can scroll; latitudes 41 to 56 keep the ids distinct, with
        // station ids 2001 to 2016.
        for (int i = 1; i <= 16; i++) {
            cities.add(AppTestSupport.saveCity("Place " + i + ", Italia", 40 + i, 9, String.valueOf(2000 + i), i));
        }
        ChangeCitiesActivity screen = Robolectric.buildActivity(ChangeCitiesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.change_cities_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();

        // The delete on row 1 (Place 2) is tapped, and the list is scrolled to its end before the
        // server answers, so the rows may be rebound meanwhile.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.change_cities_delete_icon).performClick();
        // scrolled to the end before the server answers
        list.scrollBy(0, 10000);
        // The wait is on Place 2's id, which shows the city tapped is the one removed even after
        // scrolling.
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(cities.get(1).getCityId()) == null);
        assertEquals(15, RealmManager.getDbCities().size());

        ((ModifyCitiesAdapter) list.getAdapter()).reloadItems(RealmManager.getDbCities().subList(0, 3));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly three children means the rows from before the reload are no longer shown.
        assertEquals(3, list.getChildCount());
        assertEquals("Place 4", ((TextView) list.getChildAt(2).findViewById(R.id.change_cities_city_name_item)).getText().toString());
    }
}
