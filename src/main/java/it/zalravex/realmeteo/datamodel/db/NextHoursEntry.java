/*
 * Holds one hourly forecast slot as strings in a Realm-persisted object: hour, weather code, wind
 * direction code, wind, temperatures and relative humidity. As with the daily entry, each public
 * accessor delegates to the realmGet$ or realmSet$ method of NextHoursEntryRealmProxyInterface
 * rather than using the field. Most getters replace null with a placeholder, so display code can
 * use their result without a null check.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.NextHoursEntryRealmProxyInterface;
import io.realm.RealmObject;

/**
 * It's an entry for the next hours.
 */
public class NextHoursEntry extends RealmObject implements NextHoursEntryRealmProxyInterface {

    private String hour;
    private String weatherCode;
    private String windDirCode;
    private String wind;
    private String primaryTemp;
    private String secondaryTemp;
    private String relativeHumidity;

    public String getHour() {
        // An unset hour reads as "-". The weather code, wind and primary temperature getters apply
        // the same dash fallback.
        return realmGet$hour() == null ? "-" : realmGet$hour();
    }

    public void setHour(String hour) {
        realmSet$hour(hour);
    }

    public String getWeatherCode() {
        return realmGet$weatherCode() == null ? "-" : realmGet$weatherCode();
    }

    public void setWeatherCode(String weatherCode) {
        realmSet$weatherCode(weatherCode);
    }

    public String getWindDirCode() {
        // A missing direction code falls back to "N" instead of "-", so this getter always returns
        // a direction code.
        return realmGet$windDirCode() == null ? "N" : realmGet$windDirCode();
    }

    public void setWindDirCode(String windDirCode) {
        realmSet$windDirCode(windDirCode);
    }

    public String getWind() {
        return realmGet$wind() == null ? "-" : realmGet$wind();
    }

    public void setWind(String wind) {
        realmSet$wind(wind);
    }

    public String getPrimaryTemp() {
        return realmGet$primaryTemp() == null ? "-" : realmGet$primaryTemp();
    }

    public void setPrimaryTemp(String primaryTemp) {
        realmSet$primaryTemp(primaryTemp);
    }

    /**
     * Marked deprecated, yet the field is still declared and stored through realmGet$secondaryTemp
     * and realmSet$secondaryTemp. Removing the field would therefore change the stored schema of
     * this class.
     */
    @Deprecated
    public String getSecondaryTemp() {
        return realmGet$secondaryTemp() == null ? "-" : realmGet$secondaryTemp();
    }

    @Deprecated
    public void setSecondaryTemp(String secondaryTemp) {
        realmSet$secondaryTemp(secondaryTemp);
    }

    public String getRelativeHumidity() {
        // Relative humidity has no placeholder and comes back null when it was never set.
        return realmGet$relativeHumidity();
    }

    public void setRelativeHumidity(String relativeHumidity) {
        realmSet$relativeHumidity(relativeHumidity);
    }

    @Override
    public String realmGet$hour() {
        return hour;
    }

    @Override
    public String realmGet$primaryTemp() {
        return primaryTemp;
    }

    @Override
    public String realmGet$relativeHumidity() {
        return relativeHumidity;
    }

    @Override
    public String realmGet$secondaryTemp() {
        return secondaryTemp;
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
    public void realmSet$hour(String hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$primaryTemp(String primaryTemp) {
        this.primaryTemp = primaryTemp;
    }

    @Override
    public void realmSet$relativeHumidity(String relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    @Override
    public void realmSet$secondaryTemp(String secondaryTemp) {
        this.secondaryTemp = secondaryTemp;
    }

    @Override
    public void realmSet$weatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    @Override
    public void realmSet$wind(String wind) {
        this.wind = wind;
    }

    @Override
    public void realmSet$windDirCode(String windDirCode) {
        this.windDirCode = windDirCode;
    }
}
