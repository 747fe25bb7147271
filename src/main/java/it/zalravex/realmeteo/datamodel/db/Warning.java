/*
 * Represents one warning as a Realm-persisted object: an id, a title, two dates and a list of
 * WarningMessage entries. Every accessor delegates to the realmGet$/realmSet$ methods of
 * WarningRealmProxyInterface. Each getter returns the stored value unchanged, including null.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WarningRealmProxyInterface;

import java.util.Date;

public class Warning extends RealmObject implements WarningRealmProxyInterface {

    /**
     * A boxed Integer, so the id can be null. No primary key is declared, so this class does not
     * keep ids unique.
     */
    private Integer id;
    private String title;
    /**
     * Holds the messages as a RealmList, so they are stored as linked WarningMessage objects
     * rather than embedded text.
     */
    private RealmList<WarningMessage> messageRealmList;
    /**
     * The two dates are stored independently, and nothing here checks that initTime comes before
     * expireTime.
     */
    private Date expireTime;
    private Date initTime;

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public RealmList<WarningMessage> getMessageRealmList() {
        return realmGet$messageRealmList();
    }

    public void setMessageRealmList(RealmList<WarningMessage> messageRealmList) {
        realmSet$messageRealmList(messageRealmList);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Date getExpireTime() {
        return realmGet$expireTime();
    }

    public void setExpireTime(Date expireTime) {
        realmSet$expireTime(expireTime);
    }

    public Date getInitTime() {
        return realmGet$initTime();
    }

    public void setInitTime(Date initTime) {
        realmSet$initTime(initTime);
    }

    @Override
    public Date realmGet$expireTime() {
        return expireTime;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$initTime() {
        return initTime;
    }

    @Override
    public RealmList realmGet$messageRealmList() {
        return messageRealmList;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$expireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$initTime(Date initTime) {
        this.initTime = initTime;
    }

    @Override
    public void realmSet$messageRealmList(RealmList messageRealmList) {
        this.messageRealmList = messageRealmList;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
