/*
 * Declares a getter and a setter, in realmGet$ and realmSet$ form, for each of five persisted
 * fields of one Realm model object: a string primary key, a URL, a file path, an int timestamp and
 * a long last-used time.
 */
package io.realm;

public interface AssociativeWeatherTableItemRealmProxyInterface {

    public long realmGet$lastTimeUsed();
    public String realmGet$primaryKey();
    public String realmGet$backgroundUrl();
    public String realmGet$backgroundUrlFilePath();
    public int realmGet$backgroundImgTimestamps();
    public void realmSet$lastTimeUsed(long value);
    public void realmSet$backgroundUrl(String value);
    public void realmSet$primaryKey(String value);
    public void realmSet$backgroundUrlFilePath(String value);
    public void realmSet$backgroundImgTimestamps(int value);
}
