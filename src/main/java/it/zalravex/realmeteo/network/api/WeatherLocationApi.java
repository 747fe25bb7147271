/*
 * Declares three overloads of one forecast request to the same URL. They differ only in whether
 * "results" and "theme" join the query, and each delivers a WeatherLocationDataModel to the
 * callback asynchronously.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Provide the entry point from the retrofit libray to connect to the weather api
 */
public interface WeatherLocationApi {
    /**
     * Retrofit 1 leaves out a query parameter whose value is null, so callers can pass null for
     * station_id or geocoding to drop them.
     */
    @GET("/api/v1/weather/location")
    void getForecastFromCoordinates(
            @Query("lat")             String  latitude,
            @Query("long")            String  longitude,
            @Query("lang")            String  language,
            @Query("geocoding")       String  geocoding,
            @Query("station_id")      String  stationId,
            @Query("results")         String  results,
            Callback<WeatherLocationDataModel> cb
    );

    /**
     * Theme is a primitive int, so it can't be null and is always sent, even as 0.
     */
    @GET("/api/v1/weather/location")
    void getForecastFromCoordinates(
            @Query("lat")             String  latitude,
            @Query("long")            String  longitude,
            @Query("lang")            String  language,
            @Query("geocoding")       String  geocoding,
            @Query("station_id")      String  stationId,
            @Query("results")         String  results,
            @Query("theme")           int  theme,
            Callback<WeatherLocationDataModel> cb
    );

    /**
     * The shortest form, with no results count and no theme parameter.
     */
    @GET("/api/v1/weather/location")
    void getForecastFromCoordinates(
            @Query("lat")             String  latitude,
            @Query("long")            String  longitude,
            @Query("lang")            String  language,
            @Query("geocoding")       String  geocoding,
            @Query("station_id")      String  stationId,
            Callback<WeatherLocationDataModel> cb
    );
}
