/*
 * Declares realmGet$ and realmSet$ accessors for a theme record with an int id, Italian and
 * English titles, an int order and a default flag.
 */
package io.realm;

public interface ThemeRealmProxyInterface {
    public int realmGet$themeId();

    public String realmGet$themeTitleIta();

    public String realmGet$themeTitleEng();

    /**
     * An int position, which a reader can use to sort themes for display.
     */
    public int realmGet$order();

    public boolean realmGet$isDefault();

    public void realmSet$themeId(int value);

    public void realmSet$themeTitleIta(String value);

    public void realmSet$themeTitleEng(String value);

    public void realmSet$order(int value);

    public void realmSet$isDefault(boolean value);
}
