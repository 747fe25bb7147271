/*
 * Keeps sunrise and sunset times, day length and moon phase data as a Realm-persisted object.
 * Accessors delegate to the realmGet$/realmSet$ methods of SunAndMoonRealmProxyInterface. The two
 * time getters never return null, while the moon phase description getter can.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.RealmObject;
import io.realm.SunAndMoonRealmProxyInterface;

import java.util.Date;

public class SunAndMoon extends RealmObject implements SunAndMoonRealmProxyInterface {

    private Date sunriseHour;
    private Date sunsetHour;
    /**
     * Day length and moon phase are primitives, so they read 0 until set, and nothing here checks
     * their range.
     */
    private float dayLength;
    private int moonPhase;
    private String moonPhaseDescription;

    public Date getSunriseHour() {
        // When no sunrise is stored, this returns a new Date holding the current moment. A caller
        // therefore cannot tell a missing time from a real one, and each such call yields a fresh
        // object.
        return realmGet$sunriseHour() == null ? new Date() : realmGet$sunriseHour();
    }

    public void setSunriseHour(Date sunriseHour) {
        realmSet$sunriseHour(sunriseHour);
    }

    public Date getSunsetHour() {
        // Same fallback as getSunriseHour: an unset sunset reads as the current time.
        return realmGet$sunsetHour() == null ? new Date() : realmGet$sunsetHour();
    }

    public void setSunsetHour(Date sunsetHour) {
        realmSet$sunsetHour(sunsetHour);
    }

    public float getDayLength() {
        return realmGet$dayLength();
    }

    public void setDayLength(float dayLength) {
        realmSet$dayLength(dayLength);
    }

    public int getMoonPhase() {
        return realmGet$moonPhase();
    }

    public void setMoonPhase(int moonPhase) {
        realmSet$moonPhase(moonPhase);
    }

    public String getMoonPhaseDescription() {
        // Returns null when no description was set.
        return realmGet$moonPhaseDescription();
    }

    public void setMoonPhaseDescription(String moonPhaseDescription) {
        realmSet$moonPhaseDescription(moonPhaseDescription);
    }

    @Override
    public float realmGet$dayLength() {
        return dayLength;
    }

    @Override
    public int realmGet$moonPhase() {
        return moonPhase;
    }

    @Override
    public String realmGet$moonPhaseDescription() {
        return moonPhaseDescription;
    }

    @Override
    public Date realmGet$sunriseHour() {
        return sunriseHour;
    }

    @Override
    public Date realmGet$sunsetHour() {
        return sunsetHour;
    }

    @Override
    public void realmSet$dayLength(float dayLength) {
        this.dayLength = dayLength;
    }

    @Override
    public void realmSet$moonPhase(int moonPhase) {
        this.moonPhase = moonPhase;
    }

    @Override
    public void realmSet$moonPhaseDescription(String moonPhaseDescription) {
        this.moonPhaseDescription = moonPhaseDescription;
    }

    @Override
    public void realmSet$sunriseHour(Date sunriseHour) {
        this.sunriseHour = sunriseHour;
    }

    @Override
    public void realmSet$sunsetHour(Date sunsetHour) {
        this.sunsetHour = sunsetHour;
    }
}
