/*
 * Calls RealMeteoApplication.onCreate directly to check two start-up duties. The first is the
 * one-time cleaning of the app's image folder, driven by the app-folder-deleted flag. The second
 * is resending a day-notification change that is still pending. setUp clears both
 * pending-notification flags so that onCreate sends nothing else during these tests.
 */
package it.zalravex.realmeteo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.AppFoldersManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private WeatherServer server;
    private RealMeteoApplication app;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
        app = (RealMeteoApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesManager.setMustSendDeleteOfNotificationDay(false);
        SharedPreferencesManager.setMustSendDeleteOfNotificationNight(false);
    }

    @Test
    public void firstStartCleansAppFolderOnce() throws IOException {
        File old = new File(AppFoldersManager.getApplicationImagePath(), "background.png");
        assertTrue(old.createNewFile());
        // With the flag false, the next onCreate is treated as the first start and empties the
        // folder.
        SharedPreferencesManager.setAppFolderDeleted(false);

        app.onCreate();
        assertFalse(old.exists());
        assertTrue(SharedPreferencesManager.getAppFolderDeleted());

        // The flag is now true, so a second onCreate must leave a newly created file alone.
        File kept = new File(AppFoldersManager.getApplicationImagePath(), "screenshot.png");
        assertTrue(kept.createNewFile());
        app.onCreate();
        assertTrue(kept.exists());
    }

    @Test
    public void startResendsPendingNotificationSettings() {
        // A one-element array lets the anonymous callback hand the id back, since it cannot assign
        // a local variable. 0 means not registered yet, which the wait below relies on.
        int[] deviceId = {0};
        RestManager.getRestManager().getRegistrationDeviceApi().registerNewDevice(new DeviceRegistration(), new Callback<DeviceRegistration>() {
            @Override
            public void success(DeviceRegistration registration, Response response) {
                deviceId[0] = registration.getId();
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        AppTestSupport.runUntil(() -> deviceId[0] > 0);
        // The server's id is stored as the app's own registration, so the resend is addressed to
        // this device.
        SharedPreferencesManager.setCurrentRegId(deviceId[0]);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 1);
        // Roma gets a morning notification, so the day list sent to the server has an entry to
        // check.
        roma.setHasMorningNotification(true);
        RealmManager.saveCity(roma);
        // a change of the day notifications that could not be sent before
        SharedPreferencesManager.setMustSendDeleteOfNotificationDay(true);

        app.onCreate();
        // Waiting for onCreate's work to clear the flag keeps the check below from reading the
        // server before the resend arrives.
        AppTestSupport.runUntil(() -> !SharedPreferencesManager.getMustSendDeleteOfNotificationDay());

        assertEquals("Roma", server.getNotifications(deviceId[0], "notificationDay")
                .getAsJsonArray("locations_info").get(0).getAsJsonObject().get("location_name").getAsString());
    }
}
