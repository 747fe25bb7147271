/*
 * Holds one tracked city: its names, coordinates as text, country code, morning and night
 * notification flags with their ids, an ordering value, a timezone and the latest forecast. The
 * forecast is held by reference, as one Weather link plus lists of hourly and daily entries,
 * rather than in the city's own fields. Public getters and setters forward to the
 * realmGet$/realmSet$ pairs of the generated proxy interface. The same calls therefore touch plain
 * fields on a standalone instance and database columns on a managed one.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.CityRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A stored city: a saved one, keyed by its coordinates joined together, or the current location,
 * keyed by "CurrentLocationPrimaryKey".
 */
public class City extends RealmObject implements CityRealmProxyInterface {

    @PrimaryKey
    @Required
    private String cityId;
    @Required
    private String shortCityName;
    /**
     * "name, area, country": BaseActivity splits it on ','.
     */
    @Required
    private String longCityName;
    /**
     * Coordinates are text, so callers parse them before use.
     */
    @Required
    private String latitude;
    @Required
    private String longitude;
    /**
     * Flags and ids are separate fields; nothing in this class keeps a flag and its id in step, so
     * callers update both.
     */
    private boolean hasMorningNotification;
    private boolean hasNightNotification;
    /**
     * -1 means no notification; callers test against it.
     */
    private int morningNotificationId = -1;
    /**
     * Starts at -1 like the morning id.
     */
    private int nightNotificationId = -1;
    /**
     * Nullable since schema 13: a city added from the search has no timezone until its first
     * forecast.
     */
    private String timezone;
    /**
     * A new instance starts at 0, so two new cities tie until a caller gives them distinct values.
     */
    private int sortIndex;
    /**
     * Link to a separate Weather row, null until assigned; Realm does not cascade deletes, so
     * deleting the city leaves that row unless it is deleted too.
     */
    private Weather actualWeather;
    /**
     * Null on a standalone city until set; on a managed city Realm always returns a list, possibly
     * empty.
     */
    private RealmList<NextHoursEntry> hoursEntryRealmList;
    private RealmList<NextDayEntry> nextDayEntryRealmList;
    @Required
    private String countryCode;

    public String getCityId() {
        return realmGet$cityId();
    }

    /**
     * Use only before saving: a managed city throws when its primary key changes.
     */
    public void setCityId(String cityId) {
        realmSet$cityId(cityId);
    }

    public String getShortCityName() {
        return realmGet$shortCityName();
    }

    /**
     * Like every setter here, on a managed city it must run inside a Realm write transaction or
     * Realm throws.
     */
    public void setShortCityName(String shortCityName) {
        realmSet$shortCityName(shortCityName);
    }

    public String getLongCityName() {
        return realmGet$longCityName();
    }

    public void setLongCityName(String longCityName) {
        realmSet$longCityName(longCityName);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    /**
     * Stores the text as given; nothing checks that it parses as a number.
     */
    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public boolean isHasMorningNotification() {
        return realmGet$hasMorningNotification();
    }

    public void setHasMorningNotification(boolean hasMorningNotification) {
        realmSet$hasMorningNotification(hasMorningNotification);
    }

    public boolean isHasNightNotification() {
        return realmGet$hasNightNotification();
    }

    public void setHasNightNotification(boolean hasNightNotification) {
        realmSet$hasNightNotification(hasNightNotification);
    }

    public int getMorningNotificationId() {
        return realmGet$morningNotificationId();
    }

    /**
     * Pass -1 to mean no notification; the matching flag is not changed by this call.
     */
    public void setMorningNotificationId(int morningNotificationId) {
        realmSet$morningNotificationId(morningNotificationId);
    }

    public int getNightNotificationId() {
        return realmGet$nightNotificationId();
    }

    public void setNightNotificationId(int nightNotificationId) {
        realmSet$nightNotificationId(nightNotificationId);
    }

    public String getTimezone() {
        return realmGet$timezone();
    }

    public void setTimezone(String timezone) {
        realmSet$timezone(timezone);
    }

    public int getSortIndex() {
        return realmGet$sortIndex();
    }

    public void setSortIndex(int sortIndex) {
        realmSet$sortIndex(sortIndex);
    }

    public Weather getActualWeather() {
        return realmGet$actualWeather();
    }

    /**
     * On a managed city Realm copies a standalone Weather into the database and links the copy, so
     * later edits to the original object are not seen.
     */
    public void setActualWeather(Weather actualWeather) {
        realmSet$actualWeather(actualWeather);
    }

    public RealmList<NextHoursEntry> getHoursEntryRealmList() {
        return realmGet$hoursEntryRealmList();
    }

    /**
     * On a managed city this replaces the list's contents; the old entries stay stored as rows
     * unless deleted.
     */
    public void setHoursEntryRealmList(RealmList<NextHoursEntry> hoursEntryRealmList) {
        realmSet$hoursEntryRealmList(hoursEntryRealmList);
    }

    public RealmList<NextDayEntry> getNextDayEntryRealmList() {
        return realmGet$nextDayEntryRealmList();
    }

    public void setNextDayEntryRealmList(RealmList<NextDayEntry> nextDayEntryRealmList) {
        realmSet$nextDayEntryRealmList(nextDayEntryRealmList);
    }

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public void setCountryCode(String countryCode) {
        realmSet$countryCode(countryCode);
    }

    /**
     * The raw proxy accessors start here; the public methods depend on each of them touching only
     * its own field.
     */
    @Override
    public String realmGet$cityId() {
        return cityId;
    }

    @Override
    public String realmGet$shortCityName() {
        return shortCityName;
    }

    @Override
    public String realmGet$longCityName() {
        return longCityName;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public boolean realmGet$hasMorningNotification() {
        return hasMorningNotification;
    }

    @Override
    public boolean realmGet$hasNightNotification() {
        return hasNightNotification;
    }

    @Override
    public int realmGet$morningNotificationId() {
        return morningNotificationId;
    }

    @Override
    public int realmGet$nightNotificationId() {
        return nightNotificationId;
    }

    @Override
    public String realmGet$timezone() {
        return timezone;
    }

    @Override
    public int realmGet$sortIndex() {
        return sortIndex;
    }

    @Override
    public Weather realmGet$actualWeather() {
        return actualWeather;
    }

    @Override
    public RealmList<NextHoursEntry> realmGet$hoursEntryRealmList() {
        return hoursEntryRealmList;
    }

    @Override
    public RealmList<NextDayEntry> realmGet$nextDayEntryRealmList() {
        return nextDayEntryRealmList;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public void realmSet$cityId(String value) {
        this.cityId = value;
    }

    @Override
    public void realmSet$shortCityName(String value) {
        this.shortCityName = value;
    }

    @Override
    public void realmSet$longCityName(String value) {
        this.longCityName = value;
    }

    @Override
    public void realmSet$latitude(String value) {
        this.latitude = value;
    }

    @Override
    public void realmSet$longitude(String value) {
        this.longitude = value;
    }

    @Override
    public void realmSet$hasMorningNotification(boolean value) {
        this.hasMorningNotification = value;
    }

    @Override
    public void realmSet$hasNightNotification(boolean value) {
        this.hasNightNotification = value;
    }

    @Override
    public void realmSet$morningNotificationId(int value) {
        this.morningNotificationId = value;
    }

    @Override
    public void realmSet$nightNotificationId(int value) {
        this.nightNotificationId = value;
    }

    @Override
    public void realmSet$timezone(String value) {
        this.timezone = value;
    }

    @Override
    public void realmSet$sortIndex(int value) {
        this.sortIndex = value;
    }

    @Override
    public void realmSet$actualWeather(Weather value) {
        this.actualWeather = value;
    }

    @Override
    public void realmSet$hoursEntryRealmList(RealmList<NextHoursEntry> value) {
        this.hoursEntryRealmList = value;
    }

    @Override
    public void realmSet$nextDayEntryRealmList(RealmList<NextDayEntry> value) {
        this.nextDayEntryRealmList = value;
    }

    @Override
    public void realmSet$countryCode(String value) {
        this.countryCode = value;
    }
}
