/*
 * Declares realmGet$ and realmSet$ accessors for the twenty persisted fields of a weather reading,
 * which City links to as its actualWeather. The reading links onward to one SunAndMoon object and
 * to a RealmList of Warning objects, so this type sits between the city and its astronomical and
 * alert data. The measured values are stored as strings, the two timestamps as Date values, and UV
 * index and rainfall as floats. On a managed object, every realmSet$ call, including replacing a
 * link or list, must run inside a Realm write transaction.
 */
package io.realm;

import it.zalravex.realmeteo.datamodel.db.SunAndMoon;
import it.zalravex.realmeteo.datamodel.db.Warning;

import java.util.Date;

public interface WeatherRealmProxyInterface {
    /**
     * Active warnings are held as a RealmList of Warning links, and an empty list stands for no
     * warnings.
     */
    public RealmList<Warning> realmGet$warnings();

    /**
     * A single link to one SunAndMoon object, which may be null when no sun or moon data is
     * stored.
     */
    public SunAndMoon realmGet$sunAndMoon();

    public String realmGet$weatherCode();

    public String realmGet$wind();

    public String realmGet$windDirCode();

    public String realmGet$description();

    /**
     * Temperature, perceived temperature, minimum, maximum, humidity and pressure are all strings,
     * so comparisons or unit conversions need parsing first.
     */
    public String realmGet$temperature();

    public String realmGet$tempPercieved();

    public String realmGet$minTemp();

    public String realmGet$maxTemp();

    public String realmGet$humidity();

    public String realmGet$pressure();

    public String realmGet$weatherString();

    public String realmGet$stationId();

    /**
     * Two separate Date values: one for the reading itself and one for when the record was last
     * refreshed.
     */
    public Date realmGet$weatherDate();

    public Date realmGet$lastUpdate();

    /**
     * UV index and rainfall are the only float measurements here, so they can be compared or
     * averaged without parsing.
     */
    public float realmGet$uvIndex();

    public float realmGet$rainfall();

    /**
     * A background URL is paired with an int timestamp, matching the URL and timestamp pair in the
     * AssociativeWeatherTableItem accessors.
     */
    public int realmGet$weatherBackgroundTimestamps();

    public String realmGet$weatherBackgroundUrl();

    public void realmSet$warnings(RealmList<Warning> value);

    public void realmSet$sunAndMoon(SunAndMoon value);

    public void realmSet$weatherCode(String value);

    public void realmSet$wind(String value);

    public void realmSet$windDirCode(String value);

    public void realmSet$description(String value);

    public void realmSet$temperature(String value);

    public void realmSet$tempPercieved(String value);

    public void realmSet$minTemp(String value);

    public void realmSet$maxTemp(String value);

    public void realmSet$humidity(String value);

    public void realmSet$pressure(String value);

    public void realmSet$weatherString(String value);

    public void realmSet$stationId(String value);

    public void realmSet$weatherDate(Date value);

    public void realmSet$lastUpdate(Date value);

    public void realmSet$uvIndex(float value);

    public void realmSet$rainfall(float value);

    public void realmSet$weatherBackgroundTimestamps(int value);

    public void realmSet$weatherBackgroundUrl(String value);
}
