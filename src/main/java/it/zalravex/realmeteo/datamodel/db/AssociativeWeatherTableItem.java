/*
 * Holds one row of the background image cache, tying a download URL to the local file it was
 * written to, plus an int stamp and a last-use time. Each public accessor forwards to the
 * realmGet$/realmSet$ pair of the generated proxy interface. A managed copy's proxy overrides that
 * pair to read and write the database, while on a standalone instance it only touches the field.
 */
package it.zalravex.realmeteo.datamodel.db;

import io.realm.AssociativeWeatherTableItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cached weather background: the URL it came from and the file it was saved to.
 */
public class AssociativeWeatherTableItem extends RealmObject implements AssociativeWeatherTableItemRealmProxyInterface {

    /**
     * "themeId_timestamp_fileName", also the name of the file on disk.
     */
    @PrimaryKey
    private String primaryKey;
    private String backgroundUrl;
    private String backgroundUrlFilePath;
    /**
     * Write-only through the public API, like lastTimeUsed; the raw realmGet$ methods below are
     * the only readers here.
     */
    private int backgroundImgTimestamps;
    /**
     * Milliseconds; the least recently used rows are evicted first.
     */
    private long lastTimeUsed;

    /**
     * Set before the object is saved: Realm throws if the primary key of a managed object is
     * changed.
     */
    public void setPrimaryKey(String primaryKey) {
        realmSet$primaryKey(primaryKey);
    }

    public String getBackgroundUrl() {
        return realmGet$backgroundUrl();
    }

    public void setBackgroundUrl(String backgroundUrl) {
        realmSet$backgroundUrl(backgroundUrl);
    }

    public String getBackgroundUrlFilePath() {
        return realmGet$backgroundUrlFilePath();
    }

    public void setBackgroundUrlFilePath(String backgroundUrlFilePath) {
        realmSet$backgroundUrlFilePath(backgroundUrlFilePath);
    }

    public void setBackgroundImgTimestamps(int backgroundImgTimestamps) {
        realmSet$backgroundImgTimestamps(backgroundImgTimestamps);
    }

    /**
     * Call on every use; a row last used at 5000 ms outlives one last used at 1000 ms when
     * eviction runs.
     */
    public void setLastTimeUsed(long lastTimeUsed) {
        realmSet$lastTimeUsed(lastTimeUsed);
    }

    @Override
    public long realmGet$lastTimeUsed() {
        return lastTimeUsed;
    }

    @Override
    public String realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public String realmGet$backgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public String realmGet$backgroundUrlFilePath() {
        return backgroundUrlFilePath;
    }

    @Override
    public int realmGet$backgroundImgTimestamps() {
        return backgroundImgTimestamps;
    }

    @Override
    public void realmSet$lastTimeUsed(long value) {
        this.lastTimeUsed = value;
    }

    @Override
    public void realmSet$backgroundUrl(String value) {
        this.backgroundUrl = value;
    }

    @Override
    public void realmSet$primaryKey(String value) {
        this.primaryKey = value;
    }

    @Override
    public void realmSet$backgroundUrlFilePath(String value) {
        this.backgroundUrlFilePath = value;
    }

    @Override
    public void realmSet$backgroundImgTimestamps(int value) {
        this.backgroundImgTimestamps = value;
    }
}
