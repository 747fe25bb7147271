/*
 * Holds what one small widget shows for a location: a temperature, a weather symbol code and a
 * background, with Gson annotations mapping each field to a JSON key.
 */
package it.zalravex.realmeteo.datamodel.widgets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;

public class DoubleSmallWidgetData {

    @Expose
    @SerializedName("location_info")
    private WeatherLocationDataModel.LocationInfo locationInfo;

    /**
     * A boxed Double, so a missing "temperature" key leaves it null rather than 0. Callers that
     * unbox it must check for null first.
     */
    @Expose
    @SerializedName("temperature")
    private Double temperature;

    @Expose
    @SerializedName("symbol_code")
    private String symbolCode;

    @Expose
    @SerializedName("background")
    private String backgroundUri;

    /**
     * Gson needs this constructor to create an instance before it sets the fields from JSON.
     */
    public DoubleSmallWidgetData() {
    }

    /**
     * Stores the four values as given, without null checks.
     */
    public DoubleSmallWidgetData(WeatherLocationDataModel.LocationInfo locationInfo, Double temperature,
                                 String symbolCode, String backgroundUri) {
        this.locationInfo = locationInfo;
        this.temperature = temperature;
        this.symbolCode = symbolCode;
        this.backgroundUri = backgroundUri;
    }

    public WeatherLocationDataModel.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(WeatherLocationDataModel.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getBackgroundUri() {
        return backgroundUri;
    }

    public void setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }
}
