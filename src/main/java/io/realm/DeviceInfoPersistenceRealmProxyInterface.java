/*
 * Declares realmGet$ and realmSet$ accessors for eleven persisted device-description fields, every
 * one of them a String. The DeviceRegistrationPersistence accessors link to one of these records
 * through their deviceInfo field.
 */
package io.realm;

public interface DeviceInfoPersistenceRealmProxyInterface {

    public String realmGet$deviceToken();

    public String realmGet$deviceOS();

    public String realmGet$deviceOsVersion();

    public String realmGet$appVersion();

    public String realmGet$deviceModel();

    public String realmGet$deviceType();

    public String realmGet$deviceOsSpecs();

    public String realmGet$deviceLocale();

    public String realmGet$deviceVendor();

    /**
     * Creation and modification times are stored as strings, not Date values, so any parsing or
     * ordering by time is left to the code that reads them.
     */
    public String realmGet$creationDate();

    public String realmGet$modificationDate();

    public void realmSet$deviceToken(String value);

    public void realmSet$deviceOS(String value);

    public void realmSet$deviceOsVersion(String value);

    public void realmSet$appVersion(String value);

    public void realmSet$deviceModel(String value);

    public void realmSet$deviceType(String value);

    public void realmSet$deviceOsSpecs(String value);

    public void realmSet$deviceLocale(String value);

    public void realmSet$deviceVendor(String value);

    public void realmSet$creationDate(String value);

    public void realmSet$modificationDate(String value);
}
