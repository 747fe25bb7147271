/*
 * Robolectric test of device registration with the local WeatherServer. Starting the main activity
 * registers the device, and the test then runs by hand the RegistrationIntentService that the app
 * started. It checks that the token and the temperature unit reached the server, and that a later
 * change to the warnings setting is sent as an update to the same registration.
 */
package it.zalravex.realmeteo;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.gcm.RegistrationIntentService;
import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import server.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    private Application app;
    private WeatherServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registersWithTokenAndUnitsThenSendsChangedSetting() {
        GenericSettings settings = RealmManager.readGenericSettings();
        // Unit 1 is set before start; the server must record it as fahrenheit.
        settings.setTempUnit(1);
        RealmManager.saveGenericSettings(settings);
        SharedPreferencesManager.setWarningEnabled(true);

        Robolectric.buildActivity(BaseActivity.class).setup();
        // A positive stored registration id shows that the server answered the registration.
        AppTestSupport.runUntil(() -> SharedPreferencesManager.getCurrentRegId() > 0);
        int id = SharedPreferencesManager.getCurrentRegId();

        // Robolectric records started services instead of running them; the loop skips other
        // intents until it finds the registration service's intent, which is then run by hand.
        Intent started = shadowOf(app).getNextStartedService();
        while (!RegistrationIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // The service gets a token and sends it; the wait ends once the app marks the token as
        // sent.
        AppTestSupport.runUntil(SharedPreferencesManager::isGcmTokenSent);

        JsonObject device = server.getDevice(id);
        assertTrue(SharedPreferencesManager.getDeviceToken().length() > 0);
        assertEquals(SharedPreferencesManager.getDeviceToken(), device.getAsJsonObject("deviceInfo").get("deviceToken").getAsString());
        assertEquals("fahrenheit", device.get("preferred_unit_temperature").getAsString());

        // the warnings switch, as the settings screen does after a change
        SharedPreferencesManager.setWarningEnabled(false);
        // Updates the existing registration instead of registering again; the wait ends when the
        // server's record shows warnings off.
        DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();
        AppTestSupport.runUntil(() -> !server.getDevice(id).get("warningsEnabled").getAsBoolean());
    }
}
