/*
 * Holds what the medium widget shows for a location: a symbol code, a description, the current,
 * minimum and maximum temperatures and a background, each bound by Gson to a snake_case JSON key.
 */
package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

public class MediumWidgetData {

    @Expose
    @SerializedName("location_info")
    private WeatherLocationDataModel.LocationInfo locationInfo;

    @Expose
    @SerializedName("symbol_code")
    private String symbolCode;

    @Expose
    @SerializedName("description")
    private String weatherDescription;

    /**
     * The three temperatures are boxed Doubles, so each is null when its key is absent from the
     * JSON. Nothing here checks that the minimum is at most the maximum, or that the current value
     * lies between them.
     */
    @Expose
    @SerializedName("temperature")
    private Double temperature;

    @Expose
    @SerializedName("min_temperature")
    private Double minTemperature;

    @Expose
    @SerializedName("max_temperature")
    private Double maxTemperature;

    /**
     * The JSON key is "background", and the value is kept as a plain string without any parsing.
     */
    @Expose
    @SerializedName("background")
    private String backgroundUri;

    /**
     * Gson uses this no-argument constructor to create the object, then fills the fields from
     * JSON.
     */
    public MediumWidgetData() {
    }

    /**
     * symbolCode comes before weatherDescription, and the three Doubles follow in the order
     * current, minimum, maximum. Swapping two Double arguments still compiles, so keep that order.
     */
    public MediumWidgetData(WeatherLocationDataModel.LocationInfo locationInfo, String symbolCode, String weatherDescription,
                            Double temperature, Double minTemperature, Double maxTemperature, String backgroundUri) {
        this.locationInfo = locationInfo;
        this.symbolCode = symbolCode;
        this.weatherDescription = weatherDescription;
        this.temperature = temperature;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.backgroundUri = backgroundUri;
    }

    public WeatherLocationDataModel.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(WeatherLocationDataModel.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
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

    public Double getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(Double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public Double getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(Double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getBackgroundUri() {
        return backgroundUri;
    }

    public void setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }
}
