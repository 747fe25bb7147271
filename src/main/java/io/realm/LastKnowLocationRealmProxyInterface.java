/*
 * Declares realmGet$ and realmSet$ accessors for a location record with a string key and string
 * latitude and longitude.
 */
package io.realm;

public interface LastKnowLocationRealmProxyInterface {

    public String realmGet$primariKey();

    public String realmGet$latitude();

    public String realmGet$longitude();

    public void realmSet$primariKey(String value);

    public void realmSet$latitude(String value);

    public void realmSet$longitude(String value);

}
