/*
 * Declares realmGet$ and realmSet$ accessors for five persisted settings fields: a string id,
 * three int unit selectors and a notification-sound flag.
 */
package io.realm;

public interface GenericSettingsRealmProxyInterface {
    public String realmGet$id();

    /**
     * Each unit is an int selector rather than a unit name, so its meaning depends on the code
     * that maps the numbers.
     */
    public int realmGet$tempUnit();

    public int realmGet$windUnit();

    public int realmGet$pressureUnit();

    public boolean realmGet$notificationSound();

    public void realmSet$id(String value);

    public void realmSet$tempUnit(int value);

    public void realmSet$windUnit(int value);

    public void realmSet$pressureUnit(int value);

    public void realmSet$notificationSound(boolean value);
}
