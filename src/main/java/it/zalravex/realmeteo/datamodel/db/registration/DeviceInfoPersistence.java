/*
 * Holds the device details sent with a registration: type, OS name, version and specs, model,
 * vendor, locale, token, app version and two date strings. It has no primary key, so Realm cannot
 * match an incoming copy to a stored one. Each insert creates a new row, and replacing the stored
 * data means deleting or editing the old row. Public accessors forward to the generated proxy's
 * realmGet$/realmSet$ pairs, which on a managed object read and write the database and on a
 * standalone one only the fields.
 */
package it.zalravex.realmeteo.datamodel.db.registration;

import io.realm.DeviceInfoPersistenceRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Stored copy of {@link it.zalravex.realmeteo.datamodel.network.DeviceInfo}, the device part of the
 * last registration the server accepted. Every field may be null (schema 13).
 */
public class DeviceInfoPersistence extends RealmObject implements DeviceInfoPersistenceRealmProxyInterface {

    /**
     * Every field is a nullable string with no default, so a standalone instance starts with all
     * of them null.
     */
    private String deviceType;
    /**
     * Dates are plain text, not Date, so any parsing or comparison is left to callers.
     */
    private String creationDate;
    private String modificationDate;
    private String deviceOS;
    private String deviceModel;
    private String deviceOsSpecs;
    private String deviceOsVersion;
    /**
     * No accessor trims or checks the token, so a getter returns exactly what the setter stored,
     * null included.
     */
    private String deviceToken;
    private String deviceVendor;
    private String deviceLocale;
    /**
     * Kept as text; compared as strings "10" sorts before "9", so numeric version checks need
     * parsing first.
     */
    private String appVersion;

    public String getDeviceType() {
        return realmGet$deviceType();
    }

    /**
     * Stores whatever text is given; nothing here limits it to a set of device types.
     */
    public void setDeviceType(String deviceType) {
        realmSet$deviceType(deviceType);
    }

    public String getCreationDate() {
        return realmGet$creationDate();
    }

    /**
     * Takes any string; no date format is enforced.
     */
    public void setCreationDate(String creationDate) {
        realmSet$creationDate(creationDate);
    }

    public String getModificationDate() {
        return realmGet$modificationDate();
    }

    public void setModificationDate(String modificationDate) {
        realmSet$modificationDate(modificationDate);
    }

    public String getDeviceOS() {
        return realmGet$deviceOS();
    }

    public void setDeviceOS(String deviceOS) {
        realmSet$deviceOS(deviceOS);
    }

    public String getDeviceModel() {
        return realmGet$deviceModel();
    }

    public void setDeviceModel(String deviceModel) {
        realmSet$deviceModel(deviceModel);
    }

    public String getDeviceOsSpecs() {
        return realmGet$deviceOsSpecs();
    }

    public void setDeviceOsSpecs(String deviceOsSpecs) {
        realmSet$deviceOsSpecs(deviceOsSpecs);
    }

    public String getDeviceOsVersion() {
        return realmGet$deviceOsVersion();
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        realmSet$deviceOsVersion(deviceOsVersion);
    }

    public String getDeviceToken() {
        return realmGet$deviceToken();
    }

    public void setDeviceToken(String deviceToken) {
        // Like every setter here, on a managed object it must run inside a Realm write transaction
        // or Realm throws.
        realmSet$deviceToken(deviceToken);
    }

    public String getDeviceVendor() {
        return realmGet$deviceVendor();
    }

    public void setDeviceVendor(String deviceVendor) {
        realmSet$deviceVendor(deviceVendor);
    }

    public String getDeviceLocale() {
        return realmGet$deviceLocale();
    }

    public void setDeviceLocale(String deviceLocale) {
        realmSet$deviceLocale(deviceLocale);
    }

    public String getAppVersion() {
        return realmGet$appVersion();
    }

    public void setAppVersion(String appVersion) {
        realmSet$appVersion(appVersion);
    }

    /**
     * Raw proxy accessors, listed in a different order from the fields; the order does not matter,
     * but each must touch only its own field since the public methods rely on it.
     */
    @Override
    public String realmGet$deviceToken() {
        return deviceToken;
    }

    @Override
    public String realmGet$deviceOS() {
        return deviceOS;
    }

    @Override
    public String realmGet$deviceOsVersion() {
        return deviceOsVersion;
    }

    @Override
    public String realmGet$appVersion() {
        return appVersion;
    }

    @Override
    public String realmGet$deviceModel() {
        return deviceModel;
    }

    @Override
    public String realmGet$deviceType() {
        return deviceType;
    }

    @Override
    public String realmGet$deviceOsSpecs() {
        return deviceOsSpecs;
    }

    @Override
    public String realmGet$deviceLocale() {
        return deviceLocale;
    }

    @Override
    public String realmGet$deviceVendor() {
        return deviceVendor;
    }

    @Override
    public String realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public String realmGet$modificationDate() {
        return modificationDate;
    }

    @Override
    public void realmSet$deviceToken(String value) {
        this.deviceToken = value;
    }

    @Override
    public void realmSet$deviceOS(String value) {
        this.deviceOS = value;
    }

    @Override
    public void realmSet$deviceOsVersion(String value) {
        this.deviceOsVersion = value;
    }

    @Override
    public void realmSet$appVersion(String value) {
        this.appVersion = value;
    }

    @Override
    public void realmSet$deviceModel(String value) {
        this.deviceModel = value;
    }

    @Override
    public void realmSet$deviceType(String value) {
        this.deviceType = value;
    }

    @Override
    public void realmSet$deviceOsSpecs(String value) {
        this.deviceOsSpecs = value;
    }

    @Override
    public void realmSet$deviceLocale(String value) {
        this.deviceLocale = value;
    }

    @Override
    public void realmSet$deviceVendor(String value) {
        this.deviceVendor = value;
    }

    @Override
    public void realmSet$creationDate(String value) {
        this.creationDate = value;
    }

    @Override
    public void realmSet$modificationDate(String value) {
        this.modificationDate = value;
    }
}
