/*
 * Stores the notification preferences as one Realm object: an on/off flag, a morning hour and
 * location, and an afternoon hours value and location. The constructor always sets the primary key
 * to the same fixed string. Every instance built that way therefore carries one shared key and
 * stands for a single settings record. Accessors delegate to the realmGet$/realmSet$ methods of
 * NotificationSettingsRealmProxyInterface.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.NotificationSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class NotificationSettings extends RealmObject implements NotificationSettingsRealmProxyInterface {

    @PrimaryKey
    @Required
    private String NotificationSettingsKey;
    private boolean activeNotifications;
    @Required
    private String morningHour;
    @Required
    private String morningLocation;
    @Required
    private String afternoonHours;
    @Required
    private String afternoonLocation;

    public NotificationSettings() {
        // Fixes the key to the literal "NotificationSettingsKey", so any two instances made here
        // share one key and match the same stored record.
        realmSet$NotificationSettingsKey("NotificationSettingsKey");
    }

    public String getNotificationSettingsKey() {
        return realmGet$NotificationSettingsKey();
    }

    public void setNotificationSettingsKey(String notificationSettingsKey) {
        // Lets a caller replace the fixed key. An instance given another key no longer matches the
        // record that the constructor's key names.
        realmSet$NotificationSettingsKey(notificationSettingsKey);
    }

    public boolean isActiveNotifications() {
        return realmGet$activeNotifications();
    }

    public void setActiveNotifications(boolean activeNotifications) {
        realmSet$activeNotifications(activeNotifications);
    }

    public String getMorningHour() {
        return realmGet$morningHour();
    }

    public void setMorningHour(String morningHour) {
        realmSet$morningHour(morningHour);
    }

    public String getMorningLocation() {
        return realmGet$morningLocation();
    }

    public void setMorningLocation(String morningLocation) {
        realmSet$morningLocation(morningLocation);
    }

    public String getAfternoonHours() {
        return realmGet$afternoonHours();
    }

    public void setAfternoonHours(String afternoonHours) {
        realmSet$afternoonHours(afternoonHours);
    }

    public String getAfternoonLocation() {
        return realmGet$afternoonLocation();
    }

    public void setAfternoonLocation(String afternoonLocation) {
        realmSet$afternoonLocation(afternoonLocation);
    }

    @Override
    public String realmGet$NotificationSettingsKey() {
        return NotificationSettingsKey;
    }

    @Override
    public boolean realmGet$activeNotifications() {
        return activeNotifications;
    }

    @Override
    public String realmGet$afternoonHours() {
        return afternoonHours;
    }

    @Override
    public String realmGet$afternoonLocation() {
        return afternoonLocation;
    }

    @Override
    public String realmGet$morningHour() {
        return morningHour;
    }

    @Override
    public String realmGet$morningLocation() {
        return morningLocation;
    }

    @Override
    public void realmSet$NotificationSettingsKey(String notificationSettingsKey) {
        NotificationSettingsKey = notificationSettingsKey;
    }

    @Override
    public void realmSet$activeNotifications(boolean activeNotifications) {
        this.activeNotifications = activeNotifications;
    }

    @Override
    public void realmSet$afternoonHours(String afternoonHours) {
        this.afternoonHours = afternoonHours;
    }

    @Override
    public void realmSet$afternoonLocation(String afternoonLocation) {
        this.afternoonLocation = afternoonLocation;
    }

    @Override
    public void realmSet$morningHour(String morningHour) {
        this.morningHour = morningHour;
    }

    @Override
    public void realmSet$morningLocation(String morningLocation) {
        this.morningLocation = morningLocation;
    }
}
