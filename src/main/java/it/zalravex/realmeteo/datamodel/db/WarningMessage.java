/*
 * Holds one warning text together with its language string and an id, as a Realm object that
 * Warning links to through its message list. Accessors delegate to
 * WarningMessageRealmProxyInterface.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.RealmObject;
import io.realm.WarningMessageRealmProxyInterface;

public class WarningMessage extends RealmObject implements WarningMessageRealmProxyInterface {

    /**
     * A boxed Integer id that may be null. It is not declared as a primary key, so duplicate ids
     * are not rejected here.
     */
    private Integer id;
    private String language;
    private String text;

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * Returns the stored language string unchanged and applies no default when it is null; getText
     * behaves the same way.
     */
    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
