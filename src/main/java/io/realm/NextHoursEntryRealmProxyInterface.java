/*
 * Declares realmGet$ and realmSet$ accessors for the seven persisted String fields of one hourly
 * forecast entry, which City holds in its hoursEntryRealmList.
 */
package io.realm;

public interface NextHoursEntryRealmProxyInterface {
    /**
     * The hour is a string, so ordering entries by time depends on the list order or on parsing by
     * the caller.
     */
    public String realmGet$hour();

    public String realmGet$primaryTemp();

    public String realmGet$secondaryTemp();

    public String realmGet$wind();

    public String realmGet$windDirCode();

    public String realmGet$weatherCode();

    public String realmGet$relativeHumidity();

    public void realmSet$hour(String value);

    public void realmSet$primaryTemp(String value);

    public void realmSet$secondaryTemp(String value);

    public void realmSet$wind(String value);

    public void realmSet$windDirCode(String value);

    public void realmSet$weatherCode(String value);

    public void realmSet$relativeHumidity(String value);
}
