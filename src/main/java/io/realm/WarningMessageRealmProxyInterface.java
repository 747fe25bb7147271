/*
 * Declares realmGet$ and realmSet$ accessors for one warning text in one language, keyed by a
 * boxed Integer id that may be null.
 */
package io.realm;

public interface WarningMessageRealmProxyInterface {
    public Integer realmGet$id();

    public String realmGet$language();

    public String realmGet$text();

    public void realmSet$id(Integer value);

    public void realmSet$language(String value);

    public void realmSet$text(String value);
}
