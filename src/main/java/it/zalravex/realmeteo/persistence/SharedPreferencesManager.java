/*
 * Stores app settings and flags in one private SharedPreferences file through static getter and
 * setter pairs, each pair sharing one key. Each setter writes its key with apply(), so later
 * getters see the new value at once while the disk write happens in the background. Each getter
 * returns a fixed default when its key was never written. For example, it returns true for the
 * current-position page, -1 for the registration and notification ids, and 0 for timestamps. Both
 * static fields are set when the class is first loaded, so the application context must exist
 * before any method here is called.
 */
package it.zalravex.realmeteo.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;

public class SharedPreferencesManager {

    /**
     * Read once at class load; if getAppContext returns null, the next initializer throws and the
     * class cannot be used.
     */
    private static Context context = RealMeteoApplication.getAppContext();
    /**
     * The file name comes from the app_name string resource. Changing that resource opens a
     * different, empty file, so every getter falls back to its default. MODE_PRIVATE limits the
     * file to this app.
     */
    private static SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

    public static void setCurrentPositionEnable(boolean enable) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("CurrentPositionEnable", enable);
        editor.apply();
    }

    public static boolean isCurrentPositionEnable() {
        // The default true means a fresh install reports the current-position page as enabled
        // until false is stored.
        return settings.getBoolean("CurrentPositionEnable", true);
    }

    public static int getCurrentRegId() {
        // -1 until an id is stored; ModifyCitiesAdapter sends this value unchanged to the server
        // when removing a city.
        return settings.getInt("registrationId", -1);
    }

    public static void setCurrentRegId(int regId) {
        settings.edit().putInt("registrationId", regId).apply();
    }

    public static String getDeviceToken() {
        // Empty string until a token is stored.
        return settings.getString("deviceToken", "");
    }

    public static void setDeviceToken(String deviceToken) {
        settings.edit().putString("deviceToken", deviceToken).apply();
    }

    public static boolean isGcmTokenSent() {
        return settings.getBoolean("sentTokenToServer", false);
    }

    public static void setGcmTokenSent(boolean isSent) {
        settings.edit().putBoolean("sentTokenToServer", isSent).apply();
    }

    public static void setNotificationEnabled(boolean notificationEnabled) {
        settings.edit().putBoolean("notificationEnabled", notificationEnabled).apply();
    }

    public static void setNotificationSoundEnabled(boolean notificationSoundEnabled) {
        settings.edit().putBoolean("notificationSoundEnabled", notificationSoundEnabled).apply();
    }

    public static boolean getNotificationEnabled() {
        return settings.getBoolean("notificationEnabled", false);
    }

    public static boolean getNotificationSoundEnabled() {
        return settings.getBoolean("notificationSoundEnabled",true);
    }

    public static void setNotificationDayTime(String time) {
        settings.edit().putString("notificationDayTime", time).apply();
    }

    public static String getNotificationDayTime() {
        // The setter stores any string without checking its form; "07:00" is returned until one is
        // stored.
        return settings.getString("notificationDayTime", "07:00");
    }

    public static void setNotificationNightTime(String time) {
        settings.edit().putString("notificationNightTime", time).apply();
    }

    public static String getNotificationNightTime() {
        // "16:00" is returned until a night time is stored.
        return settings.getString("notificationNightTime", "16:00");
    }

    public static void setMustSendDeleteOfNotificationDay(boolean mustSendDeleteOfNotification) {
        // The key differs from the method name; the getter below reads the same key, and renaming
        // it in only one method would make the getter return its default.
        settings.edit().putBoolean("mustSendNotificationDay", mustSendDeleteOfNotification).apply();
    }

    public static boolean getMustSendDeleteOfNotificationDay() {
        return settings.getBoolean("mustSendNotificationDay", false);
    }

    public static void setMustSendDeleteOfNotificationNight(boolean mustSendDeleteOfNotification) {
        settings.edit().putBoolean("mustSendNotificationNight", mustSendDeleteOfNotification).apply();
    }

    public static boolean getMustSendDeleteOfNotificationNight() {
        return settings.getBoolean("mustSendNotificationNight", false);
    }

    public static void setAppFolderDeleted(boolean isDeleted) {
        settings.edit().putBoolean("APP_FOLDER_DELETED", isDeleted).apply();
    }

    public static boolean getAppFolderDeleted() {
        return settings.getBoolean("APP_FOLDER_DELETED", false);
    }

    public static void setCurrentLocationNotificationEnabledDay(boolean isSet) {
        // Stored under a "Morning" key while the methods say Day; the getter below reads the same
        // key.
        settings.edit().putBoolean("currentLocationHasMorningNotificationEnabled", isSet).apply();
    }

    public static boolean isCurrentLocationDayNotificationEnabled() {
        return settings.getBoolean("currentLocationHasMorningNotificationEnabled", false);
    }

    public static void setCurrentLocationNotificationEnabledNight(boolean isSet) {
        settings.edit().putBoolean("currentLocationHasNightNotificationEnabled", isSet).apply();
    }

    public static boolean isCurrentLocationNightNotificationEnabled() {
        return settings.getBoolean("currentLocationHasNightNotificationEnabled", false);
    }

    public static void setCurrentLocationMorningNotificationId(int id) {
        settings.edit().putInt("currentLocationMorningNotificationId", id).apply();
    }

    public static int getCurrentLocationMorningNotificationId() {
        // -1 until an id is stored.
        return settings.getInt("currentLocationMorningNotificationId", -1);
    }

    public static void setCurrentLocationNightNotificationId(int id) {
        settings.edit().putInt("currentLocationNightNotificationId", id).apply();
    }

    public static int getCurrentLocationNightNotificationId() {
        return settings.getInt("currentLocationNightNotificationId", -1);
    }

    public static void setOngoingNotificationEnabled(boolean enabled) {
        settings.edit().putBoolean("ongoingNotificationIsEnabled", enabled).apply();
    }

    public static boolean getOngoingNotificationEnabled() {
        return settings.getBoolean("ongoingNotificationIsEnabled", false);
    }

    public static void setLastTimeOfLocationrefresh(long duration) {
        // Stored under "lastTimeOfRefresh", the key getLastRefreshLocationTime reads; 0 comes back
        // until a time is stored.
        settings.edit().putLong("lastTimeOfRefresh", duration).apply();
    }

    public static long getLastRefreshLocationTime() {
        return settings.getLong("lastTimeOfRefresh", 0);
    }

    public static void setLastTimeOfThemeMenuRefresh(long duration) {
        settings.edit().putLong("lastTimeOfThemeRefresh", duration).apply();
    }

    public static long getLastTimeOfThemeRefresh() {
        return settings.getLong("lastTimeOfThemeRefresh", 0);
    }

    public static void setLastNotificationType(String lastNotificationType) {
        settings.edit().putString("lastNotificationType", lastNotificationType).apply();
    }

    public static String lastNotificationType() {
        // "unknown" until a type is stored.
        return settings.getString("lastNotificationType", "unknown");
    }


    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setIsFirstRun(Boolean isFirstRun) {
        settings.edit().putBoolean("isFirstRun", isFirstRun).apply();
    }

    public static boolean isFirstRun() {
        // True until false is stored.
        return settings.getBoolean("isFirstRun", true);
    }

    public static void setLastTimeOfOngoingNotificationReload(long lastUpdate) {
        settings.edit().putLong("lastRefreshOfNotification", lastUpdate).apply();
    }

    public static long getLastTimeOfOngoingNotifcationReload() {
        return settings.getLong("lastRefreshOfNotification", 0);
    }

    public static void setSelectedThemeId(int id) {
        settings.edit().putInt("themeId", id).apply();
    }

    public static int getSelectedThemeId() {
        // Theme id 1 is returned until another id is stored.
        return settings.getInt("themeId", 1);
    }

    public static void setPathForPhotoTheme(String pathForPhotoTheme) {
        settings.edit().putString("photoPath", pathForPhotoTheme).apply();
    }

    public static String getPathForPhotoTheme() {
        // Unlike the other string getters, this returns null when no path was stored, so callers
        // must handle null.
        return settings.getString("photoPath", null);
    }

    public static void setCustomThemeEnabled(boolean customTheme) {
        settings.edit().putBoolean("isCustomThemeEnabled", customTheme).apply();
    }

    public static boolean isCustomThemeEnabled() {
        return settings.getBoolean("isCustomThemeEnabled", false);
    }

    public static void setWarningEnabled(boolean warningEnabled) {
        settings.edit().putBoolean("warningsEnabled", warningEnabled).apply();
    }

    public static boolean isWarningEnabled() {
        return settings.getBoolean("warningsEnabled", true);
    }

    /**
     * Package-private, so only classes in this package can set this flag.
     */
    static void setFirstUpdateForWarning(boolean firstTime) {
        settings.edit().putBoolean("isFirstUpdateAfterWarning", firstTime).apply();
    }

    /**
     * True until false is stored under "isFirstUpdateAfterWarning".
     */
    static boolean isFirstUpdatedForWaningEnabled() {
        return settings.getBoolean("isFirstUpdateAfterWarning", true);
    }

    public static boolean isAnUpdate() {
        // Both update flags read false until set.
        return settings.getBoolean("isAnUpdate", false);
    }

    public static void setIsAnUpdate(boolean isAnUpdate) {
        settings.edit().putBoolean("isAnUpdate", isAnUpdate).apply();
    }

    public static boolean updateWasSuccessfull() {
        return settings.getBoolean("updateWasSuccessfull", false);
    }

    public static void setUpdateWasSuccessfull(boolean wasSuccessfull) {
        settings.edit().putBoolean("updateWasSuccessfull", wasSuccessfull).apply();
    }
}
