/*
 * Declares configuration calls that RestManager builds into an asynchronous client: theme
 * configuration by platform, version and language, and a device's city list.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.network.PreferredCity;
import it.zalravex.realmeteo.datamodel.network.ThemeArrayDataModel;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ConfigurationApi {
    @GET("/api/v1/configuration")
    void getConfiguration(@Query("platform") String  platform,@Query("version") String  version,@Query("lang") String lang,Callback<ThemeArrayDataModel> callback);
    /**
     * Sends the whole list as one JSON body; the reply is handed back raw, unconverted.
     */
    @POST("/api/v1/device/{userId}/block_locations")
    void addListOfPreferredCities(@Path("userId") int  idDevice, @Body List<PreferredCity> requestBody, Callback<Response> callback);
    /**
     * Reads the device's cities from "locations", not "block_locations".
     */
    @GET("/api/v1/device/{userId}/locations")
    void getWarningForCities(@Path("userId") int  idDevice,Callback<List<PreferredCity>> callback);
}
