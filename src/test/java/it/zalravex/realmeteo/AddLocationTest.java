/*
 * Robolectric tests of the add-location screen, run against the local WeatherServer, with
 * freshStart resetting the app's static state before each test. The first test follows a city from
 * the drawer entry through a search and a tap, then into the server's device locations, the Realm
 * store and the main pager. The second checks that two letters start no search, that a search with
 * no match gives a message row, and that with twenty stored cities the drawer entry shows a dialog
 * instead of opening the screen.
 */
package it.zalravex.realmeteo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.adapter.SearchLocationAdapter;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddLocationTest {

    private WeatherServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
    }

    /**
     * Collects each result row's text in adapter order; idling the main looper first lets pending
     * layout bind the rows, since the loop needs a laid-out holder for every position.
     */
    private static List<String> rows(AddLocationActivity screen) {
        RecyclerView results = screen.findViewById(R.id.add_location_search_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            SearchLocationAdapter.SearchViewHolder row = (SearchLocationAdapter.SearchViewHolder) results.findViewHolderForAdapterPosition(i);
            texts.add(((TextView) row.itemView.findViewById(R.id.add_location_my_location)).getText().toString());
        }
        return texts;
    }

    @Test
    public void foundCityIsAddedOnServerStoredAndShownInPagerAndDrawer() {
        // The returned registration id is the key under which the server keeps this device's
        // locations.
        int regId = ScreenTestSupport.registerDevice();
        // saved before, with no current location stored
        AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 1);
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity base = main.get();

        ScreenTestSupport.drawerRow(base, base.getString(R.string.nav_menu_add_location)).performClick();
        Intent intent = shadowOf(base).getNextStartedActivity();
        assertEquals(AddLocationActivity.class.getName(), intent.getComponent().getClassName());
        // The main activity is paused and stopped as if covered by the new screen, then restarted
        // further down to see what it reloads.
        main.pause().stop();
        AddLocationActivity screen = Robolectric.buildActivity(AddLocationActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.add_location_search_edit)).setText("mil");
        RecyclerView results = screen.findViewById(R.id.add_location_search_recycler);
        // Results come asynchronously, and the list is shown only once an answer has arrived.
        AppTestSupport.runUntil(() -> results.getVisibility() == View.VISIBLE);
        List<String> found = rows(screen);
        assertEquals(2, found.size());
        // The two texts joined form the failure message; the first row must be Milano and the
        // second Milazzo.
        assertTrue(found.get(0) + found.get(1), found.get(0).startsWith("Milano") && found.get(1).startsWith("Milazzo"));

        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_location_row_item).performClick();
        // Tapping the first result saves it and finishes the screen; the checks below rely on the
        // server call and the Realm write being done by then.
        AppTestSupport.runUntil(screen::isFinishing);

        List<JsonObject> onServer = server.getDeviceLocations(regId);
        // The newest location is the last in the server's list and carries Milano's station id
        // 1001.
        assertEquals("1001", onServer.get(onServer.size() - 1).get("station_id").getAsString());
        List<City> stored = RealmManager.getDbCities();
        assertEquals(2, stored.size());
        assertEquals("Milano", stored.get(1).getShortCityName());
        // Sort index 2 follows Roma's 1, so the added city goes to the end.
        assertEquals(2, stored.get(1).getSortIndex());

        main.restart().resume();
        CustomViewPager pager = base.findViewById(R.id.main_pager_content);
        // There are three pages for two cities, and item 2 is the last page, the city just added.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Only the lookup is needed here: the drawer must have a row reading Milano.
        ScreenTestSupport.drawerRow(base, "Milano");
    }

    @Test
    public void shortTextSearchesNothingNoMatchSaysSoAndTwentyCitiesBlockTheScreen() {
        AddLocationActivity screen = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        EditText search = screen.findViewById(R.id.add_location_search_edit);
        // The request count before typing, compared afterwards to show that two letters start no
        // search.
        int searches = server.requests("/api/v1/locations/search");
        search.setText("mi");
        // Advancing the looper two seconds gives any pending search time to run before the count
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(searches, server.requests("/api/v1/locations/search"));

        search.setText("xyz");
        RecyclerView results = screen.findViewById(R.id.add_location_search_recycler);
        AppTestSupport.runUntil(() -> results.getVisibility() == View.VISIBLE);
        // With no match, the list holds a single row with the no-location message rather than
        // being empty.
        assertEquals(List.of(screen.getString(R.string.search_no_location_found)), rows(screen));

        for (int i = 1; i <= 20; i++) {
            // Sort indexes run 1 to 20, and latitudes step by 0.01, so every city id, which is the
            // latitude text followed by the longitude text, is different.
            AppTestSupport.saveCity("Torino " + i + ", Piemonte, Italia", 45.07 + i / 100.0, 7.68, "1004", i);
        }
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ScreenTestSupport.drawerRow(base, base.getString(R.string.nav_menu_add_location)).performClick();
        // No activity starts; a dialog with the too-many-cities message appears instead.
        assertNull(shadowOf(base).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(base.getString(R.string.too_many_cities_message), shadowOf(dialog).getMessage().toString());
    }
}
