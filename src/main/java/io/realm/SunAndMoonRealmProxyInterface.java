/*
 * Declares realmGet$ and realmSet$ accessors for sun and moon data, held as Date values for
 * sunrise and sunset, a float day length, and a moon phase stored both as an int and as a
 * description string.
 */
package io.realm;

import java.util.Date;

public interface SunAndMoonRealmProxyInterface {
    public Date realmGet$sunriseHour();

    public Date realmGet$sunsetHour();

    public float realmGet$dayLength();

    public String realmGet$moonPhaseDescription();

    public int realmGet$moonPhase();

    public void realmSet$sunriseHour(Date value);

    public void realmSet$sunsetHour(Date value);

    public void realmSet$dayLength(float value);

    public void realmSet$moonPhaseDescription(String value);

    public void realmSet$moonPhase(int value);
}
