package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city the device follows on the server: sent when a city is added (alone or in the bulk upload
 * after an update) and returned by the list of the device's locations, with its warning flag.
 */
public class PreferredCity {

    @Expose
    @SerializedName("location_name")
    private String locationName;

    @Expose
    @SerializedName("administrative_area")
    private String administrativeArea;

    /**
     * The country name, as shown to the user.
     */
    @Expose
    @SerializedName("country_name")
    private String countryName;

    /**
     * The lowercase ISO code, e.g. "it".
     */
    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("station_id")
    private String stationId;

    @Expose
    @SerializedName("timezone")
    private String timezone;

    @Expose
    @SerializedName("latitude")
    private Double latitude;

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    /**
     * True when the city has an active weather warning. Only read from the server's answer.
     */
    @Expose
    @SerializedName("warnings")
    private boolean warnings;

    public PreferredCity() {
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isWarnings() {
        return warnings;
    }
}
