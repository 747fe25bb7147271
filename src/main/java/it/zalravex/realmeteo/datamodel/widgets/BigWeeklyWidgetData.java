/*
 * Holds what the large weekly widget shows: a location, a current description, a temperature, a
 * background and a list of daily forecasts, with Gson annotations mapping each field to a JSON
 * key.
 */
package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

import java.util.List;

public class BigWeeklyWidgetData {

    @Expose
    @SerializedName("location_info")
    private WeatherLocationDataModel.LocationInfo locationInfo;

    @Expose
    @SerializedName("description")
    private String weatherDescription;

    @Expose
    @SerializedName("temperature")
    private Double temperature;

    @Expose
    @SerializedName("background")
    private String backgroundUri;

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     * The getter and setter pass the list reference itself, not a copy.
     */
    @Expose
    @SerializedName("daily_forecast")
    List<BigWeeklyDailyForecastData> forecastData;

    /**
     * Gson needs this no-argument constructor to create the object before it fills the fields from
     * JSON.
     */
    public BigWeeklyWidgetData() {
    }

    public BigWeeklyWidgetData(WeatherLocationDataModel.LocationInfo locationInfo, String weatherDescription,
                               Double temperature, String backgroundUri, List<BigWeeklyDailyForecastData> forecastData) {
        this.locationInfo = locationInfo;
        this.weatherDescription = weatherDescription;
        this.temperature = temperature;
        this.backgroundUri = backgroundUri;
        this.forecastData = forecastData;
    }

    public WeatherLocationDataModel.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(WeatherLocationDataModel.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getBackgroundUri() {
        return backgroundUri;
    }

    public void setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }

    public List<BigWeeklyDailyForecastData> getForecastData() {
        return forecastData;
    }

    public void setForecastData(List<BigWeeklyDailyForecastData> forecastData) {
        this.forecastData = forecastData;
    }
}
