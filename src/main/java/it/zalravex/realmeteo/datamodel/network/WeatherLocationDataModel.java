/*
 * Gson model of one place's forecast: current conditions, sun and moon data, warnings, and hourly
 * and daily lists, with a nested type for each repeated part. Gson fills the fields by reflection
 * under the keys named in @SerializedName. The class offers only getters, so its content does not
 * change after parsing. getShortCityName and getLongCityName build display names from the nested
 * LocationInfo and need it to be present.
 */
package it.zalravex.realmeteo.datamodel.network;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Gson model of the forecast for one place (GET /api/v1/weather/location). Values come in the
 * server's units: °C, m/s, hPa, percent. Dates use RestManager's format "yyyy-MM-dd HH:mm".
 * Every value is boxed, so a missing key reads as null.
 */
public class WeatherLocationDataModel {

    /**
     * Read by both name builders below; if the response lacks "location_info", this stays null and
     * those methods throw NullPointerException.
     */
    @Expose
    @SerializedName("location_info")
    private LocationInfo locationInfo;

    @Expose
    @SerializedName("symbol_code")
    private String symbolCode;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("background")
    private String background;

    /**
     * Version of the background image; a new value makes the app download it again.
     */
    @Expose
    @SerializedName("background_timestamp")
    private int backgroundTimestamp;

    @Expose
    @SerializedName("temperature")
    private Double temperature;

    @Expose
    @SerializedName("perceived_temperature")
    private Double perceivedTemperature;

    @Expose
    @SerializedName("min_temperature")
    private Double minTemperature;

    @Expose
    @SerializedName("max_temperature")
    private Double maxTemperature;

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
    @SerializedName("pressure")
    private Double pressure;

    /**
     * Text with a decimal point, e.g. "67.0": callers cut it at the '.'.
     */
    @Expose
    @SerializedName("relative_humidity")
    private String relativeHumidity;

    @Expose
    @SerializedName("uv_index")
    private Float uvIndex;

    @Expose
    @SerializedName("probability_precipitation")
    private Float probabilityPrecipitation;

    /**
     * Local times as "HH:mm".
     */
    @Expose
    @SerializedName("sunrise")
    private String sunrise;

    @Expose
    @SerializedName("sunset")
    private String sunset;

    /**
     * Minutes of daylight, e.g. 725 for 12 h 5 min.
     */
    @Expose
    @SerializedName("day_length")
    private Float dayLength;

    /**
     * Degrees from 0 to 360.
     */
    @Expose
    @SerializedName("moon_phase")
    private Integer moonPhase;

    @Expose
    @SerializedName("moon_phase_description")
    private String moonPhaseDescription;

    /**
     * Filled by Gson from a JSON array as CityWarnings elements; null when the "warnings" key is
     * absent.
     */
    @Expose
    @SerializedName("warnings")
    private List<CityWarnings> cityWarnings;

    /**
     * The hours' dateTime is parsed into a Date, while the days keep their date as text (see
     * DailyForecast).
     */
    @Expose
    @SerializedName("hourly_forecast")
    private List<HourlyForecast> hourlyForecasts;

    @Expose
    @SerializedName("daily_forecast")
    private List<DailyForecast> dailyForecasts;

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * The location name, or the city name when there is none.
     */
    public String getShortCityName() {
        // Falls back to cityName only when locationName is null, so an empty locationName is
        // returned as it is; with locationName null and cityName "Roma", this gives "Roma".
        return locationInfo.getLocationName() == null ? locationInfo.getCityName() : locationInfo.getLocationName();
    }

    /**
     * "name, area, country", skipping empty parts, as the search list shows it. BaseActivity splits
     * it on ',' to get the area and the country back.
     */
    public String getLongCityName() {
        // Inherits the short name's fallback; if both names are null this is null, which is
        // returned as is when area and country are empty, and otherwise makes the concat below
        // throw NullPointerException.
        String longCityName = getShortCityName();
        // TextUtils.isEmpty treats null and "" alike, so an absent part adds no stray separator:
        // "Roma", "Lazio", "Italia" gives "Roma, Lazio, Italia", and with an empty area it gives
        // "Roma, Italia".
        if (!TextUtils.isEmpty(locationInfo.getAdministrativeArea()))
            longCityName = longCityName.concat(", ").concat(locationInfo.getAdministrativeArea());
        if (!TextUtils.isEmpty(locationInfo.getCountry()))
            longCityName = longCityName.concat(", ").concat(locationInfo.getCountry());
        return longCityName;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    public int getBackgroundTimestamp() {
        return backgroundTimestamp;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getPerceivedTemperature() {
        return perceivedTemperature;
    }

    public Double getMinTemperature() {
        return minTemperature;
    }

    public Double getMaxTemperature() {
        return maxTemperature;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public Double getPressure() {
        return pressure;
    }

    public String getRelativeHumidity() {
        return relativeHumidity;
    }

    public Float getUvIndex() {
        return uvIndex;
    }

    public Float getProbabilityPrecipitation() {
        return probabilityPrecipitation;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public Float getDayLength() {
        return dayLength;
    }

    public Integer getMoonPhase() {
        return moonPhase;
    }

    public String getMoonPhaseDescription() {
        return moonPhaseDescription;
    }

    public List<CityWarnings> getCityWarnings() {
        return cityWarnings;
    }

    public List<HourlyForecast> getHourlyForecasts() {
        return hourlyForecasts;
    }

    public List<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }

    /**
     * Where the forecast belongs. Also the element of the search results and the "location_info"
     * of the widget models.
     */
    public static class LocationInfo {

        @Expose
        @SerializedName("location_name")
        private String locationName;

        /**
         * Used by getShortCityName only when locationName is null.
         */
        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("administrative_area")
        private String administrativeArea;

        /**
         * The country name, e.g. "Italia".
         */
        @Expose
        @SerializedName("country")
        private String country;

        /**
         * A zone id such as "Europe/Rome".
         */
        @Expose
        @SerializedName("timezone")
        private String timeZone;

        /**
         * Boxed like the other fields, so a result without a station reads null here.
         */
        @Expose
        @SerializedName("station_id")
        private String stationId;

        @Expose
        @SerializedName("latitude")
        private Double latitude;

        @Expose
        @SerializedName("longitude")
        private Double longitude;

        public String getLocationName() {
            return locationName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAdministrativeArea() {
            return administrativeArea;
        }

        public String getCountry() {
            return country;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getStationId() {
            return stationId;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }

    /**
     * A weather warning for the place, with its text in one or more languages.
     */
    public static class CityWarnings {

        /**
         * Boxed, so a warning without an id reads null instead of 0.
         */
        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("title")
        private String title;

        /**
         * Parsed by Gson into a Date, so the text has to match the date format of the Gson
         * instance; a mismatch makes Gson throw and the whole response fails to parse.
         */
        @Expose
        @SerializedName("init_time")
        private Date initTime;

        @Expose
        @SerializedName("expire_time")
        private Date expireTime;

        /**
         * One entry per language of the warning text; the entries are told apart by
         * WeatherWarningMessage.lang.
         */
        @Expose
        @SerializedName("messages")
        private List<WeatherWarningMessage> messages;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Date getInitTime() {
            return initTime;
        }

        public Date getExpireTime() {
            return expireTime;
        }

        public List<WeatherWarningMessage> getMessages() {
            return messages;
        }
    }

    /**
     * One language's text of a CityWarnings entry.
     */
    public static class WeatherWarningMessage {

        @Expose
        @SerializedName("id")
        private Integer id;

        /**
         * Two-letter language code, e.g. "it".
         */
        @Expose
        @SerializedName("lang")
        private String lang;

        @Expose
        @SerializedName("text")
        private String text;

        public Integer getId() {
            return id;
        }

        public String getLang() {
            return lang;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * One hour of the forecast.
     */
    public static class HourlyForecast {

        /**
         * "yyyy-MM-dd HH:mm", read with RestManager's date format.
         */
        @Expose
        @SerializedName("date_time")
        private Date dateTime;

        @Expose
        @SerializedName("symbol_code")
        private String symbolCode;

        @Expose
        @SerializedName("temperature")
        private Double temperature;

        @Expose
        @SerializedName("wind_direction")
        private String windDirection;

        @Expose
        @SerializedName("wind_speed")
        private Double windSpeed;

        /**
         * Text with a decimal point, e.g. "67.0".
         */
        @Expose
        @SerializedName("humidity")
        private String humidity;

        /**
         * A parsed Date, unlike DailyForecast.getDateTime, which returns raw text.
         */
        public Date getDateTime() {
            return dateTime;
        }

        public String getSymbolCode() {
            return symbolCode;
        }

        public Double getTemperature() {
            return temperature;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public Double getWindSpeed() {
            return windSpeed;
        }

        public String getHumidity() {
            return humidity;
        }
    }

    /**
     * One day of the forecast.
     */
    public static class DailyForecast {

        /**
         * Kept as text "yyyy-MM-dd": the hours of the day are matched against it.
         */
        @Expose
        @SerializedName("date")
        private String dateTime;

        @Expose
        @SerializedName("symbol_code")
        private String symbolCode;

        @Expose
        @SerializedName("max_temperature")
        private Double maxTemperature;

        @Expose
        @SerializedName("min_temperature")
        private Double minTemperature;

        @Expose
        @SerializedName("wind_speed")
        private Double windSpeed;

        @Expose
        @SerializedName("wind_direction")
        private String windDirection;

        /**
         * Text with a decimal point, e.g. "40.0".
         */
        @Expose
        @SerializedName("probability_rain")
        private String probabilityRain;

        /**
         * Local times as "HH:mm".
         */
        @Expose
        @SerializedName("sunrise")
        private String sunrise;

        @Expose
        @SerializedName("sunset")
        private String sunset;

        /**
         * Returns the "yyyy-MM-dd" text, not a Date, so matching an hour against a day means
         * formatting the hour's Date with the same pattern first; for example, an hour parsed from
         * "2020-05-04 13:00" matches the day "2020-05-04".
         */
        public String getDateTime() {
            return dateTime;
        }

        public String getSymbolCode() {
            return symbolCode;
        }

        public Double getMaxTemperature() {
            return maxTemperature;
        }

        public Double getMinTemperature() {
            return minTemperature;
        }

        /**
         * Meters per second, as in the top-level windSpeed.
         */
        public Double getWindSpeed() {
            return windSpeed;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getProbabilityRain() {
            return probabilityRain;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }
}
