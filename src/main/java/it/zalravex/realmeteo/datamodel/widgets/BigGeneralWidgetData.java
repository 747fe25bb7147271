/*
 * Gson model of the data behind the big general widget: place, current and min/max temperature,
 * rain chance, humidity, wind, weather symbol, description and background. It reuses
 * WeatherLocationDataModel.LocationInfo, so the same "location_info" JSON maps onto both models.
 * It offers only getters, so its content is fixed once Gson fills it.
 */
package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

/**
 * Gson model of the big general widget. Values are boxed, so each may be null when its key is
 * absent. Units are the server's: °C, percent, m/s.
 */
public class BigGeneralWidgetData {

    @Expose
    @SerializedName("location_info")
    private WeatherLocationDataModel.LocationInfo locationInfo;

    @Expose
    @SerializedName("temperature")
    private Double temperature;

    @Expose
    @SerializedName("max_temperature")
    private Double maxTemperature;

    @Expose
    @SerializedName("min_temperature")
    private Double minTemperature;

    /**
     * Unlike the forecast model, rain chance and humidity arrive here as numbers (Double), not as
     * text, so they need no cutting at the '.'.
     */
    @Expose
    @SerializedName("precipitation_probability")
    private Double precipitationProbability;

    @Expose
    @SerializedName("humidity")
    private Double humidity;

    @Expose
    @SerializedName("wind_speed")
    private Double windSpeed;

    /**
     * Compass code such as "N", "NE", "SO"/"SW", "O"/"W", "NO"/"NW".
     */
    @Expose
    @SerializedName("wind_direction")
    private String windDirection;

    @Expose
    @SerializedName("symbol_code")
    private String symbolCode;

    @Expose
    @SerializedName("description")
    private String weatherDescription;

    /**
     * Filled from the "background" key; this model carries no background timestamp with it.
     */
    @Expose
    @SerializedName("background")
    private String backgroundUri;

    public WeatherLocationDataModel.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getMaxTemperature() {
        return maxTemperature;
    }

    public Double getMinTemperature() {
        return minTemperature;
    }

    public Double getPrecipitationProbability() {
        return precipitationProbability;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public String getBackgroundUri() {
        return backgroundUri;
    }
}
