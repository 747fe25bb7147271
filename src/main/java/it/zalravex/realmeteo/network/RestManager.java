package it.zalravex.realmeteo.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.zalravex.realmeteo.network.api.ConfigurationApi;
import it.zalravex.realmeteo.network.api.NotificationApi;
import it.zalravex.realmeteo.network.api.RegistrationDeviceApi;
import it.zalravex.realmeteo.network.api.SearchLocationApi;
import it.zalravex.realmeteo.network.api.WeatherLocationApi;
import it.zalravex.realmeteo.network.api.WidgetDataApi;
import it.zalravex.realmeteo.utils.Helper;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Http client manager, using Retrofit libraries hook
 */
public class RestManager {

    /** static instance of the singleton */
    private static RestManager restManager  = null;
    /** shared adapter to convert the request on REST model object */
    private final RestAdapter restAdapter;
    /** shared key for server authorization */
    public static final String IOL_REAL_METEO_SERVER_SECRET = "YOUR_SERVER_SECRET";
    /** Base url development */
    private static final String BASE_DEV_SERVER_URL = "http://203.0.113.10";
    /** Base url production */
    private static final String BASE_RELEASE_SERVER_URL = "https://api.weather.example/";
    /**
     * Singleton accessor
     * @return a reference to static instance
     */
    public static RestManager getRestManager() {
        // Created on first call. Later calls return the same instance, so every API view shares
        // one adapter.
        if (restManager == null)
            restManager = new RestManager();
        return restManager;
    }

    /**
     * Private constructor
     */
    private RestManager() {
        // Date fields are read and written at minute precision with no seconds or zone, as in
        // "yyyy-MM-dd HH:mm". A server date in any other shape fails to parse.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm")
                .setPrettyPrinting()
                .create();

        String baseURL;
        // build type of this release
        if("production".equals("production")){
            baseURL = BASE_RELEASE_SERVER_URL;
        } else {
            baseURL = BASE_DEV_SERVER_URL;//debug mode
        }
        baseURL = System.getProperty("realmeteo.server", baseURL);

        // BASIC keeps the Authorization header out of the logs
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(baseURL)
                .setRequestInterceptor(new HeaderRequestInterceptor())
                .setConverter(new GsonConverter(gson))
                .build();
    }

    /**
     * Return a view of the API for Device Registration
     * @return the RegistrationDeviceApi view to perform the API call
     */
    public RegistrationDeviceApi getRegistrationDeviceApi() {
        // Each call builds a new proxy over the shared adapter. All views therefore use the same
        // endpoint, headers and converter.
        return restAdapter.create(RegistrationDeviceApi.class);
    }

    /**
     * Return a view of the API for Weather location forecast
     * @return the WeatherLocationApi view to perform the API call
     */
    public WeatherLocationApi getWeatherLocationApi() {
        return restAdapter.create(WeatherLocationApi.class);
    }

    /**
     * Return a view of the API for search locations
     * @return the SearchLocationApi view to perform the API call
     */
    public SearchLocationApi getSearchLocationApi() {
        return restAdapter.create(SearchLocationApi.class);
    }

    /**
     * Return a view of the API for notifications choose
     * @return the NotificationApi view to perform the API call
     */
    public NotificationApi getNotificationApi() {
        return restAdapter.create(NotificationApi.class);
    }

    /**
     * Return a view of the API for widget data setup
     * @return the WidgetDataApi view to perform the API call
     */
    public WidgetDataApi getWidgetDataApi() {
        return restAdapter.create(WidgetDataApi.class);
    }

    /**
     * Return a view of the API for fetches global configurations
     * @return the ConfigurationApi view to perform the API call
     */
    public ConfigurationApi getConfigurationApi() {
        return restAdapter.create(ConfigurationApi.class);
    }

    /**
     * Inline class that adds the JSON and authorization headers to every request
     */
    private class HeaderRequestInterceptor implements RequestInterceptor {
        /**
         * Runs before every request sent through any view, so each call carries these headers.
         */
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/json");
            request.addHeader("Content-Type", "application/json");
            // The app version is fixed in the string, while the OS release is read at runtime.
            request.addHeader("User-Agent","RealMeteo/3.3 (Android; " + Build.VERSION.RELEASE + ")");
            // The token is read on each request, so a changed token applies without rebuilding the
            // adapter.
            request.addHeader("Authorization", Helper.getAuthorizationToken());
        }
    }
}
