/*
 * Declares realmGet$ and realmSet$ accessors for a menu record with a string id and a RealmList of
 * Theme objects.
 */
package io.realm;

import it.zalravex.realmeteo.datamodel.db.Theme;

public interface ThemesMenuRealmProxyInterface {
    public String realmGet$id();

    public RealmList<Theme> realmGet$themeList();

    public void realmSet$id(String value);

    public void realmSet$themeList(RealmList<Theme> value);
}
