/*
 * Robolectric tests of the ongoing weather notification. Turning it on arms a repeating alarm
 * aimed at OngoingNotificationReceiver and starts OngoingNotificationRefreshService. That service
 * reads a position, asks the test server for the current weather and posts a notification under
 * Constants.ONGOING_NOTIFICATION_CODE. OngoingNotificationManager and the service keep the
 * application, the alarm and the last position in static fields, so setUp resets these fields
 * before every test. Robolectric only records started services, so the tests run the service's
 * handleIntent themselves; they also check that a boot broadcast re-arms the alarm only when the
 * preference is on.
 */
package it.zalravex.realmeteo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.notification.OngoingNotificationManager;
import it.zalravex.realmeteo.ui.notification.OngoingNotificationReceiver;
import it.zalravex.realmeteo.ui.notification.OngoingNotificationRefreshService;
import it.zalravex.realmeteo.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationTest {

    private Application app;
    /**
     * Shadow of the AlarmManager, used to read the alarms the code schedules.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // a new process: the classes keep the application and the alarm in static fields
        ReflectionHelpers.setStaticField(OngoingNotificationManager.class, "context", app);
        // Cleared so the manager builds its alarm objects against this test's application rather
        // than reusing earlier ones.
        ReflectionHelpers.setStaticField(OngoingNotificationManager.class, "alarmMgr", null);
        ReflectionHelpers.setStaticField(OngoingNotificationManager.class, "alarmIntent", null);
        ReflectionHelpers.setStaticField(OngoingNotificationRefreshService.class, "context", app);
        // Cleared so a position set by an earlier test is not reused.
        ReflectionHelpers.setStaticField(OngoingNotificationRefreshService.class, "lastKnowLocation", null);
    }

    @Test
    public void enablingArmsHalfHourAlarmAndPostsCurrentWeather() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location napoli = new Location(LocationManager.NETWORK_PROVIDER);
        napoli.setLatitude(40.8518);
        napoli.setLongitude(14.2681);
        napoli.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, napoli);

        // as SettingsActivity does
        OngoingNotificationManager.getInstance().createOngoingNotification();
        SharedPreferencesManager.setOngoingNotificationEnabled(true);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats every 30 minutes and its PendingIntent targets the receiver.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());
        assertEquals(OngoingNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The service start was only recorded, so the test takes that intent and runs the service
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OngoingNotificationRefreshService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(OngoingNotificationRefreshService.class, started).create().handleIntent();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.runUntil(() -> shadowOf(notifications).getNotification(Constants.ONGOING_NOTIFICATION_CODE) != null);

        // 23.0 °C and "d002" at Napoli on the server
        Notification notification = shadowOf(notifications).getNotification(Constants.ONGOING_NOTIFICATION_CODE);
        // The title is the temperature without decimals followed by the symbol's description, and
        // the text starts with the place name.
        assertEquals("23° Partly cloudy", shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("Napoli - "));
        assertTrue(shadowOf(notification).isOngoing());
    }

    @Test
    public void symbolWithoutItsIconPostsTheClearSkyIcon() {
        // the server sends a symbol code this app has no icon for
        JsonObject data = ReflectionHelpers.getField(AppTestSupport.server(), "data");
        JsonObject napoli = data.getAsJsonArray("places").get(4).getAsJsonObject().getAsJsonObject("current");
        data.getAsJsonObject("descriptions").getAsJsonObject("en").addProperty("d099", "Haze");
        napoli.addProperty("symbol", "d099");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.8518);
        here.setLongitude(14.2681);
        // Set directly, so this test needs no LocationManager setup.
        ReflectionHelpers.setStaticField(OngoingNotificationRefreshService.class, "lastKnowLocation", here);
        try {
            Robolectric.buildIntentService(OngoingNotificationRefreshService.class).create().handleIntent();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            AppTestSupport.runUntil(() -> shadowOf(notifications).getNotification(Constants.ONGOING_NOTIFICATION_CODE) != null);

            Notification notification = shadowOf(notifications).getNotification(Constants.ONGOING_NOTIFICATION_CODE);
            assertEquals("23° Haze", shadowOf(notification).getContentTitle().toString());
            // With no drawable for d099 the icon falls back to d001s, while the title still uses
            // the server's description.
            assertEquals(R.drawable.d001s, notification.icon);
        } finally {
            // The server data is shared with later tests, so the symbol is put back afterwards.
            napoli.addProperty("symbol", "d002");
        }
    }

    @Test
    public void bootReArmsAlarmOnlyWhenEnabled() {
        SharedPreferencesManager.setOngoingNotificationEnabled(false);
        // With the preference off, the boot broadcast must leave no alarm scheduled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppTestSupport.runUntil(() -> true);
        assertNull(alarms.peekNextScheduledAlarm());

        SharedPreferencesManager.setOngoingNotificationEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppTestSupport.runUntil(() -> true);
        // With the preference on, the same half-hour alarm must be armed again.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms.getNextScheduledAlarm().getIntervalMs());
    }
}
