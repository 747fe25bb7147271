/*
 * Declares paired realmGet$ and realmSet$ accessors for the fifteen persisted fields of a city
 * record, through which Realm reads and writes the object's stored values. Besides plain scalars,
 * the record holds one linked Weather object and two RealmLists of forecast entries, so a city is
 * the root from which its current conditions, hourly entries and daily entries are reached. On a
 * managed object, every realmSet$ call must run inside a Realm write transaction.
 */
package io.realm;

import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.db.Weather;

public interface CityRealmProxyInterface {
    public String realmGet$cityId();

    public String realmGet$shortCityName();

    public String realmGet$longCityName();

    /**
     * Latitude and longitude are kept as strings here, so any numeric use needs parsing by the
     * caller.
     */
    public String realmGet$latitude();

    public String realmGet$longitude();

    /**
     * Each notification flag is paired with an int id declared below: one flag and one id for
     * morning, and one of each for night.
     */
    public boolean realmGet$hasMorningNotification();

    public boolean realmGet$hasNightNotification();

    public int realmGet$morningNotificationId();

    public int realmGet$nightNotificationId();

    public String realmGet$timezone();

    public int realmGet$sortIndex();

    /**
     * A single link to one Weather object, which may be null when no current conditions are
     * stored.
     */
    public Weather realmGet$actualWeather();

    /**
     * Hourly entries live in a RealmList of NextHoursEntry objects, so the city reaches its hourly
     * data through this link rather than through a copy.
     */
    public RealmList<NextHoursEntry> realmGet$hoursEntryRealmList();

    public RealmList<NextDayEntry> realmGet$nextDayEntryRealmList();

    public String realmGet$countryCode();

    public void realmSet$cityId(String value);

    public void realmSet$shortCityName(String value);

    public void realmSet$longCityName(String value);

    public void realmSet$latitude(String value);

    public void realmSet$longitude(String value);

    public void realmSet$hasMorningNotification(boolean value);

    public void realmSet$hasNightNotification(boolean value);

    public void realmSet$morningNotificationId(int value);

    public void realmSet$nightNotificationId(int value);

    public void realmSet$timezone(String value);

    public void realmSet$sortIndex(int value);

    public void realmSet$actualWeather(Weather value);

    public void realmSet$hoursEntryRealmList(RealmList<NextHoursEntry> value);

    public void realmSet$nextDayEntryRealmList(RealmList<NextDayEntry> value);

    public void realmSet$countryCode(String value);
}
