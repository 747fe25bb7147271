/*
 * Holds one day's forecast as strings in a Realm-persisted object: date, weather code, wind
 * direction code, wind, two temperatures, rainfall probability, sunset and sunrise. Each public
 * getter and setter works through the matching realmGet$ or realmSet$ method rather than touching
 * the field directly. An override of those methods therefore changes where every accessor reads
 * and writes. Several getters swap a missing value for a placeholder so callers can show it
 * without a null check, while the rainfall, sunset and sunrise getters return null unchanged.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.NextDayEntryRealmProxyInterface;
import io.realm.RealmObject;

/**
 * It's an entry for the next day.
 */

public class NextDayEntry extends RealmObject implements NextDayEntryRealmProxyInterface {

    /**
     * No parsing or validation happens in this class, so every value is kept and returned exactly
     * as the string that was set; for example, a temperature set as "21" reads back as "21".
     */
    private String date;
    private String weatherCode;
    private String windDirCode;
    private String wind;
    private String primaryTemp;
    private String secondaryTemp;
    private String probabilityRainfall;
    private String sunset;
    private String sunrise;

    public String getDate() {
        // Calls realmGet$date up to twice. If it yields null, the dash placeholder is returned, so
        // a date that was never set reads as "-" and not null. The weather code, wind and both
        // temperature getters follow the same rule.
        return realmGet$date() == null ? "-" : realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getWeatherCode() {
        return realmGet$weatherCode() == null ? "-" : realmGet$weatherCode();
    }

    public void setWeatherCode(String weatherCode) {
        realmSet$weatherCode(weatherCode);
    }

    public String getWindDirCode() {
            // Unlike the other placeholders, a missing direction code becomes "N" rather than "-",
            // so callers always receive a direction code in place of null.
            return realmGet$windDirCode() == null ? "N" : realmGet$windDirCode();
    }

    public void setWindDirCode(String windDir) {
        realmSet$windDirCode(windDir);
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

    public String getSecondaryTemp() {
        return realmGet$secondaryTemp() == null ? "-" : realmGet$secondaryTemp();
    }

    public void setSecondaryTemp(String secondaryTemp) {
        realmSet$secondaryTemp(secondaryTemp);
    }

    public String getProbabilityRainfall() {
            // No placeholder here, so an unset rainfall probability comes back as null. getSunset
            // and getSunrise below behave the same way, so callers of these three must check for
            // null themselves.
            return realmGet$probabilityRainfall();
    }

    public void setProbabilityRainfall(String probabilityRainfall) {
        realmSet$probabilityRainfall(probabilityRainfall);
    }

    public String getSunset() {
        return realmGet$sunset();
    }

    public void setSunset(String sunset) {
        realmSet$sunset(sunset);
    }

    public String getSunrise() {
        return realmGet$sunrise();
    }

    public void setSunrise(String sunrise) {
        realmSet$sunrise(sunrise);
    }

    /**
     * The realmGet$/realmSet$ pairs below implement NextDayEntryRealmProxyInterface with plain
     * field access. The public accessors above call only these methods, so this is the single
     * place where the fields are read or written.
     */
    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$primaryTemp() {
        return primaryTemp;
    }

    @Override
    public String realmGet$probabilityRainfall() {
        return probabilityRainfall;
    }

    @Override
    public String realmGet$secondaryTemp() {
        return secondaryTemp;
    }

    @Override
    public String realmGet$sunrise() {
        return sunrise;
    }

    @Override
    public String realmGet$sunset() {
        return sunset;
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
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$primaryTemp(String primaryTemp) {
        this.primaryTemp = primaryTemp;
    }

    @Override
    public void realmSet$probabilityRainfall(String probabilityRainfall) {
        this.probabilityRainfall = probabilityRainfall;
    }

    @Override
    public void realmSet$secondaryTemp(String secondaryTemp) {
        this.secondaryTemp = secondaryTemp;
    }

    @Override
    public void realmSet$sunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    @Override
    public void realmSet$sunset(String sunset) {
        this.sunset = sunset;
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
