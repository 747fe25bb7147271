/*
 * Robolectric tests of the daily notification settings. A time or location chosen in
 * NotificationSettingsDialogFragment, opened from SettingsActivity, must reach three places: the
 * WeatherServer returned by freshStart, the local preferences and the Realm city records. Two
 * helpers drive the dialogs: setTime opens the dialog and confirms a time in the platform time
 * picker, and chooseMorningLocation picks a row of the location list. Times go to the server
 * through getDateInUTC, whose conversion is also checked directly in two fixed zones.
 */
package it.zalravex.realmeteo;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.fragments.NotificationSettingsDialogFragment;

import java.util.Date;
import java.util.TimeZone;

import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /**
     * Kept from setUp so tests can read what the server stored for a registration id and a
     * notification kind.
     */
    private WeatherServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
    }

    @Test
    public void morningTimeAndLocationChosenInTheDialogReachTheServer() {
        // The returned id is the key under which the server files this device's notifications.
        int regId = ScreenTestSupport.registerDevice();
        SharedPreferencesManager.setNotificationEnabled(true);
        // the dialog's first row always stands for the current location, kept under this key
        City here = new City();
        here.setCityId("CurrentLocationPrimaryKey");
        // Saved with only its key, which is enough to fill the list's first row.
        RealmManager.saveCity(here);
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // the third quarter: 30
        NotificationSettingsDialogFragment notifications = setTime(settings, R.id.fragment_notification_settings_morning_hour_container, 8, 2);
        AppTestSupport.runUntil(() -> server.getNotifications(regId, "notificationDay") != null);
        // The server keeps the UTC form and the preference keeps local 08:30, so both are checked.
        assertEquals(notifications.getDateInUTC("08:30"), server.getNotifications(regId, "notificationDay").get("time").getAsString());
        AppTestSupport.runUntil(() -> SharedPreferencesManager.getNotificationDayTime().equals("08:30"));

        // current location, Milano, Roma: Milano, then Roma as well
        chooseMorningLocation(notifications, 1);
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(milano.getCityId()).isHasMorningNotification());
        // Milano's id is read before Roma is added, so it can be compared afterwards.
        int milanoId = RealmManager.getCityFromId(milano.getCityId()).getMorningNotificationId();
        chooseMorningLocation(notifications, 2);
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(roma.getCityId()).isHasMorningNotification());
        // Both chosen cities are kept in the order they were chosen, and Roma's entry carries the
        // id saved on its Realm record.
        JsonArray kept = server.getNotifications(regId, "notificationDay").getAsJsonArray("locations_info");
        assertEquals(2, kept.size());
        JsonObject location = kept.get(1).getAsJsonObject();
        assertTrue(location.toString(), location.toString().contains("Roma"));
        assertEquals(location.get("id").getAsInt(), RealmManager.getCityFromId(roma.getCityId()).getMorningNotificationId());
        // Adding Roma leaves Milano's id unchanged and gives Roma a different id.
        assertEquals(milanoId, RealmManager.getCityFromId(milano.getCityId()).getMorningNotificationId());
        assertNotEquals(milanoId, location.get("id").getAsInt());
    }

    @Test
    public void timeSetJustBeforeTheDialogIsClosedIsKept() {
        int regId = ScreenTestSupport.registerDevice();
        SharedPreferencesManager.setNotificationEnabled(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the night picker: 8 stands for 20, the second quarter for 15
        NotificationSettingsDialogFragment notifications = setTime(settings, R.id.fragment_notification_settings_afternoon_hour_container, 8, 1);
        // closed before the server answers
        notifications.dismiss();
        // Runs the dismissal now, before any queued server reply can arrive.
        settings.getFragmentManager().executePendingTransactions();
        // The chosen time must still reach the preferences and the server after the dialog is
        // gone.
        AppTestSupport.runUntil(() -> SharedPreferencesManager.getNotificationNightTime().equals("20:15"));
        assertEquals(notifications.getDateInUTC("20:15"), server.getNotifications(regId, "notificationNight").get("time").getAsString());
    }

    @Test
    public void resentCitiesEachKeepTheirOwnStation() {
        int regId = ScreenTestSupport.registerDevice();
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        // Pavia is saved with station "0", and its server entry must then have no station_id at
        // all.
        City elsewhere = AppTestSupport.saveCity("Pavia, Lombardia, Italia", 45.1847, 9.1582, "0", 2);
        for (City city : new City[]{milano, elsewhere}) {
            city.setHasMorningNotification(true);
            RealmManager.saveCity(city);
        }

        // Resends the flagged cities without opening the dialog.
        RealmManager.updateServerInformationsForNotifications();
        AppTestSupport.runUntil(() -> server.getNotifications(regId, "notificationDay") != null);
        JsonArray kept = server.getNotifications(regId, "notificationDay").getAsJsonArray("locations_info");
        // Milano's entry comes first and keeps station 1001; Pavia's entry comes second and has no
        // station.
        assertEquals("1001", kept.get(0).getAsJsonObject().get("station_id").getAsString());
        assertFalse(kept.get(1).toString(), kept.get(1).getAsJsonObject().has("station_id"));
    }

    /** Opens the daily notifications from the settings screen and sets a time in the picker of that row. */
    private static NotificationSettingsDialogFragment setTime(SettingsActivity settings, int row, int hour, int quarter) {
        // Idling the main looper runs the fragment transaction, so the dialog can then be found by
        // its tag.
        settings.findViewById(R.id.settings_notification_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationSettingsDialogFragment notifications = (NotificationSettingsDialogFragment) settings.getFragmentManager().findFragmentByTag("notificationSettingsDialogFragment");
        notifications.getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker inside the AlertDialog uses the platform's own id, looked up by name in the
        // system resources.
        TimePicker time = picker.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
        time.setHour(hour);
        // The minute is set as an index of quarters, index × 15: 1 gives 15 and 2 gives 30.
        time.setMinute(quarter);
        // Confirming hands the chosen time to the dialog fragment.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return notifications;
    }

    private static void chooseMorningLocation(NotificationSettingsDialogFragment notifications, int row) {
        notifications.getView().findViewById(R.id.fragment_notification_settings_morning_location_container).performClick();
        AlertDialog locations = ShadowAlertDialog.getLatestAlertDialog();
        // Row counts from 0 in the order the list shows.
        shadowOf(locations).clickOnItem(row);
        locations.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void timesAreSentInUtcWithTodaysDaylightTime() {
        NotificationSettingsDialogFragment notifications = new NotificationSettingsDialogFragment();
        // at any date one of the two zones is in daylight time
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone sydney = TimeZone.getTimeZone("Australia/Sydney");
            TimeZone.setDefault(sydney);
            // Sydney is UTC+10, or UTC+11 in daylight time, so 06:30 there is 20:30 or 19:30 UTC
            // of the day before.
            assertEquals(sydney.inDaylightTime(new Date()) ? "19:30" : "20:30", notifications.getDateInUTC("06:30"));
            TimeZone rome = TimeZone.getTimeZone("Europe/Rome");
            TimeZone.setDefault(rome);
            // Rome is UTC+1, or UTC+2 in daylight time, so 07:15 there is 06:15 or 05:15 UTC.
            assertEquals(rome.inDaylightTime(new Date()) ? "05:15" : "06:15", notifications.getDateInUTC("07:15"));
        } finally {
            TimeZone.setDefault(device);
        }
    }
}
