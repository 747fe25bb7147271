/*
 * Holds what the single small widget shows: a temperature, a location, a weather symbol code and a
 * background, and also derives a display name for the location.
 */
package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

public class SingleSmallWidgetData {

    @Expose
    private Double temperature;

    @Expose
    @SerializedName("location_info")
    private WeatherLocationDataModel.LocationInfo locationInfo;

    @Expose
    @SerializedName("symbol_code")
    private String weatherSymbolCode;

    @SerializedName("background")
    private String backgroundUrl;

    public SingleSmallWidgetData() {
    }

    public SingleSmallWidgetData(Double temperature, WeatherLocationDataModel.LocationInfo locationInfo,
                                 String cityName, String weatherSymbolCode, String backgroundUrl) {
        this.temperature = temperature;
        this.locationInfo = locationInfo;
        this.weatherSymbolCode = weatherSymbolCode;
        this.backgroundUrl = backgroundUrl;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public WeatherLocationDataModel.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(WeatherLocationDataModel.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Returns the location name, falling back to the city name only when the location name is
     * null. An empty location name is still returned. locationInfo must be set, or the call throws
     * NullPointerException.
     */
    public String getCityName() {
        return locationInfo.getLocationName() == null ? locationInfo.getCityName() : locationInfo.getLocationName();
    }

    public String getWeatherSymbolCode() {
        return weatherSymbolCode;
    }

    public void setWeatherSymbolCode(String weatherSymbolCode) {
        this.weatherSymbolCode = weatherSymbolCode;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

}
