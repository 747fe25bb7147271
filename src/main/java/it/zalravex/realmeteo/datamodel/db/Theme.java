/*
 * Describes one selectable theme as a Realm-persisted object: a numeric id, two title strings, a
 * sort position and a default flag. Every accessor delegates to the matching realmGet$/realmSet$
 * method of ThemeRealmProxyInterface, and no getter substitutes a value for null.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.RealmObject;
import io.realm.ThemeRealmProxyInterface;

public class Theme extends RealmObject implements ThemeRealmProxyInterface {

    /**
     * No primary key is declared, so nothing in this class stops two stored themes from sharing a
     * themeId.
     */
    private int themeId;
    private String themeTitleEng;
    private String themeTitleIta;
    /**
     * The sort position is a plain int that this class neither checks nor keeps unique.
     */
    private int order;
    /**
     * The public pair for this flag is isDefault()/setDefault, while the proxy methods
     * realmGet$isDefault and realmSet$isDefault carry the field's own name.
     */
    private boolean isDefault;

    public int getThemeId() {
        return realmGet$themeId();
    }

    public void setThemeId(int themeId) {
        realmSet$themeId(themeId);
    }

    public String getThemeTitleEng() {
        return realmGet$themeTitleEng();
    }

    public void setThemeTitleEng(String themeTitleEng) {
        realmSet$themeTitleEng(themeTitleEng);
    }

    public String getThemeTitleIta() {
        return realmGet$themeTitleIta();
    }

    public void setThemeTitleIta(String themeTitleIta) {
        realmSet$themeTitleIta(themeTitleIta);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public boolean isDefault() {
        return realmGet$isDefault();
    }

    /**
     * Writes the flag through realmSet$isDefault only. Nothing here clears it on other themes, so
     * several themes can be marked default at once.
     */
    public void setDefault(boolean aDefault) {
        realmSet$isDefault(aDefault);
    }

    @Override
    public boolean realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public int realmGet$themeId() {
        return themeId;
    }

    @Override
    public String realmGet$themeTitleEng() {
        return themeTitleEng;
    }

    @Override
    public String realmGet$themeTitleIta() {
        return themeTitleIta;
    }

    @Override
    public void realmSet$isDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$themeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public void realmSet$themeTitleEng(String themeTitleEng) {
        this.themeTitleEng = themeTitleEng;
    }

    @Override
    public void realmSet$themeTitleIta(String themeTitleIta) {
        this.themeTitleIta = themeTitleIta;
    }
}
