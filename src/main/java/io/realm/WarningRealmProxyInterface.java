/*
 * Declares realmGet$ and realmSet$ accessors for a warning with a boxed Integer id, a title, and
 * start and expiry Date values. Its texts sit in a RealmList of WarningMessage objects, one per
 * language, instead of in a single string field.
 */
package io.realm;

import it.zalravex.realmeteo.datamodel.db.WarningMessage;

import java.util.Date;

public interface WarningRealmProxyInterface {
    public Integer realmGet$id();

    public String realmGet$title();

    /**
     * Start and expiry are Date values, so a warning can be checked as active by comparing a time
     * against both.
     */
    public Date realmGet$initTime();

    public Date realmGet$expireTime();

    public RealmList<WarningMessage> realmGet$messageRealmList();

    public void realmSet$id(Integer value);

    public void realmSet$title(String value);

    public void realmSet$initTime(Date value);

    public void realmSet$expireTime(Date value);

    public void realmSet$messageRealmList(RealmList<WarningMessage> value);
}
