package it.zalravex.realmeteo.datamodel.network;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.zalravex.realmeteo.persistence.SharedPreferencesManager;

import java.util.Locale;

/**
 * La classe riporta le informazioni del dispositivo per effettuare la registrazione al server
 */

public class DeviceInfo {

    // Tipo di dispositivo
    @Expose
    private String deviceType;
    // Data generazione oggetto
    private String creationDate;
    // Data di modifica
    private String modificationDate;

    @Expose
    private String deviceOS;
    @Expose
    private String deviceModel;
    /**
     * Sent under the JSON key "deviceSpecs", so renaming this field does not change the payload.
     */
    @Expose
    @SerializedName("deviceSpecs")
    private String deviceOsSpecs;

    @Expose
    private String deviceOsVersion;
    @Expose
    private String deviceToken;
    @Expose
    private String deviceVendor;
    // Lingua del dispositivo
    @Expose
    private String deviceLocale;
    @Expose
    private String appVersion;

    /**
     * No-argument constructor so Gson can create instances and fill them from JSON.
     */
    public DeviceInfo() {
    }

    /**
     * Reached only through DeviceInfoBuilder. Arguments are stored as given, and null is allowed
     * for each of them.
     */
    private DeviceInfo(String deviceType, String creationDate, String modificationDate,
                       String deviceOS, String deviceModel, String deviceOsSpecs,
                       String deviceOsVersion, String deviceToken, String deviceVendor,
                       String deviceLocale, String appVersion) {
        this.deviceType = deviceType;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.deviceOS = deviceOS;
        this.deviceModel = deviceModel;
        this.deviceOsSpecs = deviceOsSpecs;
        this.deviceOsVersion = deviceOsVersion;
        this.deviceToken = deviceToken;
        this.deviceVendor = deviceVendor;
        this.deviceLocale = deviceLocale;
        this.appVersion = appVersion;
    }

    /**
     * True as soon as any single field is non-null. False only when every field, including the two
     * dates, is null.
     */
    public boolean areDataConsistent() {
        return deviceType != null
                || creationDate != null
                || modificationDate != null
                || deviceOS != null
                || deviceModel != null
                || deviceOsSpecs != null
                || deviceOsVersion != null
                || deviceToken != null
                || deviceVendor != null
                || deviceLocale != null
                || appVersion != null;
    }

    /**
     * Genera un oggetto con i dati relativi al dispositivo (compreso il token salvato nelle
     * preferenze).
     *
     * @return {@link DeviceInfo} del dispositivo corrente
     */
    public static DeviceInfo generateDeviceInfo() {

        // The dates are never set here, so they stay null. The token is read from
        // SharedPreferencesManager at call time, so call this after the token is saved.
        DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder()
                .setDeviceType("Phone")
                .setDeviceModel(Build.MODEL)
                .setDeviceOS("Android")
                .setDeviceOsSpecs("API " + String.valueOf(Build.VERSION.SDK_INT))
                .setDeviceToken(SharedPreferencesManager.getDeviceToken())
                .setDeviceVendor(Build.MANUFACTURER)
                .setDeviceOsVersion(Build.VERSION.RELEASE)
                .setDeviceLocale(Locale.getDefault().getLanguage())
                .setAppVersion("3.3");

        // Each call builds a new object, so later changes to preferences are not reflected in
        // earlier results.
        return deviceInfoBuilder.createDeviceInfo();
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOsSpecs(String deviceOsSpecs) {
        this.deviceOsSpecs = deviceOsSpecs;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOsSpecs() {
        return deviceOsSpecs;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String toString() {
        // Lists every field, including the token and the non-exposed dates.
        return "DeviceInfo{" +
                "deviceType='" + deviceType + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", modificationDate='" + modificationDate + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceOsSpecs='" + deviceOsSpecs + '\'' +
                ", deviceOsVersion='" + deviceOsVersion + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", deviceVendor='" + deviceVendor + '\'' +
                ", deviceLocale='" + deviceLocale + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }

    /**
     * Builder di {@link DeviceInfo}
     */
    public static class DeviceInfoBuilder {

        /**
         * Versione dell'app
         */
        private String appVersion;
        /**
         * Data di creazione
         */
        private String creationDate;
        /**
         * Lingua del dispositivo
         */
        private String deviceLocale;
        /**
         * modello del dispositivo
         */
        private String deviceModel;
        /**
         * Sistema operativo
         */
        private String deviceOS;
        /**
         * Specifiche sistema operativo
         */
        private String deviceOsSpecs;
        /**
         * Versione del sistema operativo
         */
        private String deviceOsVersion;
        /**
         * Token del dispositivo
         */
        private String deviceToken;
        /**
         * Tipo di dispositivo
         */
        private String deviceType;
        /**
         * Produttore del dispositivo
         */
        private String deviceVendor;
        /**
         * Data di modifica
         */
        private String modificationDate;

        /**
         * Descrizione del tipo di dispositivo
         * @param deviceType descrizione del dispositivo
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * Data di creazione dell'oggetto
         * @param creationDate data di creazione dell'oggetto
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setCreationDate(String creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        /**
         * Data di modifica
         * @param modificationDate data di modifica
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setModificationDate(String modificationDate) {
            this.modificationDate = modificationDate;
            return this;
        }

        /**
         * Sistema operativo del dispositivo
         * @param deviceOS  sistema operativo
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceOS(String deviceOS) {
            this.deviceOS = deviceOS;
            return this;
        }

        /**
         * Modello del dispositivo
         * @param deviceModel modello del dispositivo
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * Specifiche sulla versione del sistema operativo
         * @param deviceOsSpecs specifiche
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceOsSpecs(String deviceOsSpecs) {
            this.deviceOsSpecs = deviceOsSpecs;
            return this;
        }

        /**
         * Versione del sistema operativo
         * @param deviceOsVersion versione del sistema operativo
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceOsVersion(String deviceOsVersion) {
            this.deviceOsVersion = deviceOsVersion;
            return this;
        }

        /**
         * Token del dispositivo
         * @param deviceToken token
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        /**
         * Produttore del dispositivo
         * @param deviceVendor device vendor
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceVendor(String deviceVendor) {
            this.deviceVendor = deviceVendor;
            return this;
        }

        /**
         * Lingua
         * @param deviceLocale lingua
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setDeviceLocale(String deviceLocale) {
            this.deviceLocale = deviceLocale;
            return this;
        }

        /**
         * Versione dell'app
         * @param appVersion versione dell'app
         * @return {@link DeviceInfoBuilder}
         */
        public DeviceInfoBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Genera un oggetto di {@link DeviceInfo}
         * @return {@link DeviceInfo}
         */
        public DeviceInfo createDeviceInfo() {
            // Arguments are positional and all Strings. Swapping two of them still compiles and
            // silently puts values in the wrong fields.
            return new DeviceInfo(deviceType, creationDate, modificationDate, deviceOS, deviceModel, deviceOsSpecs, deviceOsVersion, deviceToken, deviceVendor, deviceLocale, appVersion);
        }

    }

}
