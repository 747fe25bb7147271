package it.zalravex.realmeteo;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.RealmList;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.Warning;
import it.zalravex.realmeteo.datamodel.events.RefreshUiEvent;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.ui.views.WarningDialog;

import java.util.Date;
import java.util.Locale;

import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks how weather warnings reach the screen in four cases: the warning button and dialog on a
 * city page, a saved warning that has already ended, with no network, the current location's
 * warning icon in the left drawer after a position change, and the icons in the expanded list of
 * saved cities. Cities are saved with AppTestSupport.saveCity before BaseActivity is built.
 * warningShown is the shared path from a page's button to the dialog's text.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    /**
     * Finds the city's page by its city id tag, waits for the warning button to become visible and
     * taps it. It then joins the dialog's title and text with "|", so one string can be checked
     * with startsWith, endsWith and contains, and printed as the assert message.
     */
    private static String warningShown(BaseActivity base, City city) {
        View page = base.getSupportFragmentManager().findFragmentByTag(city.getCityId()).getView();
        View button = page.findViewById(R.id.warning_weather_button);
        AppTestSupport.runUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the WarningDialog, otherwise the ids below would be looked up
        // in another dialog's views.
        assertTrue(dialog instanceof WarningDialog);
        return ((TextView) dialog.findViewById(R.id.warning_dialog_title)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.warning_dialog_text)).getText();
    }

    @Test
    public void cityWithWarningShowsTheButtonAndTheWarningText() {
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ((CustomViewPager) base.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);

        // a running warning: expires in 28 hours
        String shown = warningShown(base, milano);
        // A warning that is already running has text that opens with the expiry prefix.
        assertTrue(shown, shown.startsWith("Temporali|" + base.getString(R.string.warning_dialog_expires_prefix)));
        assertTrue(shown, shown.endsWith("Strong thunderstorms in the afternoon."));
        // a coming one: starts in 6 hours, lasts 36; on an Italian device, in Italian
        Locale.setDefault(Locale.ITALY);
        shown = warningShown(base, roma);
        // A warning not yet begun opens with the starts prefix and still names its expiry.
        assertTrue(shown, shown.startsWith("Vento forte|" + base.getString(R.string.warning_dialog_starts_prefix)));
        assertTrue(shown, shown.contains(base.getString(R.string.warning_dialog_expires_prefix)));
        assertTrue(shown, shown.contains("Raffiche di vento fino a 70 km/h."));

    }

    @Test
    public void savedWarningThatHasEndedOpensWithoutNetwork() {
        // a place no server answer is about, so none left over from an earlier test can land here
        City pisa = AppTestSupport.saveCity("Pisa, Toscana, Italia", 43.7228, 10.4017, "1099", 1);
        pisa.getActualWeather().setTemperature("18°C");
        Warning storm = new Warning();
        storm.setId(501);
        storm.setTitle("Temporali");
        // The warning began five hours ago and ended one hour ago, so the assert below expects the
        // remaining time to read 0 days and 0 hours.
        storm.setInitTime(new Date(System.currentTimeMillis() - 5 * DateUtils.HOUR_IN_MILLIS));
        storm.setExpireTime(new Date(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS));
        storm.setMessageRealmList(new RealmList<>());
        pisa.getActualWeather().getWarnings().add(storm);
        RealmManager.saveCity(pisa);

        // The screen is built inside AppTestSupport.offline, so the dialog has to come from the
        // city saved above.
        AppTestSupport.offline(() -> {
            BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
            ((CustomViewPager) base.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);
            String shown = warningShown(base, pisa);
            assertTrue(shown, shown.startsWith("Temporali|" + base.getString(R.string.warning_dialog_expires_prefix) + " in 0 days and 0 hours"));
        });
    }

    @Test
    public void currentLocationWarningReachesTheDrawerAfterTheAppWasInTheBackground() {
        // Firenze has no warning, Milano has one
        AppTestSupport.storePosition(43.7696, 11.2558);
        ActivityController<BaseActivity> phone = Robolectric.buildActivity(BaseActivity.class).setup();
        // Waits for the first position to resolve to Firenze before the screen goes to the
        // background and back.
        AppTestSupport.runUntil(() -> "Firenze".equals(RealmManager.readCurrentLocation().getShortCityName()));
        phone.pause().stop().restart().resume();

        AppTestSupport.storePosition(45.4642, 9.19);
        View page = phone.get().getSupportFragmentManager().findFragmentByTag("CurrentLocationPrimaryKey").getView();
        // The update button on the current-location page, found by its fixed tag, makes the app
        // read the new position, which resolves to Milano.
        page.findViewById(R.id.under_table_update_button).performClick();
        AppTestSupport.runUntil(() -> "Milano".equals(RealmManager.readCurrentLocation().getShortCityName()));
        View row = ScreenTestSupport.drawerRow(phone.get(), phone.get().getString(R.string.nav_menu_current_location));
        // After the update, the drawer row for the current location must carry the warning icon
        // that Milano's weather brings.
        assertEquals(View.VISIBLE, row.findViewById(R.id.nav_item_warning_icon).getVisibility());
    }

    @Test
    public void expandedDrawerListMarksOnlyCitiesWithWarnings() {
        WeatherServer server = AppTestSupport.server();
        int regId = ScreenTestSupport.registerDevice();
        AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        AppTestSupport.saveCity("Napoli, Campania, Italia", 40.8518, 14.2681, "1005", 2);
        AppTestSupport.saveCity("Venezia, Veneto, Italia", 45.4408, 12.3155, "1008", 3);
        AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 4);
        // the first start sends the cities; the next one asks which have warnings
        Robolectric.buildActivity(BaseActivity.class).setup().pause().stop().destroy();
        AppTestSupport.runUntil(() -> server.getDeviceLocations(regId).size() == 4);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppTestSupport.runUntil(() -> ScreenTestSupport.drawerRow(base, "Milano").findViewById(R.id.nav_item_warning_icon).getVisibility() == View.VISIBLE);
        // the drawer is built again, as after the cities screen
        EventBus.getDefault().postSticky(new RefreshUiEvent(4));
        AppTestSupport.runUntil(() -> true);

        // The drawer shows only part of the four cities. Tapping "2 more" expands it, and the
        // asserts check that the revealed rows keep their own marks: none for Venezia, one for
        // Roma.
        ScreenTestSupport.drawerRow(base, "2 more").performClick();
        assertEquals(View.GONE, ScreenTestSupport.drawerRow(base, "Venezia").findViewById(R.id.nav_item_warning_icon).getVisibility());
        assertEquals(View.VISIBLE, ScreenTestSupport.drawerRow(base, "Roma").findViewById(R.id.nav_item_warning_icon).getVisibility());
    }
}
