/*
 * Gives the rest of the app one static gateway to its Realm database: cities and their forecasts,
 * the current location, the device registration, settings, the theme menu, and a table mapping
 * downloaded weather backgrounds to files on disk. Most accessors reach the database through
 * getRealm, which initialises Realm and installs a configuration carrying schema version 15 and
 * the Migration below. A background lookup either returns a cached file path at once or starts a
 * Glide download; the download callback writes a JPEG, records it, posts a
 * NewBackgroundAvailableEvent and trims the cache, while the shared currentRequestId list keeps
 * one download per key. Notification sync reads the stored cities and reports day and night
 * subscriptions to the server through NotificationApi.
 */
package it.zalravex.realmeteo.persistence;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.AssociativeWeatherTableItem;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.datamodel.db.LastKnowLocation;
import it.zalravex.realmeteo.datamodel.db.MainTableDataHolder;
import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.db.SunAndMoon;
import it.zalravex.realmeteo.datamodel.db.Theme;
import it.zalravex.realmeteo.datamodel.db.ThemesMenu;
import it.zalravex.realmeteo.datamodel.db.registration.DeviceInfoPersistence;
import it.zalravex.realmeteo.datamodel.db.registration.DeviceRegistrationPersistence;
import it.zalravex.realmeteo.datamodel.events.NewBackgroundAvailableEvent;
import it.zalravex.realmeteo.datamodel.events.RefreshUiEvent;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuCityItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuItemImpl;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeItemMenu;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.datamodel.network.Coordinates;
import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;
import it.zalravex.realmeteo.datamodel.network.NotificationRequestModel;
import it.zalravex.realmeteo.datamodel.network.SingleNotificationInstance;
import it.zalravex.realmeteo.datamodel.network.ThemeArrayDataModel;
import it.zalravex.realmeteo.datamodel.network.ThemeDataModel;
import it.zalravex.realmeteo.network.ConnectionManager;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.NotificationApi;
import it.zalravex.realmeteo.utils.Helper;
import it.zalravex.realmeteo.utils.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RealmManager {
    /**
     * Must equal the version the Migration chain ends on: migrate lifts 13 to 14 and 14 to 15. A
     * schema change that raises this number needs a matching step in Migration.
     */
    private static final int REALM_SCHEMA_VERSION = 15;
    /**
     * Row count of AssociativeWeatherTableItem at which removeOldestEntriesInCache deletes the
     * three least recently used backgrounds, so the table drops back to 17 after reaching 20.
     */
    private static final int CACHE_MAX_SIZE = 20;
    /**
     * Holds the target of the latest re-download that getWeatherBackground starts for an outdated
     * cache entry; each such request replaces it.
     */
    private static SimpleTarget<Bitmap> updateTarget;
    /**
     * Keys of background downloads still in flight. getWeatherBackground checks this list so that
     * only one download per key is started; the failure, I/O error and completion paths remove the
     * key again.
     */
    private static ArrayList<String> currentRequestId = new ArrayList<>();

    /**
     * Schema version and migration are the only settings, so the default file name and location
     * apply.
     */
    private static RealmConfiguration getRealmConfiguration() {
        return new RealmConfiguration.Builder().
                schemaVersion(REALM_SCHEMA_VERSION).
                migration(new Migration()).build();
    }

    /**
     * Initialises Realm with the application context and reinstalls the default configuration on
     * every call, then hands out the default instance for the calling thread, so callers need no
     * setup of their own.
     */
    public static Realm getRealm() {
        Realm.init(RealMeteoApplication.getAppContext());

        RealmConfiguration config = getRealmConfiguration();
        Realm.setDefaultConfiguration(config);
        return Realm.getDefaultInstance();
    }

    /**
     * Returns the managed City whose cityId matches, or null when none is stored.
     */
    public static City getCityFromId(String _cityId) {
        return getRealm().where(City.class).equalTo("cityId", _cityId).findFirst();
    }

    /**
     * Matches on the station id of the city's current weather; if several cities share a station,
     * the first match wins.
     */
    public static City getCityForStationId(String stationId) {
        return getRealm().where(City.class).equalTo("actualWeather.stationId", stationId).findFirst();
    }

    public static List<City> getDbCities() {
        // Leaves out the current-location row, which is stored under the fixed id
        // CurrentLocationPrimaryKey, so only the other cities are returned.
        RealmResults<City> allDbCities = getRealm().where(City.class).notEqualTo("cityId", "CurrentLocationPrimaryKey").findAll();
        // Copied into a plain list so it can be reordered; the elements remain managed City
        // objects.
        List<City> cityRawData = new ArrayList<>();
        cityRawData.addAll(allDbCities);
        Collections.sort(cityRawData, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                // Orders ascending by sort index, e.g. indexes 3, 1, 2 come out as 1, 2, 3.
                return (lhs.getSortIndex() < rhs.getSortIndex()) ? -1 : 1;
            }
        });
        return cityRawData;
    }

    /**
     * Finds the city that owns a scheduled notification id. DAY searches cities with
     * hasMorningNotification and compares morningNotificationId; NIGHT searches cities with
     * hasNightNotification and compares nightNotificationId. Any other period, or no match,
     * returns null. Ids are compared only within the chosen period, so the same number can belong
     * to a morning notification and a night notification of different cities.
     */
    public static City getCityForNotificationId(String dayPeriod, int id) {
        City city = null;
        switch (dayPeriod) {
            case "DAY":
                RealmResults<City> citiesWithDayNotificationSet = getRealm().where(City.class).equalTo("hasMorningNotification", true).findAll();
                for (City tempCity :
                        citiesWithDayNotificationSet) {
                    if (tempCity.getMorningNotificationId() == id) {
                        city = tempCity;
                        break;
                    }
                }
                break;
            case "NIGHT":
                RealmResults<City> citiesWithNightNotificationSet = getRealm().where(City.class).equalTo("hasNightNotification", true).findAll();
                for (City tempCity :
                        citiesWithNightNotificationSet) {
                    if (tempCity.getNightNotificationId() == id) {
                        city = tempCity;
                        break;
                    }
                }
                break;
        }
        return city;
    }

    /**
     * Unlike getDbCities, this includes the current-location row, sorted by sort index together
     * with the others.
     */
    public static List<City> getAllCities() {
        RealmResults<City> allDbCities = getRealm().where(City.class).findAll();
        List<City> cityRawData = new ArrayList<>();
        cityRawData.addAll(allDbCities);
        Collections.sort(cityRawData, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return (lhs.getSortIndex() < rhs.getSortIndex()) ? -1 : 1;
            }
        });
        return cityRawData;
    }

    /**
     * Gives the same result as getAllCities, but installs the configuration without calling
     * Realm.init, so Realm must already have been initialised in this process.
     */
    public static List<City> getAllCitiesForWear() {
        RealmConfiguration config = getRealmConfiguration();
        Realm.setDefaultConfiguration(config);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<City> allDbCities = realm.where(City.class).findAll();
        List<City> cityRawData = new ArrayList<>();
        cityRawData.addAll(allDbCities);
        Collections.sort(cityRawData, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return (lhs.getSortIndex() < rhs.getSortIndex()) ? -1 : 1;
            }
        });
        return cityRawData;
    }

    /**
     * Builds one navigation entry per city from getDbCities, so the current location is excluded.
     * Each entry has the pin icon, short name and id, plus the station id and whether the current
     * weather lists any warning. Every city needs a non-null actual weather, because its station
     * id and warnings are read directly.
     */
    public static List<NavigationMenuCityItem> getCitiesForMenu() {
        List<City> dbCities = getDbCities();
        List<NavigationMenuCityItem> citiesListForMenu = new ArrayList<>();
        for (int i = 0; i < dbCities.size(); i++) {
            City city = dbCities.get(i);
            NavigationMenuCityItem tempItem = new NavigationMenuCityItem(new NavigationMenuItemImpl(R.drawable.city_pin, city.getShortCityName()), true, city.getCityId());
            tempItem.setSortIndex(city.getSortIndex());
            tempItem.setStationId(city.getActualWeather().getStationId());
            tempItem.setHasWarning(!city.getActualWeather().getWarnings().isEmpty());

            citiesListForMenu.add(tempItem);
        }

        // The cities already arrive ordered from getDbCities; this sort keeps the menu ordered by
        // the copied sort indexes.
        Collections.sort(citiesListForMenu, new Comparator<NavigationMenuCityItem>() {
            @Override
            public int compare(NavigationMenuCityItem lhs, NavigationMenuCityItem rhs) {
                return (lhs.getSortIndex() < rhs.getSortIndex()) ? -1 : 1;
            }
        });


        return citiesListForMenu;
    }

    /**
     * Counts every City row, including the current-location row when one is stored.
     */
    public static int getNumberOfStoredCities() {
        return getRealm().where(City.class).findAll().size();
    }

    /**
     * Expects a stored city with exactly this short name; the first match is used.
     */
    public static int getActualSortIndexForCityName(String cityName) {
        City city = getRealm().where(City.class).equalTo("shortCityName", cityName).findFirst();
        return city.getSortIndex();
    }

    /**
     * Falls back to 0 when the id is unknown.
     */
    public static int getActualSortIndexForCityId(String cityId) {
        City city = getRealm().where(City.class).equalTo("cityId", cityId).findFirst();
        return (city != null) ? city.getSortIndex() : 0;
    }

    /**
     * Falls back to the device's default time-zone id when the city is missing.
     */
    public static String getTimezoneForCityId(String cityId) {
        City city = getRealm().where(City.class).equalTo("cityId", cityId).findFirst();
        return (city != null) ? city.getTimezone() : TimeZone.getDefault().getID();
    }


    /**
     * Builds one MainTableDataHolder for today and one for each stored next-day entry, each with
     * that day's hourly entries, sun times and the city's timezone. Returns null when the city is
     * unknown, has no actual weather, or has the placeholder "-" as its max or min temperature, so
     * callers get null instead of a partial table.
     */
    @Nullable
    public static ArrayList<MainTableDataHolder> buildMainTablesDataHolderForCityId(String cityId) {
        City city = getRealm().where(City.class).equalTo("cityId", cityId).findFirst();
        ArrayList<MainTableDataHolder> returningStructure;
        if (city == null) {
            return null;
        } else if (city.getActualWeather() == null) {
            return null;
        } else if (city.getActualWeather().getMaxTemp().equals("-") || city.getActualWeather().getMinTemp().equals("-")) {
            return null;
        }

        // Today is formatted in the city's own zone, so for a city ahead of the device the date
        // can already be the next calendar day.
        SimpleDateFormat dailyDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dailyDateFormat.setTimeZone(TimeZone.getTimeZone(city.getTimezone()));

        returningStructure = new ArrayList<>();
        MainTableDataHolder todayDataHolder = new MainTableDataHolder();
        String today = dailyDateFormat.format(new Date());
        // Today's summary row is synthesised from the actual weather rather than taken from the
        // next-day list; rainfall is turned into text with String.valueOf.
        NextDayEntry todayDayEntry = new NextDayEntry();
        todayDayEntry.setDate(today);
        todayDayEntry.setPrimaryTemp(city.getActualWeather().getMaxTemp());
        todayDayEntry.setSecondaryTemp(city.getActualWeather().getMinTemp());
        todayDayEntry.setProbabilityRainfall(String.valueOf(city.getActualWeather().getRainfall()));
        todayDayEntry.setWeatherCode(city.getActualWeather().getWeatherCode());
        todayDayEntry.setWindDirCode(city.getActualWeather().getWindDirCode());
        todayDayEntry.setWind(city.getActualWeather().getWind());

        ArrayList<NextHoursEntry> hourlyDayObject = new ArrayList<>();
        int i;
        for (i = 0; i < city.getHoursEntryRealmList().size(); i++) {
            NextHoursEntry nextHoursEntry = city.getHoursEntryRealmList().get(i);
            // Hours are matched by substring: an entry is kept when its hour text contains today's
            // yyyy-MM-dd string, so the hour format must embed the date in that same form.
            if (nextHoursEntry.getHour().contains(today)) {
                hourlyDayObject.add(nextHoursEntry);
            }
        }

        todayDataHolder.setDailySmallForecast(todayDayEntry);
        todayDataHolder.setHourlyForecastForDay(hourlyDayObject);
        todayDataHolder.setSunAndMoon(city.getActualWeather().getSunAndMoon());
        todayDataHolder.setTimezone(city.getTimezone());

        returningStructure.add(todayDataHolder);

        // Each next-day entry gets its own holder, in stored list order, and its hours are picked
        // by the same substring test against that entry's date.
        for (i = 0; i < city.getNextDayEntryRealmList().size(); i++) {
            MainTableDataHolder nextDayDataHolder = new MainTableDataHolder();
            NextDayEntry dailySmallForecast = city.getNextDayEntryRealmList().get(i);
            nextDayDataHolder.setDailySmallForecast(dailySmallForecast);
            ArrayList<NextHoursEntry> hourForDay = new ArrayList<>();
            for (int j = 0; j < city.getHoursEntryRealmList().size(); j++) {
                NextHoursEntry nextHoursEntry = city.getHoursEntryRealmList().get(j);
                if (nextHoursEntry.getHour().contains(dailySmallForecast.getDate())) {
                    hourForDay.add(nextHoursEntry);
                }
            }
            nextDayDataHolder.setHourlyForecastForDay(hourForDay);

            SunAndMoon sunAndMoon = new SunAndMoon();

            //BEGIN: sunrise and sunset info relative to following day

            try {
                // Next-day sunrise and sunset are HH:mm strings; e.g. "06:42" parses to a Date at
                // that time on the epoch day. If either value fails to parse, both times fall back
                // to today's actual sun times.
                sunAndMoon.setSunriseHour(new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(dailySmallForecast.getSunrise()));
                sunAndMoon.setSunsetHour(new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(dailySmallForecast.getSunset()));
            } catch (ParseException e) {
                e.printStackTrace();
                sunAndMoon.setSunsetHour(city.getActualWeather().getSunAndMoon().getSunsetHour());
                sunAndMoon.setSunriseHour(city.getActualWeather().getSunAndMoon().getSunriseHour());
            }

            //END

            nextDayDataHolder.setSunAndMoon(sunAndMoon);

            nextDayDataHolder.setTimezone(city.getTimezone());

            returningStructure.add(nextDayDataHolder);
        }


        return returningStructure;
    }

    /**
     * Expects the id to exist; the city is looked up first and then deleted inside a transaction.
     */
    public static void removeCityById(String cityId) {
        final City city = getRealm().where(City.class).equalTo("cityId", cityId).findFirst();
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                city.deleteFromRealm();
            }
        });
    }

    /**
     * Applies each (cityId, sortIndex) pair in its own transaction, so a failure partway leaves
     * the earlier pairs committed. Every id must belong to a stored city. Afterwards one sticky
     * RefreshUiEvent carrying the number of pairs is posted, which a subscriber registering later
     * still receives.
     */
    public static void sortCitiesFromSortIndexList(final List<Pair<String, Integer>> sortIndexList) {
        for (int i = 0; i < sortIndexList.size(); i++) {
            final int finalI = i;
            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    City city = realm.where(City.class).equalTo("cityId", sortIndexList.get(finalI).first).findFirst();
                    city.setSortIndex(sortIndexList.get(finalI).second);
                }
            });
        }
        //send sticky event in order to make the UI to update
        EventBus.getDefault().postSticky(new RefreshUiEvent(sortIndexList.size()));
    }

    /**
     * Inserts the city or, when one with the same primary key exists, overwrites it with this
     * object's fields, including the linked weather and forecast objects.
     */
    public static void saveCity(final City city) {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(city);
            }
        });
    }

    /**
     * When no current location is stored, returns an unmanaged placeholder named NO_CURRENT_CITY
     * under the current-location key. It is not written to the database, and callers can check the
     * name to tell it apart from a real location.
     */
    public static City readCurrentLocation() {
        City currentCity = getRealm().where(City.class).equalTo("cityId", "CurrentLocationPrimaryKey").findFirst();
        if (currentCity == null) {
            currentCity = new City();
            currentCity.setShortCityName("NO_CURRENT_CITY");
            currentCity.setCityId("CurrentLocationPrimaryKey");
        }
        return currentCity;
    }

    /**
     * Upserts by primary key, so repeated updates replace the row rather than add new ones.
     */
    public static void updateLastKnowLocation(final LastKnowLocation lastKnowLocation) {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(lastKnowLocation);
            }
        });
    }

    /**
     * Returns the first stored row, or null before any location has been saved.
     */
    public static LastKnowLocation readLastKnowLocation() {
        return getRealm().where(LastKnowLocation.class).findFirst();
    }

    /**
     * Maps the network registration and its device info into persistence objects and upserts them
     * in one transaction. deviceOS is always written as Android whatever the source holds.
     * Latitude and longitude are copied only when a user location is present; otherwise they keep
     * the new object's defaults.
     */
    public static void saveDeviceRegistrationForPersistence(final DeviceRegistration deviceRegistration) {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DeviceRegistrationPersistence deviceRegistrationPersistence = new DeviceRegistrationPersistence();
                deviceRegistrationPersistence.setCreationDate(deviceRegistration.getCreationDate());
                deviceRegistrationPersistence.setModificationDate(deviceRegistration.getModificationDate());
                deviceRegistrationPersistence.setPrivacyPolicy(deviceRegistration.isPrivacyPolicy());
                deviceRegistrationPersistence.setTermsAndConditions(deviceRegistration.isTermsAndConditions());
                deviceRegistrationPersistence.setTimezone(deviceRegistration.getTimezone());
                deviceRegistrationPersistence.setNotificationEnabled(deviceRegistration.isNotificationEnabled());
                deviceRegistrationPersistence.setNotificationSoundEnabled(deviceRegistration.isNotificationSoundEnabled());
                deviceRegistrationPersistence.setWarningsEnabled(deviceRegistration.getWarningsEnabled());
                deviceRegistrationPersistence.setPreferredUnitTemperature(deviceRegistration.getPreferredUnitTemperature());
                deviceRegistrationPersistence.setPreferredUnitPressure(deviceRegistration.getPreferredUnitPressure());
                deviceRegistrationPersistence.setPreferredUnitWind(deviceRegistration.getPreferredUnitWind());
                deviceRegistrationPersistence.setId(deviceRegistration.getId());

                DeviceInfoPersistence deviceInfoPersistence = new DeviceInfoPersistence();
                deviceInfoPersistence.setAppVersion(deviceRegistration.getDeviceInfo().getAppVersion());
                deviceInfoPersistence.setDeviceLocale(deviceRegistration.getDeviceInfo().getDeviceLocale());
                deviceInfoPersistence.setDeviceModel(deviceRegistration.getDeviceInfo().getDeviceModel());
                deviceInfoPersistence.setDeviceOS("Android");
                deviceInfoPersistence.setDeviceOsSpecs(deviceRegistration.getDeviceInfo().getDeviceOsSpecs());
                deviceInfoPersistence.setDeviceOsVersion(deviceRegistration.getDeviceInfo().getDeviceOsVersion());
                deviceInfoPersistence.setDeviceToken(deviceRegistration.getDeviceInfo().getDeviceToken());
                deviceInfoPersistence.setDeviceType(deviceRegistration.getDeviceInfo().getDeviceType());
                deviceInfoPersistence.setDeviceVendor(deviceRegistration.getDeviceInfo().getDeviceVendor());
                deviceInfoPersistence.setCreationDate(deviceRegistration.getDeviceInfo().getCreationDate());
                deviceInfoPersistence.setModificationDate(deviceRegistration.getDeviceInfo().getModificationDate());

                deviceRegistrationPersistence.setDeviceInfo(deviceInfoPersistence);
                if (deviceRegistration.getUserLocation() != null) {
                    deviceRegistrationPersistence.setLatitude(deviceRegistration.getUserLocation().getLatitude());
                    deviceRegistrationPersistence.setLongitude(deviceRegistration.getUserLocation().getLongitude());
                }

                realm.copyToRealmOrUpdate(deviceRegistrationPersistence);
            }
        });
    }

    /**
     * Looks the registration up by its numeric id; returns null when that id was never saved.
     */
    public static DeviceRegistrationPersistence getDeviceRegistrationForPersistence(int currentRegId) {
        return getRealm().where(DeviceRegistrationPersistence.class).equalTo("id", currentRegId).findFirst();
    }

    /**
     * Inserts the settings row, or replaces the stored row that shares this object's primary key.
     */
    public static void saveGenericSettings(final GenericSettings genericSettings) {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(genericSettings);
            }
        });
    }

    /**
     * Without a stored row, returns unmanaged defaults: unit index 0 for temperature, pressure and
     * wind, with notification sound on. These are not persisted until saveGenericSettings is
     * called.
     */
    public static GenericSettings readGenericSettings() {
        GenericSettings genericSettings = getRealm().where(GenericSettings.class).findFirst();
        if (genericSettings == null) {
            genericSettings = new GenericSettings();
            genericSettings.setTempUnit(0);
            genericSettings.setPressureUnit(0);
            genericSettings.setWindUnit(0);
            genericSettings.setNotificationSound(true);
        }
        return genericSettings;
    }

    /**
     * Returns the text after the last slash of the URL's path; e.g. a path /img/sky.jpg gives
     * sky.jpg, and a path ending in a slash gives an empty string. Any exception, such as from a
     * malformed URI, leaves the input to be returned unchanged.
     */
    public static String getLastPartOfURL(String originalUrl) {
        try {
            URI uri = new URI(originalUrl);
            String path = uri.getPath();
            originalUrl = path.substring(path.lastIndexOf('/') + 1);
        } catch (Exception e) {
        }
        return originalUrl;
    }

    /**
     * Returns the local file path of the background for this URL, or null while it is unavailable.
     * The cache key joins the selected theme id, the timestamps value and the URL's last path
     * part; e.g. theme 3, timestamps 42 and sky.jpg give 3_42_sky.jpg, which is also the file name
     * on disk. A miss starts a download and returns null at once; the caller learns of the result
     * through NewBackgroundAvailableEvent and has to ask again.
     */
    public static String getWeatherBackground(String weatherState, String backgroundUrl, int weatherBackgroundTimestamps) {
        if (weatherState == null || backgroundUrl == null) {
            return null;
        } else if(!PermissionManager.isExternalStoragePermissionFullyGranted()) {
            Log.e("AssociativeWeatherTable", "No permission to read background file");
            return null;
        } else {

            int themeId = SharedPreferencesManager.getSelectedThemeId();
            String dbKeyForBackground = themeId + "_" + weatherBackgroundTimestamps + "_" + getLastPartOfURL(backgroundUrl);



            AssociativeWeatherTableItem tableItem = getRealm().where(AssociativeWeatherTableItem.class).equalTo("primaryKey", dbKeyForBackground).findFirst();
            if (tableItem == null) {// no associative background present entry

                // A download already running for this key means the result will arrive through its
                // event, so no second request is made.
                if (currentRequestId.contains(dbKeyForBackground)) {
                    return null;
                } else {
                    // The key is registered before Glide starts, so repeated calls during the
                    // download return through the check above.
                    currentRequestId.add(dbKeyForBackground);
                    final String backgroundUrlCopy = backgroundUrl;
                    // DiskCacheStrategy.NONE stops Glide from caching the image on disk itself;
                    // the file written below is the only stored copy.
                    Glide.with(RealMeteoApplication.getAppContext())
                            .load(backgroundUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // Freeing the key lets a later call retry the download.
                                    currentRequestId.remove(dbKeyForBackground);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    File backgroundFile;
                                    try {
                                        // The image is written under the key name in the app image
                                        // folder as JPEG at quality 80, whatever format the server
                                        // sent; the finally block closes the stream even if
                                        // compression throws.
                                        String path = AppFoldersManager.getApplicationImagePath();
                                        backgroundFile = new File(path, dbKeyForBackground);
                                        OutputStream fOut;
                                        fOut = new FileOutputStream(backgroundFile);
                                        try {
                                            resource.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                                            fOut.flush();
                                        } finally {
                                            fOut.close();
                                        }
                                        // The row is recorded only after the file has been written
                                        // and closed.
                                        getRealm().executeTransaction(new Realm.Transaction() {
                                                                          @Override
                                                                          public void execute(Realm realm) {
                                                                              AssociativeWeatherTableItem newTableItem = new AssociativeWeatherTableItem();
                                                                              newTableItem.setPrimaryKey(dbKeyForBackground);
                                                                              newTableItem.setBackgroundUrl(backgroundUrlCopy);
                                                                              newTableItem.setBackgroundUrlFilePath(path + File.separator + dbKeyForBackground);
                                                                              newTableItem.setBackgroundImgTimestamps(weatherBackgroundTimestamps);
                                                                              newTableItem.setLastTimeUsed(System.currentTimeMillis());
                                                                              realm.copyToRealmOrUpdate(newTableItem);
                                                                          }
                                                                      }
                                        );
                                        // The event and the cache trim happen only when the file
                                        // is really present; in either case the key is released.
                                        if (backgroundFile.exists() && backgroundFile.isFile()) {
                                            currentRequestId.remove(dbKeyForBackground);

                                            NewBackgroundAvailableEvent event = new NewBackgroundAvailableEvent(backgroundUrlCopy);
                                            EventBus.getDefault().post(event);
                                            // Trimming runs after the insert, so the new row
                                            // counts toward the 20 limit; with the newest
                                            // lastTimeUsed it sorts last and is not among the
                                            // three deleted.
                                            removeOldestEntriesInCache();


                                        } else {
                                            currentRequestId.remove(dbKeyForBackground);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        currentRequestId.remove(dbKeyForBackground);
                                    }
                                }
                            });
                    return null;
                }

            } else {
                // The key holds only the URL's last path part, so two URLs ending in the same name
                // share a key; comparing the full URL tells them apart. A match whose file still
                // exists is used, and its lastTimeUsed is refreshed to keep it away from eviction
                // in removeOldestEntriesInCache.
                if (tableItem.getBackgroundUrl().equals(backgroundUrl) && !TextUtils.isEmpty(tableItem.getBackgroundUrlFilePath()) && Helper.isFileExisting(tableItem.getBackgroundUrlFilePath())) { //associative background present entry
                    getRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            tableItem.setLastTimeUsed(System.currentTimeMillis());
                        }
                    });
                    return tableItem.getBackgroundUrlFilePath();
                } else {

                    // Otherwise the entry is stale, either stored for another URL or with its file
                    // gone, and is refreshed by a new download, again one per key.
                    if (currentRequestId.contains(dbKeyForBackground)) {
                        return null;
                    } else {
                        currentRequestId.add(dbKeyForBackground);
                        final String backgroundUrlCopy = backgroundUrl;
                        // This target updates the existing managed row instead of creating a new
                        // one; it is kept in updateTarget.
                        updateTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                currentRequestId.remove(dbKeyForBackground);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                File backgroundFile;
                                try {
                                    String path = AppFoldersManager.getApplicationImagePath();
                                    backgroundFile = new File(path, dbKeyForBackground);
                                    // Any old file under the key is removed before the new one is
                                    // written.
                                    backgroundFile.delete();//delete file if already present
                                    OutputStream fOut;
                                    fOut = new FileOutputStream(backgroundFile);
                                    try {
                                        resource.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                                        fOut.flush();
                                    } finally {
                                        fOut.close();
                                    }
                                    // Rewrites the URL, path, timestamps and lastTimeUsed on the
                                    // row found earlier, then upserts it.
                                    getRealm().executeTransaction(new Realm.Transaction() {
                                                                      @Override
                                                                      public void execute(Realm realm) {
                                                                          tableItem.setBackgroundUrl(backgroundUrlCopy);
                                                                          tableItem.setBackgroundUrlFilePath(path + File.separator + dbKeyForBackground);
                                                                          tableItem.setBackgroundImgTimestamps(weatherBackgroundTimestamps);
                                                                          tableItem.setLastTimeUsed(System.currentTimeMillis());
                                                                          realm.copyToRealmOrUpdate(tableItem);
                                                                      }
                                                                  }
                                    );
                                    if (backgroundFile.exists() && backgroundFile.isFile()) {
                                        currentRequestId.remove(dbKeyForBackground);
                                        NewBackgroundAvailableEvent event = new NewBackgroundAvailableEvent(backgroundUrlCopy);
                                        EventBus.getDefault().post(event);
                                        removeOldestEntriesInCache();

                                    } else {
                                        currentRequestId.remove(dbKeyForBackground);
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    currentRequestId.remove(dbKeyForBackground);
                                }
                            }
                        };
                        Glide.with(RealMeteoApplication.getAppContext())
                                .load(backgroundUrl)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(updateTarget);
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Evicts the three least recently used backgrounds, both rows and files, once the table holds
     * 20 or more rows; e.g. 20 rows become 17. Each row's file path is read before the row is
     * deleted, since a deleted Realm object can no longer be read. Each deletion is committed in
     * its own transaction before its file is removed.
     */
    private static void removeOldestEntriesInCache() {
        if (getRealm().where(AssociativeWeatherTableItem.class).findAll().size() >= CACHE_MAX_SIZE) {
            RealmResults<AssociativeWeatherTableItem> backgroundTableEntries = getRealm().where(AssociativeWeatherTableItem.class).findAllSorted("lastTimeUsed", Sort.ASCENDING);
            // From the third oldest down, so each delete leaves the positions still to come as
            // they were in the live results.
            for (int i = 2; i >= 0; i--) {
                File file = new File(backgroundTableEntries.get(i).getBackgroundUrlFilePath());
                getRealm().beginTransaction();
                backgroundTableEntries.get(i).deleteFromRealm();
                getRealm().commitTransaction();
                file.delete();
            }
        }
    }

    /**
     * Rebuilds the full set of day and night notification subscriptions from the stored cities and
     * sends each set to the server. Cities keep their own notification ids, and coordinates come
     * from their latitude and longitude strings, which must parse as floats. Two flags in
     * SharedPreferencesManager track the outcome: a success clears its flag, while a failure or a
     * missing connection sets it.
     */
    public static void updateServerInformationsForNotifications() {
        // The cast holds because getAllCities builds an ArrayList; the current-location row is
        // included too.
        ArrayList<City> allCities = (ArrayList<City>) RealmManager.getAllCities();

        String notificationDayTime = SharedPreferencesManager.getNotificationDayTime();
        String notificationNightTime = SharedPreferencesManager.getNotificationNightTime();

        ArrayList<SingleNotificationInstance> singleNotificationInstancesDay = new ArrayList<>();
        ArrayList<SingleNotificationInstance> singleNotificationInstancesNight = new ArrayList<>();

        Coordinates coordinates;
        for (int i = 0; i < allCities.size(); i++) {
            if (allCities.get(i).isHasMorningNotification()) {
                // A new builder for every city, so none keeps another's station id.
                SingleNotificationInstance.SingleNotificatioInstanceBuilder singleNotificatioInstanceBuilderDay = new SingleNotificationInstance.SingleNotificatioInstanceBuilder();
                coordinates = new Coordinates();
                coordinates.latitude = Float.parseFloat(allCities.get(i).getLatitude());
                coordinates.longitude = Float.parseFloat(allCities.get(i).getLongitude());

                singleNotificatioInstanceBuilderDay.setCityName(allCities.get(i).getShortCityName()).setId(allCities.get(i).getMorningNotificationId());
                singleNotificatioInstanceBuilderDay.setLocationCoordinates(coordinates);
                // For a station id of "0", the instance is built without a station id.
                if (!allCities.get(i).getActualWeather().getStationId().equals("0")) {
                    singleNotificatioInstanceBuilderDay.setStationId(allCities.get(i).getActualWeather().getStationId());
                }
                singleNotificationInstancesDay.add(singleNotificatioInstanceBuilderDay.createSingleNotificatioInstance());
            }

            if (allCities.get(i).isHasNightNotification()) {
                SingleNotificationInstance.SingleNotificatioInstanceBuilder singleNotificatioInstanceBuilderNight = new SingleNotificationInstance.SingleNotificatioInstanceBuilder();
                coordinates = new Coordinates();
                coordinates.latitude = Float.parseFloat(allCities.get(i).getLatitude());
                coordinates.longitude = Float.parseFloat(allCities.get(i).getLongitude());

                singleNotificatioInstanceBuilderNight.setCityName(allCities.get(i).getShortCityName()).setId(allCities.get(i).getNightNotificationId());
                singleNotificatioInstanceBuilderNight.setLocationCoordinates(coordinates);
                if (!allCities.get(i).getActualWeather().getStationId().equals("0")) {
                    singleNotificatioInstanceBuilderNight.setStationId(allCities.get(i).getActualWeather().getStationId());
                }
                singleNotificationInstancesNight.add(singleNotificatioInstanceBuilderNight.createSingleNotificatioInstance());
            }

        }

        // Both request models are built even when a list is empty, so a period with no subscribed
        // cities is sent with an empty list.
        NotificationRequestModel.NotificationRequestModelBuilder notificationRequestModelBuilderDay = new NotificationRequestModel.NotificationRequestModelBuilder();
        NotificationRequestModel.NotificationRequestModelBuilder notificationRequestModelBuilderNight = new NotificationRequestModel.NotificationRequestModelBuilder();
        notificationRequestModelBuilderDay.setTime(notificationDayTime).setLocationsInfos(singleNotificationInstancesDay);
        notificationRequestModelBuilderNight.setTime(notificationNightTime).setLocationsInfos(singleNotificationInstancesNight);
        NotificationApi notificationApi = RestManager.getRestManager().getNotificationApi();

        // When offline, neither request is attempted and both flags are set.
        if (ConnectionManager.isConnected()) {
            // Day and night use the same API call with different type names and the stored
            // registration id. The two callbacks run independently, so one request can succeed
            // while the other fails.
            notificationApi.sendNotificationsRequest(SharedPreferencesManager.getCurrentRegId(), "notificationDay", notificationRequestModelBuilderDay.createNotificationRequestModel(), new Callback<ArrayList<SingleNotificationInstance>>() {
                @Override
                public void success(ArrayList<SingleNotificationInstance> singleNotificationInstances, Response response) {
                    if (SharedPreferencesManager.getMustSendDeleteOfNotificationDay()) {
                        SharedPreferencesManager.setMustSendDeleteOfNotificationDay(false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    SharedPreferencesManager.setMustSendDeleteOfNotificationDay(true);
                }
            });

            notificationApi.sendNotificationsRequest(SharedPreferencesManager.getCurrentRegId(), "notificationNight", notificationRequestModelBuilderNight.createNotificationRequestModel(), new Callback<ArrayList<SingleNotificationInstance>>() {
                @Override
                public void success(ArrayList<SingleNotificationInstance> singleNotificationInstances, Response response) {
                    if (SharedPreferencesManager.getMustSendDeleteOfNotificationNight())
                        SharedPreferencesManager.setMustSendDeleteOfNotificationNight(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    SharedPreferencesManager.setMustSendDeleteOfNotificationNight(true);
                }
            });
        } else {
            SharedPreferencesManager.setMustSendDeleteOfNotificationDay(true);
            SharedPreferencesManager.setMustSendDeleteOfNotificationNight(true);
        }

    }

    /**
     * Returns the stored theme menu as navigation items in stored order, or null when there is no
     * menu row or its list is empty, so callers must handle null rather than an empty list.
     */
    public static List<NavigationMenuItem> retrieveLocalMenuThemeMirrorList() {
        RealmQuery<ThemesMenu> themeTable = getRealm().where(ThemesMenu.class);

        ArrayList<NavigationMenuItem> returnedItem = null;

        if (themeTable.findFirst() != null) {
            RealmList<Theme> themeList = themeTable.findFirst().getThemeList();
            if (themeList.size() == 0) {
                return returnedItem;
            } else {
                returnedItem = new ArrayList<>();
                for (Theme theme :
                        themeList) {
                    returnedItem.add(NavigationThemeItemMenu.from(theme));
                }
            }
        }

        return returnedItem;
    }

    /**
     * Replaces the whole local theme menu in one transaction. The old themes and menu rows are
     * deleted, fresh Theme objects are created from the server model, and a single menu row under
     * the fixed key ThemesMenuID is linked to them.
     */
    public static void setLocalMenuThemeMirrorList(final ThemeArrayDataModel themeArrayDataModel) {
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmList<Theme> themeRealmList = new RealmList<>();

                // The themes are deleted before the menu row, while the list is still reachable
                // through it.
                if (RealmManager.getRealm().where(ThemesMenu.class).findAll().size()!= 0) {
                    RealmManager.getRealm().where(ThemesMenu.class).findFirst().getThemeList().deleteAllFromRealm();
                    RealmManager.getRealm().where(ThemesMenu.class).findAll().deleteAllFromRealm();
                }

                for (ThemeDataModel dataModel :
                        themeArrayDataModel.getThemes()) {
                    // Theme has no primary key in the schema, so createObject takes no key and
                    // each call adds a new row.
                    Theme theme = realm.createObject(Theme.class);
                    theme.setThemeId(dataModel.getId());
                    theme.setThemeTitleEng(dataModel.getThemeTitleEng());
                    theme.setThemeTitleIta(dataModel.getThemeTitleIta());
                    theme.setOrder(dataModel.getOrder());
                    theme.setDefault(dataModel.isDefault());
                    themeRealmList.add(theme);
                }


                // After the deletion above this finds nothing, so the menu row is created with the
                // fixed primary key.
                ThemesMenu themesMenu = realm.where(ThemesMenu.class).findFirst();
                if (themesMenu == null) {
                    themesMenu = realm.createObject(ThemesMenu.class, "ThemesMenuID");
                }

                themesMenu.setThemeList(themeRealmList);
                realm.copyToRealmOrUpdate(themesMenu);
            }
        });
    }


    /**
     * Upgrades older database files step by step: each block raises oldVersion so the next block
     * takes over. For example, a file at version 10 runs all three blocks and ends at 15, matching
     * REALM_SCHEMA_VERSION.
     */
    private static class Migration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

            RealmSchema schema = realm.getSchema();
            // Rows and image files are dropped together, so no row is left pointing at a deleted
            // image. The new int and long fields start at 0 on existing rows.
            if (oldVersion >= 0 && oldVersion < 13) {
                //cancellare la tabella
                RealmResults realmResults = realm.where("AssociativeWeatherTableItem").findAll();
                realmResults.deleteAllFromRealm();

                //cancellare la cartella dal file system
                AppFoldersManager.deleteApplicationFolder();

                schema.get("Weather").addField("weatherBackgroundTimestamps" , int.class);
                schema.get("AssociativeWeatherTableItem").addField("backgroundImgTimestamps" , int.class);
            schema.get("AssociativeWeatherTableItem").addField("lastTimeUsed", long.class);
                // Jumps straight to 13 so the next block runs.
                oldVersion = 13;
            }

            // Version 13 makes many existing fields nullable and adds the Theme and ThemesMenu
            // classes that the theme-menu methods above read and write.
            if (oldVersion == 13) {

                schema.get("DeviceInfoPersistence").setNullable("deviceType", true).setNullable("creationDate", true).setNullable("modificationDate", true).setNullable("deviceOS", true).setNullable("deviceModel", true).setNullable("deviceOsSpecs", true).setNullable("deviceOsVersion", true).setNullable("deviceToken", true).setNullable("deviceVendor", true).setNullable("deviceLocale", true).setNullable("appVersion", true);

                schema.get("City").setNullable("timezone", true);

                schema.get("Weather").setNullable("windDirCode", true)
                        .setNullable("weatherBackgroundUrl", true)
                        .setNullable("weatherCode", true)
                        .setNullable("weatherDate", true)
                        .setNullable("weatherString", true)
                        .setNullable("temperature", true)
                        .setNullable("tempPercieved", true)
                        .setNullable("minTemp", true)
                        .setNullable("maxTemp", true)
                        .setNullable("wind", true)
                        .setNullable("pressure", true)
                        .setNullable("lastUpdate", true)
                        .setNullable("humidity", true)
                        .setNullable("description", true);

                schema.get("NextHoursEntry").setNullable("hour", true)
                        .setNullable("weatherCode", true)
                        .setNullable("windDirCode", true)
                        .setNullable("wind", true)
                        .setNullable("primaryTemp", true)
                        .setNullable("secondaryTemp", true)
                        .setNullable("relativeHumidity", true);

                schema.get("NextDayEntry").setNullable("date", true)
                        .setNullable("weatherCode", true)
                        .setNullable("windDirCode", true)
                        .setNullable("wind", true)
                        .setNullable("primaryTemp", true)
                        .setNullable("secondaryTemp", true)
                        .setNullable("probabilityRainfall", true)
                        .setNullable("sunset", true)
                        .setNullable("sunrise", true);

                schema.get("SunAndMoon").setNullable("sunriseHour", true)
                        .setNullable("sunsetHour", true)
                        .setNullable("moonPhaseDescription", true);


                schema.create("Theme")
                        .addField("themeId", int.class)
                        .addField("themeTitleIta", String.class)
                        .addField("themeTitleEng", String.class)
                        .addField("order", int.class)
                        .addField("isDefault", boolean.class);

                // id is the primary key that setLocalMenuThemeMirrorList fills with ThemesMenuID.
                schema.create("ThemesMenu")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("themeList", schema.get("Theme"));

                oldVersion++;
            }

            // Version 14 adds the warnings model. Boxed Boolean and Integer fields are nullable in
            // Realm, so existing registrations get a null warningsEnabled. After the schema
            // changes, SharedPreferencesManager is told that an upgrade took place.
            if(oldVersion == 14) {
                schema.get("DeviceRegistrationPersistence").addField("warningsEnabled",Boolean.class);

                schema.create("WarningMessage")
                        .addField("id" , Integer.class)
                        .addField("language" , String.class)
                        .addField("text" , String.class);

                schema.create("Warning")
                        .addField("id" ,Integer.class)
                        .addField("title", String.class)
                        .addField("initTime", Date.class)
                        .addField("expireTime", Date.class)
                        .addRealmListField("messageRealmList",schema.get("WarningMessage"));

                // This warnings list is the one getCitiesForMenu checks for emptiness.
                schema.get("Weather").addRealmListField("warnings",schema.get("Warning"));

                SharedPreferencesManager.setIsAnUpdate(true);
                oldVersion++;
            }
        }

        /**
         * All Migration instances are equal, so the configuration that getRealm builds anew on
         * each call compares equal to that of an already open Realm. Realm refuses to open the
         * same file again with a configuration that differs.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof Migration;
        }
    }
}
