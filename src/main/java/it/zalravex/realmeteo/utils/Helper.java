/*
 * Provides the weather app's static helpers: date formatters tied to a city's time zone, a
 * comparison of two location fixes, and text formatting for temperature, wind, pressure, humidity,
 * UV and day length. It also saves screenshots and builds a daily MD5 authorization token.
 * Wearable sync goes through one shared GoogleApiClient. updateWearableData builds and connects
 * it, and a connected client (at once, or later through onConnected) runs sendData. sendData packs
 * up to five cities from RealmManager into one "/data" item and puts it from a background thread,
 * and disconnectGooglePlayClient closes that same client. Resource text and drawables come from
 * the application context returned by RealMeteoApplication.
 */
package it.zalravex.realmeteo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import io.realm.RealmList;

import it.zalravex.realmeteo.BuildConfig;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.persistence.AppFoldersManager;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static, and the only mutable state is the wearable client field, shared by the
 * sync methods.
 */
public class Helper {
    /*
     * Constants
    * */
    public static final String TAG = "RealmMeteoApp";
    public static final String SCREENSHOT_FILE_NAME = "screenshot.png";
    public static final String ERROR_SAVING_CONSTANT = "ERROR_SAVING";
    public static final long PROD_THEME_REFRESH_INTERVAL = 3600000L;
    public static final long DEV_THEME_REFRESH_INTERVAL = 60000L;
    public static final long INTERNAL_THEME_REFRESH_INTERVAL = 150000L;

    public final static int TABLES_ADAPTER_INDEX_DUMMY_TABLE = 0;
    public final static int TABLES_ADAPTER_INDEX_DAILY_TABLE = 1;
    public final static int TABLES_ADAPTER_INDEX_HOURLY_TABLE = 2;


    /**
     * Return the hour formatter
     */
    public static SimpleDateFormat getHourDateFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        // Each call builds a new SimpleDateFormat, because that class keeps parse state and is not
        // safe to share between threads. The pattern follows the default locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // An ID that TimeZone does not recognise yields GMT rather than an error, so a wrong city
        // time zone formats in GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    /**
     * Decides whether a new fix should replace the current best one, by age first and accuracy
     * second. twoMinutes is the age window in the same milliseconds as Location.getTime(). Example
     * with a 120000 window: a fix 30000 newer with accuracy 20 against the old 50 gives
     * accuracyDelta -30, so it is more accurate and wins. The same fix with accuracy 260 gives
     * +210, which is significantly less accurate, so it loses even from the same provider.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation, long twoMinutes) {
        boolean betterLocation = false;
        // A missing current best makes the result true even when location is also null, so only a
        // non-null current best can be kept.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            betterLocation = true;

        } else if (location == null) {
            betterLocation = false;

        } else {

            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > twoMinutes;
            boolean isSignificantlyOlder = timeDelta < -twoMinutes;
            boolean isNewer = timeDelta > 0;

            // If it's been more than the given interval since the currentBest location,
            // use the new location because the user has likely moved
            if (isSignificantlyNewer) {
                betterLocation = true;

                // If the new location is older by more than the given interval, it must be worse
            } else if (isSignificantlyOlder) {
                betterLocation = false;

            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    betterLocation = true;
                } else if (isNewer && !isLessAccurate) {
                    betterLocation = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    betterLocation = true;
                }
            }
        }


        return betterLocation;

    }

    /**
     * Checks whether two providers are the same
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // A null provider matches only another null, which keeps equals from being called on null.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Return the hour formatter
     */
    public static SimpleDateFormat getHourDateFormatter() {
        // Uses the device's default time zone, unlike the overload that takes a time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Return the next day formatter dipending ont he locale
     */
    public static SimpleDateFormat getNextDayDateFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        // Abbreviated weekday in the default locale's language followed by the day of month, e.g.
        // "Mon 5" in English.
        dateFormat = new SimpleDateFormat("EEE d");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    /**
     * Return the next day formatter dipending ont he locale
     */
    public static SimpleDateFormat getNextDayDateFormatterWithourTimezone() {
        return new SimpleDateFormat("EEE d");
    }

    /**
     * Return day formatter dipending ont he locale
     */
    public static SimpleDateFormat getNextDayFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("EEE");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    /**
     * Return the next day formatter
     */
    public static SimpleDateFormat getNextDayDateFromServerFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        // Parsing a server date with this formatter gives midnight in the city's zone, not in the
        // device's zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    public static SimpleDateFormat getBackgroundDimHourFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        // Two-digit hour of day, 00 to 23, as seen in the given zone.
        dateFormat = new SimpleDateFormat("HH");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    public static SimpleDateFormat getBackgroundDimHourFormatterWithoutTimezone() {
        return new SimpleDateFormat("HH");
    }

    public static SimpleDateFormat getBackgroundDimMinuteFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    public static SimpleDateFormat getBackgroundDimMinuteFormatterWithoutTimezone() {
        return new SimpleDateFormat("mm");
    }

    public static SimpleDateFormat getHourFormatter(String timezone) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat;
    }

    /**
     * Metodo che prende in input la stringa della temperatura e l'unità di misura.
     * Taglia ciò che viene dopo il punto decimale e aggiunge l'unità di misura.
     * */
    public static String formatTemperature(String temperatureParsed, String unit){

        // Keeps everything before the first dot, so "21.7" with "°C" becomes "21°C", and "-0.5"
        // becomes "-0" because the value is cut, not rounded. The text must contain a dot:
        // otherwise indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        return temperatureParsed.substring(0,temperatureParsed.indexOf(".")) + unit;
    }
    public static String formatTemperatureWithoutUnit(String temperatureParsed){
        // Same cut as formatTemperature, always followed by the degree sign.
        return temperatureParsed.substring(0,temperatureParsed.indexOf(".")) + "°";
    }

    public static String formatWindWithoutUnit(double windNotParsed){
        // One decimal in the default locale, so 12.34 gives "12.3", or "12,3" where the comma is
        // the decimal separator.
        return String.format("%.1f", windNotParsed);
    }

    public static String formatPressureWithoutUnit(double press){
        String pressureNotParsed = String.valueOf(press);
        // 1013.25 becomes "1013.25" and is cut to "1013", so a fractional part never rounds up.
        return "" + pressureNotParsed.substring(0, pressureNotParsed.indexOf("."));

    }

    public static String formatHumidityWithoutUnit(String hum){
        // The humidity text must contain a dot, as for temperature.
        return hum.substring(0,hum.indexOf("."));
    }

    public static String formatChanceOfRainWithoutUnit(float coRain){
        // The %.0f conversion rounds half up, so 49.5 gives "50".
        return String.format("%.0f", coRain);

    }

    public static String formatDayLength(float daylength) {
        return formatDayLength(RealMeteoApplication.getAppContext(), daylength);
    }

    /**
     * Same as formatDayLength(float), with the text taken from the given context's resources.
     */
    public static String formatDayLength(Context context, float daylength) {
        // daylength is read as minutes. 725.5 gives hours (int)12.09 = 12 and minutes (int)5.5 =
        // 5. The string resource must accept two integers in that order.
        int minutes = (int) (daylength % 60);
        int hours = (int) (daylength / 60);

        return String.format(context.getString(R.string.daylength_strings),hours,minutes);
    }

    /**
     * "yyyy-MM-dd HH:mm" to the hour alone, "HH:mm". Text that doesn't parse is returned as it is.
     */
    public static String getNextHourString(String hour) {
        try {
            // Parsing and formatting both use the device's default time zone, so the clock time is
            // kept exactly as written: text ending in 07:30 gives "07:30".
            return new SimpleDateFormat("HH:mm").format(getHourDateFormatter().parse(hour));
        } catch (java.text.ParseException e) {
            return hour;
        }
    }

    /**
     * "yyyy-MM-dd" to the day as the phone's daily table shows it, e.g. "Mon 5". Text that doesn't
     * parse is returned as it is.
     */
    public static String getNextDayString(String day) {
        try {
            return getNextDayDateFormatterWithourTimezone().format(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (java.text.ParseException e) {
            return day;
        }
    }

    /**
     * Questo metodo serve per formattare e comporre la stringa.
     * Trova la scritta corrispondente al valore numerico,
     * prende in input il valore preso dalla misurazione dei raggi uv e restituisce la stringa costruita
     */
    public static String formatUvRayScale(float scale) {
        StringBuilder completeDropUvScala = new StringBuilder();
        Context context = RealMeteoApplication.getAppContext();
        // DecimalFormat("#") prints no decimals and rounds half-even. 5.7 prints "6" and 2.5
        // prints "2".
        DecimalFormat decimalFormat = new DecimalFormat("#");

        // The band is chosen on the raw value before rounding, and each upper bound is exclusive:
        // below 3 is low, 3 to under 6 moderate, 6 to under 8 high, 8 to under 11 very high, and
        // 11 or more extreme. So 2.9 is labelled low yet prints "3".
        if (scale < 3){
            completeDropUvScala.append(context.getString(R.string.uv_scale_low))
                    .append(" ")
                    .append(decimalFormat.format(scale));

        } else if (scale < 6) {
            completeDropUvScala.append(context.getString(R.string.uv_scale_moderate))
                    .append(" ")
                    .append(decimalFormat.format(scale));

        } else if (scale < 8){
            completeDropUvScala.append(context.getString(R.string.uv_scale_hig))
                    .append(" ")
                    .append(decimalFormat.format(scale));

        } else if (scale < 11){
            completeDropUvScala.append(context.getString(R.string.uv_scale_very_high))
                    .append(" ")
                    .append(decimalFormat.format(scale));

        } else {
            completeDropUvScala.append(context.getString(R.string.uv_scale_extreme))
                    .append(" ")
                    .append(decimalFormat.format(scale));

        }

        return completeDropUvScala.toString();
    }


    /**
     * Writes the bitmap as PNG under a fixed name in the app image folder, replacing any earlier
     * screenshot. Returns the absolute path on success. On an IOException it shows a toast and
     * returns ERROR_SAVING_CONSTANT, so callers must compare against that constant.
     */
    public static String saveScreenShotBitmap(Bitmap bitmap) {
        String retValue;
        OutputStream fOut;
        String path = AppFoldersManager.getApplicationImagePath();
        File file = new File(path, SCREENSHOT_FILE_NAME);
        try {
            fOut = new FileOutputStream(file);

            // PNG is lossless, and Bitmap.compress ignores the quality value for it, so 80 does
            // not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);

            fOut.flush();

            fOut.close();

            retValue = file.getAbsolutePath();
        } catch (IOException e) {
            Toast.makeText(RealMeteoApplication.getAppContext(),
                R.string.error_saving_screenshot, Toast.LENGTH_SHORT).show();
            retValue = ERROR_SAVING_CONSTANT;

        }

        return retValue;
    }

    public static boolean isFileExisting(String backgroundUrlFilePath) {
        File f = new File(backgroundUrlFilePath);
        // Returns true only for an existing regular file; a directory at the path gives false.
        return f.exists() && f.isFile();

    }

    /**
     * Built once on first use and then reused, so the context captured by its callbacks on that
     * first build stays in place for the process.
     */
    private static GoogleApiClient mMGoogleApiClient;

    public static void updateWearableData(final Context context) {
        if (mMGoogleApiClient == null) {
            // Wearable.API is added only if available, so building succeeds even where that API is
            // missing.
            mMGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "onConnected: " + connectionHint);
                        // Runs on every successful connection, including a reconnect by
                        // updateWearableData after disconnectGooglePlayClient.
                        sendData(context);

                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "onConnectionSuspended: " + cause);
                    }
                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    Log.d(TAG, "onConnectionFailed: " + result);
                }
            }).addApiIfAvailable(Wearable.API).build();
        }
        // A connected client sends at once. Otherwise connect() starts only if no attempt is
        // running, and sendData then runs from onConnected, so repeated calls while connecting do
        // not stack sends.
        if (mMGoogleApiClient.isConnected()) {
            sendData(context);
        } else {
            if (!mMGoogleApiClient.isConnecting()) {
                mMGoogleApiClient.connect();
            }
        }
    }

    public static void sendData(Context context) {

        List<City> allCities = RealmManager.getAllCitiesForWear();
        // With no cities stored, nothing is sent at all.
        if (!allCities.isEmpty()) {

            List<City> citiesToSend = new ArrayList<>();
            final ArrayList<DataMap> cityDatamap = new ArrayList<>();

            generateCitiesToSend(allCities, citiesToSend);
            // All cities travel in one data item at "/data". The per-city, per-hour and per-day
            // requests built below only serve as DataMap holders and are never put themselves.
            final PutDataMapRequest mainDataMap = PutDataMapRequest.create("/data");
            for (City city : citiesToSend) {
                ArrayList<DataMap> nextDaysRows = new ArrayList<>();
                ArrayList<DataMap> nextHoursRows = new ArrayList<>();
                PutDataMapRequest singleCityDataMapReq = PutDataMapRequest.create("/city");

                RealmList<NextHoursEntry> hoursEntryRealmList = city.getHoursEntryRealmList();
                int hoursEntryListSize = hoursEntryRealmList.size();
                // At most four rows per city: with 7 entries the loop runs 4 times, and with 2
                // entries twice.
                int hoursIndex = Math.min(4, hoursEntryListSize);

                RealmList<NextDayEntry> nextDayEntryRealmList = city.getNextDayEntryRealmList();
                int nextDayEntryRealmListSize = nextDayEntryRealmList.size();
                int dayIndex = Math.min(4, nextDayEntryRealmListSize);


                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.name", city.getShortCityName());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.timezone", city.getTimezone());
                // Current weather and its sun and moon data are read without null checks, so each
                // city sent must have them.
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.mainweathercode", city.getActualWeather().getWeatherCode());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.maintemp", city.getActualWeather().getTemperature());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.mainweatherstring", city.getActualWeather().getDescription());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.mintemp", city.getActualWeather().getMinTemp());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.maxtemp", city.getActualWeather().getMaxTemp());
                singleCityDataMapReq.getDataMap().putFloat("it.zalravex.city.daylength", city.getActualWeather().getSunAndMoon().getDayLength());
                singleCityDataMapReq.getDataMap().putInt("it.zalravex.city.moonphase", city.getActualWeather().getSunAndMoon().getMoonPhase());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.moonphasedescription", city.getActualWeather().getSunAndMoon().getMoonPhaseDescription());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.pressure", city.getActualWeather().getPressure());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.humidity", city.getActualWeather().getHumidity());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.windblow", city.getActualWeather().getWind());


                if (hoursEntryListSize > 0) {
                    for (int i = 0; i < hoursIndex; i++) {
                        //Limito a 4 ore
                        PutDataMapRequest hoursDataMapReq = PutDataMapRequest.create(singleCityDataMapReq.getUri().buildUpon().appendPath("hours").build().getPath());
                        hoursDataMapReq.getDataMap().putString("it.zalravex.city.nexthour.hour", hoursEntryRealmList.get(i).getHour());
                        hoursDataMapReq.getDataMap().putString("it.zalravex.city.nexthour.weathercode", hoursEntryRealmList.get(i).getWeatherCode());
                        hoursDataMapReq.getDataMap().putString("it.zalravex.city.nexthour.temperature", hoursEntryRealmList.get(i).getPrimaryTemp());
                        nextHoursRows.add(hoursDataMapReq.getDataMap());
                    }
                }
                if (nextDayEntryRealmListSize > 0) {
                    for (int i = 0; i < dayIndex; i++) {
                        //Limito a 4 giorni
                        PutDataMapRequest daysDataMapReq = PutDataMapRequest.create(singleCityDataMapReq.getUri().buildUpon().appendPath("/days").build().getPath());
                        daysDataMapReq.getDataMap().putString("it.zalravex.city.nextday.daydate", nextDayEntryRealmList.get(i).getDate());
                        daysDataMapReq.getDataMap().putString("it.zalravex.city.nextday.weathercode", nextDayEntryRealmList.get(i).getWeatherCode());
                        daysDataMapReq.getDataMap().putString("it.zalravex.city.nextday.maxtemp", nextDayEntryRealmList.get(i).getPrimaryTemp());
                        daysDataMapReq.getDataMap().putString("it.zalravex.city.nextday.mintemp", nextDayEntryRealmList.get(i).getSecondaryTemp());
                        nextDaysRows.add(daysDataMapReq.getDataMap());
                    }
                }
                // Both lists are stored even when empty, so each city map always carries both
                // keys.
                singleCityDataMapReq.getDataMap().putDataMapArrayList("it.zalravex.city.nextday", nextDaysRows);
                singleCityDataMapReq.getDataMap().putDataMapArrayList("it.zalravex.city.nexthour", nextHoursRows);
                // Sunrise and sunset are formatted in the device's default time zone and locale,
                // not in the city time zone sent above.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.sunrise", simpleDateFormat.format(city.getActualWeather().getSunAndMoon().getSunriseHour()));
                singleCityDataMapReq.getDataMap().putString("it.zalravex.city.sunset", simpleDateFormat.format(city.getActualWeather().getSunAndMoon().getSunsetHour()));

                cityDatamap.add(singleCityDataMapReq.getDataMap());

            }
            // The put runs on a new thread, and the result callback only logs. The timestamp added
            // there makes each payload differ from the last, even when the weather is unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mainDataMap.getDataMap().putLong("time", new Date().getTime());
                    mainDataMap.getDataMap().putDataMapArrayList("city", cityDatamap);
                    PutDataRequest putDataReq = mainDataMap.asPutDataRequest();
                    PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mMGoogleApiClient, putDataReq);
                    pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                        @Override
                        public void onResult(DataApi.DataItemResult dataItemResult) {
                            if (!dataItemResult.getStatus().isSuccess()) {
                                Log.d(TAG, "onResult() called with: dataItemResult = [" + dataItemResult + "] Sync failed");
                            } else {
                                Log.d(TAG, "onResult() called with: dataItemResult = [" + dataItemResult + "] Sync success");
                            }
                        }
                    });
                }
            }).start();
        }

    }

    private static void generateCitiesToSend(List<City> allCities, List<City> citiesToSend) {
        // Takes every city when there are fewer than five, otherwise the first five in the order
        // RealmManager returned them.
        if (allCities.size() < 5) {
            for (City city : allCities) {
                citiesToSend.add(city);

            }
        } else {
            for (int i = 0; i < 5; i++) {
                citiesToSend.add(allCities.get(i));
            }
        }
    }

    public static void disconnectGooglePlayClient(){
        if(mMGoogleApiClient != null) {
            // The field stays set, so a later updateWearableData reconnects this same client
            // instead of building a new one.
            mMGoogleApiClient.disconnect();
        }
    }

    public static String getAuthorizationToken() {
        String todayTemp = getUTCDateForAuthorizationToken();
        String APIKeyTemp = "API_KEY_PLACEHOLDER";
        // The token is the MD5 of the UTC date, a space and the key, so it changes once a day at
        // UTC midnight, the same on every device.
        return md5(todayTemp + " " + APIKeyTemp);
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits. If MD5 is unavailable, it returns an empty string.
     */
    public static String md5(String stringToEncode) {
        String returnString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(stringToEncode.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns byte -1 into 255, so it gives "ff" rather than the eight
                // digits a negative int would produce.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Integer.toHexString drops leading zeros, so 0x0A gives "a" and is padded to
                // "0a", keeping two digits per byte.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            returnString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return returnString;
    }

    public static String getUTCDateForAuthorizationToken() {
        SimpleDateFormat utcTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // UTC makes the date the same whatever the device zone; near midnight it can differ from
        // the local date.
        utcTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return utcTimeFormat.format(new Date());
    }

    public static String translateWindDirection(String windNotTranslated) {
        // Maps "o", "so" and "no" to "w", "sw" and "nw". Every other code, listed or not, comes
        // back unchanged. A null argument throws NullPointerException at the switch.
        switch (windNotTranslated) {
            case "w":
                windNotTranslated = "w";
                break;
            case "sw":
                windNotTranslated = "sw";
                break;
            case "nw":
                windNotTranslated = "nw";
                break;
            case "o":
                windNotTranslated = "w";
                break;
            case "so":
                windNotTranslated = "sw";
                break;
            case "no":
                windNotTranslated = "nw";
                break;
            case "e":
                windNotTranslated = "e";
                break;
            case "ne":
                windNotTranslated = "ne";
                break;
            case "se":
                windNotTranslated = "se";
                break;
            case "n":
                windNotTranslated = "n";
                break;
            case "s":
                windNotTranslated = "s";
                break;
            default:
                break;
        }
        return windNotTranslated;
    }

    public static Drawable getWindDrawable(String windDirCode) {

        // The translated code is used as a drawable resource name.
        String suffixIdentifier = translateWindDirection(windDirCode);


        int identifier = RealMeteoApplication.getAppContext().getResources().
            getIdentifier(suffixIdentifier, "drawable", RealMeteoApplication.getAppContext().getPackageName());
        // An unknown name gives identifier 0, so getDrawable throws and the method returns null;
        // callers must handle null.
        Drawable returnDrawable = null;
        try {
            returnDrawable = RealMeteoApplication.getAppContext().getResources().getDrawable(identifier);
        } catch (Exception ignore) {
        }

        return returnDrawable;

    }

    public static String formatWindTextForTables(String windBlow) {

        // Strips only leading non-digit characters, so "NW 15 km/h" becomes "15 km/h". Text with
        // no digits becomes empty.
        return windBlow.replaceAll("\\A[\\D]+", "");

    }


    public static long getMinimumTimeIntervallToRefreshThemeMenu() {
        // Only the "internal" build type gets the shorter interval; every other build type gets
        // the production one.
        if (BuildConfig.BUILD_TYPE.equals("internal")) {
            return INTERNAL_THEME_REFRESH_INTERVAL;
        }
        return PROD_THEME_REFRESH_INTERVAL;
    }

    public static File createFileForPictureTheme() throws IOException {
        // Only a File path is built; nothing is created on disk. The timestamp has one-second
        // resolution, so two calls within the same second name the same file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        String imageFileName = "LiberoMeteoTheme_" + timeStamp;
        File storageDir = new File(AppFoldersManager.getApplicationImagePath());
        return new File(storageDir + File.separator + imageFileName + ".jpg");
    }

    public static Locale convertCountryNameToIsoCode(String countryName) {
        // Compares against each locale's country name as displayed in the device's current
        // language, so a name in another language will not match. The first matching locale is
        // returned, or null when none matches.
        for (Locale loc : Locale.getAvailableLocales()) {
            if (loc.getDisplayCountry().equals(countryName)) {
                return loc;
            }
        }
        return null;
    }
}
