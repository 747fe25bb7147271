/*
 * Carries a device's registration record: its DeviceInfo, user location, consent flags, timezone,
 * notification switches and preferred units. Instances come either from the public no-arg
 * constructor plus setters, or from DeviceRegistrationBuilder, whose createDeviceRegistration
 * hands every collected value positionally to the private constructor. Setters on both the class
 * and the builder only assign, so a value never set stays null. The Boolean flags are wrappers, so
 * null (never set) stays distinct from false.
 */
package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * La classe riporta tutte le informazioni relative alle impostazioni dell'utente insieme alle
 * informazioni relative all'app
 */
public class DeviceRegistration {

    /**
     * Wrapper Integer, so a record without an id is written by Gson with the key left out (Gson
     * omits nulls by default) rather than as 0.
     */
    @Expose
    private Integer id;
    /**
     * Nested DeviceInfo, written as a JSON object using DeviceInfo's own field names and
     * annotations.
     */
    @Expose
    private DeviceInfo deviceInfo;
    @Expose
    private DeviceRegLocationInfo userLocation;
    @Expose
    private String creationDate;
    @Expose
    private String modificationDate;
    /**
     * The consent and notification flags are Boolean wrappers: null means never set, and unboxing
     * a null one into a boolean throws NullPointerException.
     */
    @Expose
    private Boolean privacyPolicy;
    @Expose
    private Boolean termsAndConditions;
    @Expose
    private String timezone;
    @Expose
    private Boolean notificationEnabled;
    @Expose
    private Boolean notificationSoundEnabled;
    /**
     * The serialized name equals the field name, so the JSON key stays warningsEnabled.
     */
    @Expose
    @SerializedName("warningsEnabled")
    private Boolean warningsEnabled;
    @SerializedName("preferred_unit_temperature")
    private String preferredUnitTemperature;
    @SerializedName("preferred_unit_pressure")
    private String preferredUnitPressure;
    @SerializedName("preferred_unit_wind")
    private String preferredUnitWind;

    /**
     * Public no-arg constructor, used when an empty instance is created and filled through setters
     * or by Gson.
     */
    public DeviceRegistration() {
    }

    /**
     * Private, so outside code reaches it only through the builder. Its 14 parameters are
     * positional and several adjacent ones share a type (the two dates, the consent pair, the
     * three notification flags, the three units), so createDeviceRegistration must pass them in
     * exactly this order; a swap would still compile.
     */
    private DeviceRegistration(Integer id, DeviceInfo deviceInfo, DeviceRegLocationInfo userLocation,
                               String creationDate, String modificationDate, Boolean privacyPolicy,
                               Boolean termsAndConditions, String timezone,
                               Boolean notificationEnabled, Boolean notificationSoundEnabled,
                               Boolean warningsEnabled,
                               String preferredUnitTemperature, String preferredUnitPressure, String preferredUnitWind) {

        // Plain reference assignment: the DeviceInfo and location objects are shared with whoever
        // passed them in, not copied.
        this.id = id;
        this.deviceInfo = deviceInfo;
        this.userLocation = userLocation;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.privacyPolicy = privacyPolicy;
        this.termsAndConditions = termsAndConditions;
        this.timezone = timezone;
        this.notificationEnabled = notificationEnabled;
        this.notificationSoundEnabled = notificationSoundEnabled;
        this.warningsEnabled = warningsEnabled;
        this.preferredUnitTemperature = preferredUnitTemperature;
        this.preferredUnitPressure = preferredUnitPressure;
        this.preferredUnitWind = preferredUnitWind;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceRegLocationInfo getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(DeviceRegLocationInfo userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * The unit setters store the string as given; no check on allowed values happens here.
     */
    public void setPreferredUnitTemperature(String preferredUnitTemperature) {
        this.preferredUnitTemperature = preferredUnitTemperature;
    }

    public void setPreferredUnitPressure(String preferredUnitPressure) {
        this.preferredUnitPressure = preferredUnitPressure;
    }

    public void setPreferredUnitWind(String preferredUnitWind) {
        this.preferredUnitWind = preferredUnitWind;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    /**
     * Returns the wrapper itself, which may be null; the same holds for every flag getter below,
     * so check for null before using one in a condition.
     */
    public Boolean isPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(Boolean privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public Boolean isTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(Boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(Boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public Boolean isNotificationSoundEnabled() {
        return notificationSoundEnabled;
    }

    public void setNotificationSoundEnabled(Boolean notificationSoundEnabled) {
        this.notificationSoundEnabled = notificationSoundEnabled;
    }

    public Boolean getWarningsEnabled() {
        return warningsEnabled;
    }

    public void setWarningsEnabled(Boolean warningsEnabled) {
        this.warningsEnabled = warningsEnabled;
    }

    public String getPreferredUnitTemperature() {
        return preferredUnitTemperature;
    }

    public String getPreferredUnitPressure() {
        return preferredUnitPressure;
    }

    public String getPreferredUnitWind() {
        return preferredUnitWind;
    }

    /**
     * Collects values through chained setters, each returning this. Any field not set stays null.
     * createDeviceRegistration can be called repeatedly, and each call builds a new instance from
     * the builder's current values, sharing the same DeviceInfo and location references.
     */
    public static class DeviceRegistrationBuilder {

        private String creationDate;
        private DeviceInfo deviceInfo;
        private Integer id;
        /**
         * Passed into the target's modificationDate parameter by createDeviceRegistration.
         */
        private String modifcationDate;
        private Boolean notificationEnabled;
        private Boolean notificationSoundEnabled;
        private String preferredUnitPressure;
        private String preferredUnitTemperature;
        private String preferredUnitWind;
        private Boolean privacyPolicy;
        private Boolean termsAndConditions;
        private String timezone;
        private DeviceRegLocationInfo userLocation;
        private Boolean warningsEnabled;

        public DeviceRegistrationBuilder setId(Integer id) {
            this.id = id;
            return this;
        }

        public DeviceRegistrationBuilder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public DeviceRegistrationBuilder setUserLocation(DeviceRegLocationInfo userLocation) {
            this.userLocation = userLocation;
            return this;
        }

        public DeviceRegistrationBuilder setCreationDate(String creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        public DeviceRegistrationBuilder setModifcationDate(String modifcationDate) {
            this.modifcationDate = modifcationDate;
            return this;
        }

        public DeviceRegistrationBuilder setPrivacyPolicy(Boolean privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public DeviceRegistrationBuilder setTermsAndConditions(Boolean termsAndConditions) {
            this.termsAndConditions = termsAndConditions;
            return this;
        }

        public DeviceRegistrationBuilder setTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public DeviceRegistrationBuilder setNotificationEnabled(Boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
            return this;
        }

        public DeviceRegistrationBuilder setNotificationSoundEnabled(Boolean notificationSoundEnabled) {
            this.notificationSoundEnabled = notificationSoundEnabled;
            return this;
        }

        public DeviceRegistrationBuilder setWarningsEnabled(Boolean warningsEnabled) {
            this.warningsEnabled = warningsEnabled;
            return this;
        }

        public DeviceRegistrationBuilder setPreferredUnitTemperature(String preferredUnitTemperature) {
            this.preferredUnitTemperature = preferredUnitTemperature;
            return this;
        }

        public DeviceRegistrationBuilder setPreferredUnitPressure(String preferredUnitPressure) {
            this.preferredUnitPressure = preferredUnitPressure;
            return this;
        }

        public DeviceRegistrationBuilder setPreferredUnitWind(String preferredUnitWind) {
            this.preferredUnitWind = preferredUnitWind;
            return this;
        }

        /**
         * Example: new
         * DeviceRegistrationBuilder().setId(7).setPrivacyPolicy(true).createDeviceRegistration()
         * yields id 7, privacyPolicy true, and null for all twelve other fields, including every
         * other flag.
         */
        public DeviceRegistration createDeviceRegistration() {
            return new DeviceRegistration(id, deviceInfo, userLocation, creationDate,
                    modifcationDate, privacyPolicy, termsAndConditions, timezone, notificationEnabled,
                    notificationSoundEnabled, warningsEnabled, preferredUnitTemperature, preferredUnitPressure,
                    preferredUnitWind);
        }

    }

}
