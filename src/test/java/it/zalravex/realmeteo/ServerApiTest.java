/*
 * Calls the app's three REST interfaces from RestManager (place search, forecast by coordinates
 * and device registration) and checks their answers, plus what the server kept for a registration.
 * Each call gets its callback from into, which fills an AtomicReference. The test then runs
 * AppTestSupport.runUntil until that reference is non-null, so null means no answer yet. setUp
 * calls freshStart before each test.
 */
package it.zalravex.realmeteo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel.LocationInfo;
import it.zalravex.realmeteo.network.RestManager;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    /** Keeps what the call answered and fails the test when it fails. */
    private static <T> Callback<T> into(AtomicReference<T> answer) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        };
    }

    @Test
    public void searchByNameGivesTheMatchingPlacesNearestFirst() {
        AtomicReference<List<LocationInfo>> places = new AtomicReference<>();
        // The search point 38.2, 15.2 lies much nearer Milazzo than Milano, so the two matches for
        // "mil" must come back in that order.
        RestManager.getRestManager().getSearchLocationApi().searchSimplybyWord("mil", "38.2", "15.2", "en", into(places));
        AppTestSupport.runUntil(() -> places.get() != null);

        assertEquals(2, places.get().size());
        assertEquals("Milazzo", places.get().get(0).getLocationName());
        assertEquals("Milano", places.get().get(1).getLocationName());
    }

    @Test
    public void forecastForCoordinatesIsThatPlacesWeather() {
        AtomicReference<WeatherLocationDataModel> forecast = new AtomicReference<>();
        RestManager.getRestManager().getWeatherLocationApi().getForecastFromCoordinates("41.9", "12.5", "en", "true", null, "max", 1, into(forecast));
        AppTestSupport.runUntil(() -> forecast.get() != null);

        assertEquals("Roma", forecast.get().getLocationInfo().getLocationName());
        assertEquals("1003", forecast.get().getLocationInfo().getStationId());
        // The forecast must hold at least a full day of hourly entries and five daily ones.
        assertTrue(forecast.get().getHourlyForecasts().size() >= 24);
        assertTrue(forecast.get().getDailyForecasts().size() >= 5);
    }

    @Test
    public void deviceRegistersAndGetsAnId() {
        DeviceRegistration registration = new DeviceRegistration();
        registration.setPreferredUnitTemperature("celsius");
        AtomicReference<DeviceRegistration> registered = new AtomicReference<>();
        RestManager.getRestManager().getRegistrationDeviceApi().registerNewDevice(registration, into(registered));
        AppTestSupport.runUntil(() -> registered.get() != null);

        int id = registered.get().getId();
        assertTrue(id > 0);
        // The server stores the unit under the snake_case key preferred_unit_temperature, so this
        // checks that the value survived the JSON mapping.
        assertEquals("celsius", AppTestSupport.server().getDevice(id).get("preferred_unit_temperature").getAsString());
    }
}
