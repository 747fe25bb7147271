/*
 * Declares realmGet$ and realmSet$ accessors for the fifteen persisted fields of a device
 * registration record: an int id, notification and consent flags, preferred unit names,
 * coordinates, timezone, creation and modification strings, and a linked DeviceInfoPersistence
 * object. The registration acts as the parent and holds device details through that single link,
 * not as copied fields.
 */
package io.realm;

import it.zalravex.realmeteo.datamodel.db.registration.DeviceInfoPersistence;

public interface DeviceRegistrationPersistenceRealmProxyInterface {

    public int realmGet$id();

    public boolean realmGet$notificationEnabled();

    /**
     * Preferred units are held as strings here, while GenericSettings keeps its units as ints, so
     * moving a value between the two needs a conversion.
     */
    public String realmGet$preferredUnitTemperature();

    public String realmGet$preferredUnitWind();

    public String realmGet$preferredUnitPressure();

    public boolean realmGet$notificationSoundEnabled();

    public boolean realmGet$privacyPolicy();

    public boolean realmGet$termsAndConditions();

    /**
     * Coordinates here are floats, unlike the string coordinates of City and LastKnowLocation.
     */
    public float realmGet$latitude();

    public float realmGet$longitude();

    public String realmGet$timezone();

    public String realmGet$creationDate();

    public String realmGet$modificationDate();

    /**
     * A link to one DeviceInfoPersistence object, which may be null when no device details are
     * attached.
     */
    public DeviceInfoPersistence realmGet$deviceInfo();

    /**
     * A boxed Boolean, so unlike the primitive flags above it can hold null as well as true or
     * false, and callers must handle that before unboxing.
     */
    public Boolean realmGet$warningsEnabled();

    public void realmSet$id(int value);

    public void realmSet$notificationEnabled(boolean value);

    public void realmSet$preferredUnitTemperature(String value);

    public void realmSet$preferredUnitWind(String value);

    public void realmSet$preferredUnitPressure(String value);

    public void realmSet$notificationSoundEnabled(boolean value);

    public void realmSet$privacyPolicy(boolean value);

    public void realmSet$termsAndConditions(boolean value);

    public void realmSet$latitude(float value);

    public void realmSet$longitude(float value);

    public void realmSet$timezone(String value);

    public void realmSet$creationDate(String value);

    public void realmSet$modificationDate(String value);

    public void realmSet$deviceInfo(DeviceInfoPersistence value);

    public void realmSet$warningsEnabled(Boolean value);
}
