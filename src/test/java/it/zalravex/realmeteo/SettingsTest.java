/*
 * Checks that a temperature or wind unit picked in SettingsActivity takes effect in two places: on
 * the city page once the main screen resumes, and on the server when the settings screen is left
 * after being recreated. The WeatherServer that freshStart returns is kept so the second test can
 * read the device record.
 */
package it.zalravex.realmeteo;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private WeatherServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
    }

    @Test
    public void unitChangedInSettingsShowsOnTheCityPage() {
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity base = main.get();
        ((CustomViewPager) base.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);
        TextView temperature = base.getSupportFragmentManager().findFragmentByTag(milano.getCityId()).getView().findViewById(R.id.main_temp_linear);
        // 18.5 °C on the server
        AppTestSupport.runUntil(() -> temperature.getText().toString().equals("18°C"));

        ScreenTestSupport.drawerRow(base, base.getString(R.string.nav_menu_settings)).performClick();
        Intent intent = shadowOf(base).getNextStartedActivity();
        // The main screen is paused and stopped, as when another activity covers it, so the later
        // restart and resume take the path that refreshes the page.
        main.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.settings_temperature_container).performClick();
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the unit dialog is Fahrenheit, as the assert on the label confirms.
        shadowOf(units).clickOnItem(1);
        assertEquals("°F", ((TextView) settings.findViewById(R.id.settings_temperature_textview)).getText().toString());
        settings.onBackPressed();

        main.restart().resume();
        // 65.3 °F
        AppTestSupport.runUntil(() -> temperature.getText().toString().equals("65°F"));
    }

    @Test
    public void unitChangedBeforeTheScreenIsRecreatedReachesTheServer() {
        int regId = ScreenTestSupport.registerDevice();
        // units saved on an earlier visit
        RealmManager.saveGenericSettings(RealmManager.readGenericSettings());
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen.get().findViewById(R.id.settings_wind_container).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // the device turned
        screen.recreate();
        screen.get().onBackPressed();
        AppTestSupport.runUntil(() -> server.getDevice(regId).get("preferred_unit_wind").getAsString().equals("mph"));
    }
}
