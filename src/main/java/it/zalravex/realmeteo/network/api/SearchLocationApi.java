/*
 * Declares location lookup and the cities saved under a device. Search and geolocalize both
 * deliver lists of location info; add and remove change the server's city list for a device id.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.network.PreferredCity;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SearchLocationApi {
    /**
     * All three search overloads share this URL and differ only in which query parameters are
     * sent.
     */
    @GET("/api/v1/locations/search")
    void searchSimplybyWord(@Query("name") String  location, Callback<List<WeatherLocationDataModel.LocationInfo>> callback);
    /**
     * Coordinates travel as strings under "lat" and "long", so the caller decides their format.
     */
    @GET("/api/v1/locations/search")
    void searchSimplybyWord(@Query("name") String name, @Query("lat") String  latitude, @Query("long") String  longitude, Callback<List<WeatherLocationDataModel.LocationInfo>> callback);
    /**
     * Adds "lang" to the coordinate search.
     */
    @GET("/api/v1/locations/search")
    void searchSimplybyWord(@Query("name") String name, @Query("lat") String  latitude, @Query("long") String  longitude,@Query("lang") String lang, Callback<List<WeatherLocationDataModel.LocationInfo>> callback);
    /**
     * Geolocalize takes only a name, plus an optional language in the next overload.
     */
    @GET("/api/v1/locations/geolocalize")
    public void searchGeolocalize(@Query("name") String name, Callback<List<WeatherLocationDataModel.LocationInfo>> cb);
    @GET("/api/v1/locations/geolocalize")
    public void searchGeolocalize(@Query("name") String name, @Query("lang") String  lang, Callback<List<WeatherLocationDataModel.LocationInfo>> cb);
    /**
     * The city is posted as JSON; only the raw response comes back.
     */
    @POST("/api/v1/device/{deviceId}/locations")
    void addCityToServer(@Path("deviceId") int id,@Body PreferredCity requestBody, Callback<Response> cb);
    /**
     * Both ids are path segments, so the URL names exactly one station.
     */
    @DELETE("/api/v1/device/{deviceId}/locations/{stationId}")
    void removeCityFromServer(@Path("deviceId") int id,@Path("stationId") int stationId, Callback<Response> cb);
}
