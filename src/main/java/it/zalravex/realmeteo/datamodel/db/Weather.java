/*
 * Holds a city's present conditions: display-ready reading strings, station id, dates, UV index,
 * rainfall, warnings, sun and moon data and the background image reference. Every text getter from
 * weatherCode to pressure passes the stored value through TextUtils.isEmpty, so null and "" both
 * come back as the placeholder. The setters store exactly what they are given. The accessors go
 * through the realmGet$/realmSet$ pairs of the generated proxy interface, so the same code reads
 * fields on a standalone instance and database columns on a managed one.
 */
package it.zalravex.realmeteo.datamodel.db;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WeatherRealmProxyInterface;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * The current weather of a city. A city just added from the search holds only its station id and
 * an empty SunAndMoon until the first forecast arrives.
 */
public class Weather extends RealmObject implements WeatherRealmProxyInterface {

    /**
     * Starts empty, as a managed list does, so callers can test isEmpty() on a city that has never
     * received warnings.
     */
    private RealmList<Warning> warnings = new RealmList<>();
    /**
     * Link to a separate SunAndMoon row, null until set; Realm does not cascade deletes, so
     * removing this Weather leaves that row stored.
     */
    private SunAndMoon sunAndMoon;
    /**
     * The readings are kept as formatted text with their unit, e.g. "21°C" or "1013 hPa". The
     * getters return "-" (the hyphen text) when a value is missing, so callers can compare with it.
     */
    private String weatherCode;
    private String wind;
    private String windDirCode;
    private String description;
    private String temperature;
    private String tempPercieved;
    private String minTemp;
    private String maxTemp;
    private String humidity;
    private String pressure;
    private String weatherString;
    /**
     * The only text that stayed required in schema 13. "0" means no station.
     */
    @Required
    private String stationId;
    /**
     * Both dates have public setters only; the raw realmGet$ methods below are their only readers
     * here.
     */
    private Date weatherDate;
    private Date lastUpdate;
    /**
     * Floats default to 0 and have no placeholder, so a reading never set looks the same as a real
     * zero.
     */
    private float uvIndex;
    private float rainfall;
    /**
     * Defaults to 0 before any value is set; the getter returns it unchanged.
     */
    private int weatherBackgroundTimestamps;
    private String weatherBackgroundUrl;

    /**
     * Never null on a managed object; on a standalone one it is the list created with the object
     * unless replaced.
     */
    public RealmList<Warning> getWarnings() {
        return realmGet$warnings();
    }

    /**
     * On a managed Weather this replaces the list's contents; earlier Warning rows stay stored
     * unless deleted.
     */
    public void setWarnings(RealmList<Warning> warnings) {
        realmSet$warnings(warnings);
    }

    public SunAndMoon getSunAndMoon() {
        return realmGet$sunAndMoon();
    }

    public void setSunAndMoon(SunAndMoon sunAndMoon) {
        // On a managed Weather Realm copies a standalone SunAndMoon in and links the copy; later
        // edits to the original are not seen.
        realmSet$sunAndMoon(sunAndMoon);
    }

    public String getWeatherCode() {
        // Worked case: a stored null or "" returns "-", while "12" returns "12"; the stored field
        // keeps its null.
        return TextUtils.isEmpty(realmGet$weatherCode()) ? "-" : realmGet$weatherCode();
    }

    public void setWeatherCode(String weatherCode) {
        // Stores exactly what it receives, empty text included; only the getter applies the
        // placeholder.
        realmSet$weatherCode(weatherCode);
    }

    public String getWind() {
        return TextUtils.isEmpty(realmGet$wind()) ? "-" : realmGet$wind();
    }

    public void setWind(String wind) {
        realmSet$wind(wind);
    }

    public String getWindDirCode() {
        // Returns "-" for a missing direction, so any code turning it into a direction must accept
        // "-" as well.
        return TextUtils.isEmpty(realmGet$windDirCode()) ? "-" : realmGet$windDirCode();
    }

    public void setWindDirCode(String windDirCode) {
        realmSet$windDirCode(windDirCode);
    }

    public String getDescription() {
        return TextUtils.isEmpty(realmGet$description()) ? "-" : realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getTemperature() {
        // A stored "21°C" comes back as it is; nothing here parses or converts units, so a unit
        // change needs the text rewritten through the setter.
        return TextUtils.isEmpty(realmGet$temperature()) ? "-" : realmGet$temperature();
    }

    public void setTemperature(String temperature) {
        realmSet$temperature(temperature);
    }

    public String getTempPercieved() {
        // A stored "-" and a missing value both return "-", so callers cannot tell them apart.
        return TextUtils.isEmpty(realmGet$tempPercieved()) ? "-" : realmGet$tempPercieved();
    }

    public void setTempPercieved(String tempPercieved) {
        realmSet$tempPercieved(tempPercieved);
    }

    public String getMinTemp() {
        return TextUtils.isEmpty(realmGet$minTemp()) ? "-" : realmGet$minTemp();
    }

    public void setMinTemp(String minTemp) {
        realmSet$minTemp(minTemp);
    }

    public String getMaxTemp() {
        return TextUtils.isEmpty(realmGet$maxTemp()) ? "-" : realmGet$maxTemp();
    }

    public void setMaxTemp(String maxTemp) {
        realmSet$maxTemp(maxTemp);
    }

    public String getHumidity() {
        // Only null and "" are replaced; a stored "0%" is not empty and is returned as it is.
        return TextUtils.isEmpty(realmGet$humidity()) ? "-" : realmGet$humidity();
    }

    public void setHumidity(String humidity) {
        realmSet$humidity(humidity);
    }

    public String getPressure() {
        return TextUtils.isEmpty(realmGet$pressure()) ? "-" : realmGet$pressure();
    }

    public void setPressure(String pressure) {
        realmSet$pressure(pressure);
    }

    /**
     * No placeholder: callers test it for empty and send it back to the server as it is.
     */
    public String getStationId() {
        return realmGet$stationId();
    }

    public void setStationId(String stationId) {
        // Realm refuses null for this @Required field on save or on a managed object, so the
        // no-station case has to be written as text.
        realmSet$stationId(stationId);
    }

    public void setWeatherDate(Date weatherDate) {
        realmSet$weatherDate(weatherDate);
    }

    public void setLastUpdate(Date lastUpdate) {
        // Like every setter here, on a managed Weather it must run inside a Realm write
        // transaction or Realm throws.
        realmSet$lastUpdate(lastUpdate);
    }

    public float getUvIndex() {
        return realmGet$uvIndex();
    }

    public void setUvIndex(float uvIndex) {
        realmSet$uvIndex(uvIndex);
    }

    public float getRainfall() {
        return realmGet$rainfall();
    }

    public void setRainfall(float rainfall) {
        // Stored raw; no unit or rounding is applied here.
        realmSet$rainfall(rainfall);
    }

    public int getWeatherBackgroundTimestamps() {
        return realmGet$weatherBackgroundTimestamps();
    }

    public void setWeatherBackgroundTimestamps(int weatherBackgroundTimestamps) {
        // No check on the value; negative numbers are stored as given.
        realmSet$weatherBackgroundTimestamps(weatherBackgroundTimestamps);
    }

    /**
     * No placeholder: null means there is no background to download.
     */
    public String getWeatherBackgroundUrl() {
        return realmGet$weatherBackgroundUrl();
    }

    public void setWeatherBackgroundUrl(String weatherBackgroundUrl) {
        realmSet$weatherBackgroundUrl(weatherBackgroundUrl);
    }

    /**
     * The raw proxy accessors start here; the public getters depend on each one returning only its
     * own field, which a managed proxy reads from the database instead.
     */
    @Override
    public RealmList<Warning> realmGet$warnings() {
        return warnings;
    }

    @Override
    public SunAndMoon realmGet$sunAndMoon() {
        return sunAndMoon;
    }

    @Override
    public String realmGet$weatherCode() {
        return weatherCode;
    }

    @Override
    public String realmGet$wind() {
        return wind;
    }

    @Override
    public String realmGet$windDirCode() {
        return windDirCode;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$temperature() {
        return temperature;
    }

    @Override
    public String realmGet$tempPercieved() {
        return tempPercieved;
    }

    @Override
    public String realmGet$minTemp() {
        return minTemp;
    }

    @Override
    public String realmGet$maxTemp() {
        return maxTemp;
    }

    @Override
    public String realmGet$humidity() {
        return humidity;
    }

    @Override
    public String realmGet$pressure() {
        return pressure;
    }

    @Override
    public String realmGet$weatherString() {
        return weatherString;
    }

    @Override
    public String realmGet$stationId() {
        return stationId;
    }

    @Override
    public Date realmGet$weatherDate() {
        return weatherDate;
    }

    @Override
    public Date realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public float realmGet$uvIndex() {
        return uvIndex;
    }

    @Override
    public float realmGet$rainfall() {
        return rainfall;
    }

    @Override
    public int realmGet$weatherBackgroundTimestamps() {
        return weatherBackgroundTimestamps;
    }

    @Override
    public String realmGet$weatherBackgroundUrl() {
        return weatherBackgroundUrl;
    }

    @Override
    public void realmSet$warnings(RealmList<Warning> value) {
        // On a standalone instance this swaps out the empty list created with the object, so
        // passing null makes getWarnings return null.
        this.warnings = value;
    }

    @Override
    public void realmSet$sunAndMoon(SunAndMoon value) {
        this.sunAndMoon = value;
    }

    @Override
    public void realmSet$weatherCode(String value) {
        this.weatherCode = value;
    }

    @Override
    public void realmSet$wind(String value) {
        this.wind = value;
    }

    @Override
    public void realmSet$windDirCode(String value) {
        this.windDirCode = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$temperature(String value) {
        this.temperature = value;
    }

    @Override
    public void realmSet$tempPercieved(String value) {
        this.tempPercieved = value;
    }

    @Override
    public void realmSet$minTemp(String value) {
        this.minTemp = value;
    }

    @Override
    public void realmSet$maxTemp(String value) {
        this.maxTemp = value;
    }

    @Override
    public void realmSet$humidity(String value) {
        this.humidity = value;
    }

    @Override
    public void realmSet$pressure(String value) {
        this.pressure = value;
    }

    @Override
    public void realmSet$weatherString(String value) {
        this.weatherString = value;
    }

    @Override
    public void realmSet$stationId(String value) {
        this.stationId = value;
    }

    @Override
    public void realmSet$weatherDate(Date value) {
        this.weatherDate = value;
    }

    @Override
    public void realmSet$lastUpdate(Date value) {
        this.lastUpdate = value;
    }

    @Override
    public void realmSet$uvIndex(float value) {
        this.uvIndex = value;
    }

    @Override
    public void realmSet$rainfall(float value) {
        this.rainfall = value;
    }

    @Override
    public void realmSet$weatherBackgroundTimestamps(int value) {
        this.weatherBackgroundTimestamps = value;
    }

    @Override
    public void realmSet$weatherBackgroundUrl(String value) {
        this.weatherBackgroundUrl = value;
    }
}
