/*
 * Groups an ordered list of Theme objects under a string primary key as a Realm object, with
 * accessors delegating to ThemesMenuRealmProxyInterface.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ThemesMenuRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class ThemesMenu extends RealmObject implements ThemesMenuRealmProxyInterface {

    @PrimaryKey
    private String id;
    private RealmList<Theme> themeList;

    /**
     * Leaves both id and themeList unset, so the key is null unless setId is called before
     * storing.
     */
    public ThemesMenu() {
    }

    /**
     * Stores the given list as passed and leaves id unset.
     */
    public ThemesMenu(RealmList<Theme> themeList) {
        realmSet$themeList(themeList);
    }

    public RealmList<Theme> getThemeList() {
        return realmGet$themeList();
    }

    public void setThemeList(RealmList<Theme> themeList) {
        realmSet$themeList(themeList);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * The raw RealmList types here match the proxy interface, and the typed getThemeList above
     * returns this same field.
     */
    @Override
    public RealmList realmGet$themeList() {
        return themeList;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$themeList(RealmList themeList) {
        this.themeList = themeList;
    }
}
