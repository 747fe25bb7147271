package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;

/**
 * The device position sent with the registration ("userLocation"). Boxed, so a coordinate left
 * unset is not sent.
 */
public class DeviceRegLocationInfo {

    @Expose
    private Float latitude;
    @Expose
    private Float longitude;

    public DeviceRegLocationInfo() {
    }

    /**
     * True as soon as one coordinate is set, like DeviceInfo's check.
     */
    public boolean areDataConsistent() {
        return latitude != null || longitude != null;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }
}
