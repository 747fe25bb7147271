/*
 * Realm record holding one device registration, with typed setters that turn the boxed values a
 * registration carries into primitive columns and getters that read them back for comparison. Each
 * public accessor goes through the realmGet$/realmSet$ pair of the proxy interface instead of
 * touching the field directly. When the object is managed by Realm, the generated proxy subclass
 * overrides that pair and reads or writes the database. When it is unmanaged, the pair reads and
 * writes the plain Java fields below. The id is the primary key, so Realm allows no two stored
 * rows with the same id.
 */
package it.zalravex.realmeteo.datamodel.db.registration;

import io.realm.DeviceRegistrationPersistenceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored copy of the last {@link it.zalravex.realmeteo.datamodel.network.DeviceRegistration} the
 * server accepted, keyed by the id the server assigned. DeviceRegistrationManager compares the
 * current settings against it and sends only what differs.
 */
public class DeviceRegistrationPersistence extends RealmObject implements DeviceRegistrationPersistenceRealmProxyInterface {

    /**
     * Because setId turns a null id into 0, every registration saved without an id lands on the
     * same key, 0.
     */
    @PrimaryKey
    private int id;
    private boolean notificationEnabled;
    private String preferredUnitTemperature;
    private String preferredUnitWind;
    private String preferredUnitPressure;
    private boolean notificationSoundEnabled;
    /**
     * privacyPolicy and termsAndConditions have setters but no public getter here; within this
     * class realmGet$privacyPolicy and realmGet$termsAndConditions are their only readers.
     */
    private boolean privacyPolicy;
    private boolean termsAndConditions;
    /**
     * Coordinates are stored as float, not double, and a null coordinate is stored as 0, so 0
     * stands both for a missing value and a real 0.
     */
    private float latitude;
    private float longitude;
    private String timezone;
    private String creationDate;
    private String modificationDate;
    /**
     * A link to another Realm object, not a copy of its fields; setDeviceInfo stores the reference
     * it is given.
     */
    private DeviceInfoPersistence deviceInfo;
    /**
     * Added in schema 14 as a nullable column: null when the registration carried no value.
     */
    private Boolean warningsEnabled;

    /**
     * The setters below take the boxed values of DeviceRegistration as they come; a null one
     * stores the column's default (0, false).
     */
    public void setId(Integer id) {
        // Unboxing a null Integer would throw NullPointerException, so null is mapped to 0 first;
        // setId(null) stores 0, setId(42) stores 42.
        realmSet$id(id == null ? 0 : id);
    }

    public boolean isNotificationEnabled() {
        return realmGet$notificationEnabled();
    }

    public void setNotificationEnabled(Boolean notificationEnabled) {
        // The && short-circuits before unboxing, so null never throws: null and false both store
        // false, and only a true value stores true.
        realmSet$notificationEnabled(notificationEnabled != null && notificationEnabled);
    }

    public String getPreferredUnitTemperature() {
        return realmGet$preferredUnitTemperature();
    }

    public void setPreferredUnitTemperature(String preferredUnitTemperature) {
        // The String setters pass null straight through, so the string columns can hold null,
        // unlike the boolean and number columns.
        realmSet$preferredUnitTemperature(preferredUnitTemperature);
    }

    public String getPreferredUnitWind() {
        return realmGet$preferredUnitWind();
    }

    public void setPreferredUnitWind(String preferredUnitWind) {
        realmSet$preferredUnitWind(preferredUnitWind);
    }

    public String getPreferredUnitPressure() {
        return realmGet$preferredUnitPressure();
    }

    public void setPreferredUnitPressure(String preferredUnitPressure) {
        realmSet$preferredUnitPressure(preferredUnitPressure);
    }

    public boolean isNotificationSoundEnabled() {
        return realmGet$notificationSoundEnabled();
    }

    public void setNotificationSoundEnabled(Boolean notificationSoundEnabled) {
        realmSet$notificationSoundEnabled(notificationSoundEnabled != null && notificationSoundEnabled);
    }

    public void setPrivacyPolicy(Boolean privacyPolicy) {
        realmSet$privacyPolicy(privacyPolicy != null && privacyPolicy);
    }

    public void setTermsAndConditions(Boolean termsAndConditions) {
        realmSet$termsAndConditions(termsAndConditions != null && termsAndConditions);
    }

    public float getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(Float latitude) {
        // The ternary's type is float (the int 0 widens, the Float unboxes only when non-null), so
        // setLatitude(null) stores 0.0f and setLatitude(45.4f) stores 45.4f.
        realmSet$latitude(latitude == null ? 0 : latitude);
    }

    public float getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(Float longitude) {
        realmSet$longitude(longitude == null ? 0 : longitude);
    }

    public void setTimezone(String timezone) {
        realmSet$timezone(timezone);
    }

    public String getCreationDate() {
        return realmGet$creationDate();
    }

    public void setCreationDate(String creationDate) {
        realmSet$creationDate(creationDate);
    }

    public String getModificationDate() {
        return realmGet$modificationDate();
    }

    public void setModificationDate(String modificationDate) {
        realmSet$modificationDate(modificationDate);
    }

    public DeviceInfoPersistence getDeviceInfo() {
        return realmGet$deviceInfo();
    }

    public void setDeviceInfo(DeviceInfoPersistence deviceInfo) {
        realmSet$deviceInfo(deviceInfo);
    }

    /**
     * Returns the boxed value, so callers see null when the registration had none, where the
     * primitive getters above report false or 0.
     */
    public Boolean getWarningsEnabled() {
        return realmGet$warningsEnabled();
    }

    public void setWarningsEnabled(Boolean warningsEnabled) {
        // Stored as is, null included, because the column is nullable.
        realmSet$warningsEnabled(warningsEnabled);
    }

    /**
     * Plain field access; on a Realm-managed instance these pairs are overridden by the proxy, so
     * the fields here carry values only while the object is unmanaged.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$notificationEnabled() {
        return notificationEnabled;
    }

    @Override
    public String realmGet$preferredUnitTemperature() {
        return preferredUnitTemperature;
    }

    @Override
    public String realmGet$preferredUnitWind() {
        return preferredUnitWind;
    }

    @Override
    public String realmGet$preferredUnitPressure() {
        return preferredUnitPressure;
    }

    @Override
    public boolean realmGet$notificationSoundEnabled() {
        return notificationSoundEnabled;
    }

    @Override
    public boolean realmGet$privacyPolicy() {
        return privacyPolicy;
    }

    @Override
    public boolean realmGet$termsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public float realmGet$latitude() {
        return latitude;
    }

    @Override
    public float realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$timezone() {
        return timezone;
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
    public DeviceInfoPersistence realmGet$deviceInfo() {
        return deviceInfo;
    }

    @Override
    public Boolean realmGet$warningsEnabled() {
        return warningsEnabled;
    }

    /**
     * These writes do no null handling of their own; the public setters above map null to the
     * column default before calling them.
     */
    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$notificationEnabled(boolean value) {
        this.notificationEnabled = value;
    }

    @Override
    public void realmSet$preferredUnitTemperature(String value) {
        this.preferredUnitTemperature = value;
    }

    @Override
    public void realmSet$preferredUnitWind(String value) {
        this.preferredUnitWind = value;
    }

    @Override
    public void realmSet$preferredUnitPressure(String value) {
        this.preferredUnitPressure = value;
    }

    @Override
    public void realmSet$notificationSoundEnabled(boolean value) {
        this.notificationSoundEnabled = value;
    }

    @Override
    public void realmSet$privacyPolicy(boolean value) {
        this.privacyPolicy = value;
    }

    @Override
    public void realmSet$termsAndConditions(boolean value) {
        this.termsAndConditions = value;
    }

    @Override
    public void realmSet$latitude(float value) {
        this.latitude = value;
    }

    @Override
    public void realmSet$longitude(float value) {
        this.longitude = value;
    }

    @Override
    public void realmSet$timezone(String value) {
        this.timezone = value;
    }

    @Override
    public void realmSet$creationDate(String value) {
        this.creationDate = value;
    }

    @Override
    public void realmSet$modificationDate(String value) {
        this.modificationDate = value;
    }

    @Override
    public void realmSet$deviceInfo(DeviceInfoPersistence value) {
        this.deviceInfo = value;
    }

    @Override
    public void realmSet$warningsEnabled(Boolean value) {
        this.warningsEnabled = value;
    }
}
