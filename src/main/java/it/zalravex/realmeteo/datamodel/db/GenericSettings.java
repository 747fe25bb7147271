package it.zalravex.realmeteo.datamodel.db;

import io.realm.GenericSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The user's units and notification sound. Each unit is an index into the unit arrays
 * (temperature_unit, wind_unit, pressure_unit and their *_for_server twins): temperature 0 = °C,
 * 1 = °F; pressure 0 = hPa, 1 = Pa; wind 0 = km/h, 1 = mph, 2 = m/s, 3 = knots.
 */
public class GenericSettings extends RealmObject implements GenericSettingsRealmProxyInterface {

    /**
     * Every instance gets the same fixed key, so there is one settings row. RealmManager hands out
     * an unsaved instance when none is stored, and saving it later replaces the stored one.
     */
    @PrimaryKey
    @Required
    private String id;
    private int tempUnit;
    private int windUnit;
    private int pressureUnit;
    private boolean notificationSound;

    public GenericSettings() {
        realmSet$id("GenericSettingsKey");
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getTempUnit() {
        return realmGet$tempUnit();
    }

    public void setTempUnit(int tempUnit) {
        realmSet$tempUnit(tempUnit);
    }

    public int getWindUnit() {
        return realmGet$windUnit();
    }

    public void setWindUnit(int windUnit) {
        realmSet$windUnit(windUnit);
    }

    public int getPressureUnit() {
        return realmGet$pressureUnit();
    }

    public void setPressureUnit(int pressureUnit) {
        realmSet$pressureUnit(pressureUnit);
    }

    public boolean isNotificationSound() {
        return realmGet$notificationSound();
    }

    public void setNotificationSound(boolean notificationSound) {
        realmSet$notificationSound(notificationSound);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$tempUnit() {
        return tempUnit;
    }

    @Override
    public int realmGet$windUnit() {
        return windUnit;
    }

    @Override
    public int realmGet$pressureUnit() {
        return pressureUnit;
    }

    @Override
    public boolean realmGet$notificationSound() {
        return notificationSound;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$tempUnit(int value) {
        this.tempUnit = value;
    }

    @Override
    public void realmSet$windUnit(int value) {
        this.windUnit = value;
    }

    @Override
    public void realmSet$pressureUnit(int value) {
        this.pressureUnit = value;
    }

    @Override
    public void realmSet$notificationSound(boolean value) {
        this.notificationSound = value;
    }
}
