/*
 * Declares realmGet$ and realmSet$ accessors for a notification settings record: one boolean
 * on/off flag plus morning and afternoon times and locations, all kept as strings.
 */
package io.realm;

public interface NotificationSettingsRealmProxyInterface {

    public boolean realmGet$activeNotifications();

    public String realmGet$morningHour();

    public String realmGet$morningLocation();

    public String realmGet$afternoonHours();

    public String realmGet$afternoonLocation();

    /**
     * The accessor names keep the field's capital N exactly, so a rename must change the getter
     * and the setter together.
     */
    public String realmGet$NotificationSettingsKey();

    public void realmSet$activeNotifications(boolean value);

    public void realmSet$morningHour(String value);

    public void realmSet$morningLocation(String value);

    public void realmSet$afternoonHours(String value);

    public void realmSet$afternoonLocation(String value);

    public void realmSet$NotificationSettingsKey(String value);
}
