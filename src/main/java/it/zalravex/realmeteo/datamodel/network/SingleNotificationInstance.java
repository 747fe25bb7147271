/*
 * Models one notification entry: an optional id, coordinates, place name, station id, notification
 * type and location type, most mapped to a custom JSON key. The builder fills five of these and
 * passes them to the private constructor, which copies only non-null values. notificationType has
 * no builder setter and is set only through setNotificationType. Fields other than id are
 * package-private, so same-package code can also read and write them directly.
 */
package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Modella una istanza di notifica
 */

public class SingleNotificationInstance {

    @Expose
    private Integer id;

    /**
     * Serialized under locationInfo as a nested object with latitude and longitude.
     */
    @Expose
    @SerializedName("locationInfo")
    Coordinates locationCoordinates;

    @Expose
    @SerializedName("location_name")
    String cityName;

    @Expose
    @SerializedName("station_id")
    String stationId;

    @Expose
    @SerializedName("notification_type")
    String notificationType;

    @Expose
    @SerializedName("location_type")
    String locationType;

    public SingleNotificationInstance() {
    }

    /**
     * Every field starts null, so skipping a null argument leaves it null just as assigning it
     * would. An instance built without calling any builder setter has all six fields null.
     */
    private SingleNotificationInstance(Integer id, Coordinates locationCoordinates, String cityName, String stationId, String locationType) {
        if (id != null) {
            this.id = id;
        }
        if (locationCoordinates != null) {
            this.locationCoordinates = locationCoordinates;
        }
        if (cityName != null) {
            this.cityName = cityName;
        }
        if (stationId != null) {
            this.stationId = stationId;
        }
        if (locationType != null) {
            this.locationType = locationType;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Coordinates getLocationCoordinates() {
        return locationCoordinates;
    }

    public void setLocationCoordinates(Coordinates locationCoordinates) {
        this.locationCoordinates = locationCoordinates;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public static class SingleNotificatioInstanceBuilder {

        private String locationType;
        private String mCityName;
        private Integer mId;
        private Coordinates mLocationCoordinates;
        private String mStationId;

        /**
         * Takes a primitive int and boxes it, so through the builder id is null only when setId is
         * never called; setId(0) yields id 0.
         */
        public SingleNotificatioInstanceBuilder setId(int id) {
            this.mId = id;
            return this;
        }

        public SingleNotificatioInstanceBuilder setLocationCoordinates(Coordinates locationCoordinates) {
            this.mLocationCoordinates = locationCoordinates;
            return this;
        }

        public SingleNotificatioInstanceBuilder setCityName(String cityName) {
            this.mCityName = cityName;
            return this;
        }

        public SingleNotificatioInstanceBuilder setStationId(String stationId) {
            this.mStationId = stationId;
            return this;
        }

        public SingleNotificatioInstanceBuilder setLocationType(String type) {
            this.locationType = type;
            return this;
        }

        /**
         * Argument order matches the constructor: id, coordinates, city name, station id, location
         * type. Swapping the three String arguments would still compile.
         */
        public SingleNotificationInstance createSingleNotificatioInstance() {
            return new SingleNotificationInstance(mId, mLocationCoordinates, mCityName, mStationId, locationType);
        }

    }

}
