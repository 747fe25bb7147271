/*
 * Declares realmGet$ and realmSet$ accessors for the nine persisted fields of one daily forecast
 * entry, all of them Strings. City holds these entries in its nextDayEntryRealmList.
 */
package io.realm;

public interface NextDayEntryRealmProxyInterface {
    public String realmGet$date();

    /**
     * Temperatures, wind, codes and rainfall probability are all strings, so numeric comparison or
     * arithmetic requires parsing first.
     */
    public String realmGet$primaryTemp();

    public String realmGet$secondaryTemp();

    public String realmGet$wind();

    public String realmGet$windDirCode();

    public String realmGet$weatherCode();

    public String realmGet$probabilityRainfall();

    /**
     * Sunrise and sunset are stored as strings per entry, while SunAndMoon stores them as Date
     * values.
     */
    public String realmGet$sunrise();

    public String realmGet$sunset();

    public void realmSet$date(String value);

    public void realmSet$primaryTemp(String value);

    public void realmSet$secondaryTemp(String value);

    public void realmSet$wind(String value);

    public void realmSet$windDirCode(String value);

    public void realmSet$weatherCode(String value);

    public void realmSet$probabilityRainfall(String value);

    public void realmSet$sunrise(String value);

    public void realmSet$sunset(String value);
}
