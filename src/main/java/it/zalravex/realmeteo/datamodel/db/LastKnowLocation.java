/*
 * Holds the last device position, kept as a single row under a fixed key. Public accessors forward
 * to the realmGet$/realmSet$ pairs of the generated proxy interface, so they touch fields on a
 * standalone instance and the database on a managed one.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.LastKnowLocationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The last device position. Coordinates are text; callers parse them before use.
 */
public class LastKnowLocation extends RealmObject implements LastKnowLocationRealmProxyInterface {

    /**
     * The constructor gives every instance the same fixed key, so there is one row and
     * RealmManager.updateLastKnowLocation replaces it.
     */
    @PrimaryKey
    @Required
    private String primariKey;
    /**
     * Nullable, unlike the key, so a stored row may lack coordinates; callers check before
     * parsing.
     */
    private String latitude;
    private String longitude;

    public LastKnowLocation() {
        realmSet$primariKey("LastKnowLocationKey");
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    /**
     * Stores the text as given, with no check that it is a number.
     */
    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * Raw proxy accessors; each must touch only its own field.
     */
    @Override
    public String realmGet$primariKey() {
        return primariKey;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$primariKey(String value) {
        this.primariKey = value;
    }

    @Override
    public void realmSet$latitude(String value) {
        this.latitude = value;
    }

    @Override
    public void realmSet$longitude(String value) {
        this.longitude = value;
    }
}
