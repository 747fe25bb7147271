/*
 * Receives weather data sent to the watch over the Wearable Data Layer, rebuilds the list of
 * cities from it and announces the new list inside the app with a local broadcast. For each data
 * event whose item path is "/data", onDataChanged reads the "city" array of DataMaps. It turns
 * each city's nested next-day and next-hour arrays into entry lists, fills a shared WearCity
 * builder with the city's fields and adds the built WearCity to mWearCities. After the loop one
 * RELOAD_DATA_IN_ADAPTER_ACTION broadcast carries the cities, while a "refreshData" message
 * instead hands off to Helper.updateWearableData.
 */
package it.zalravex.realmeteo.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import it.zalravex.realmeteo.datamodel.NextDaysEntry;
import it.zalravex.realmeteo.datamodel.NextHoursEntry;
import it.zalravex.realmeteo.datamodel.WearCity;
import it.zalravex.realmeteo.utils.Helper;

import java.util.ArrayList;

public class ListenerService extends WearableListenerService {

    private static final String TAG = ListenerService.class.getSimpleName();

    /**
     * Cities built by the latest onDataChanged call; the list is cleared at the start of that
     * call, so it never mixes data from two callbacks.
     */
    private ArrayList<WearCity> mWearCities = new ArrayList<>();

    /**
     * Intent action of the broadcast sent after every onDataChanged call, even when no "/data"
     * item arrived and the city list is empty.
     */
    public static final String RELOAD_DATA_IN_ADAPTER_ACTION = "reloadDataInAdapter";

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

        Log.d(TAG, "onDataChanged() called with: dataEventBuffer = [" + dataEventBuffer + "]");

        // Because the list starts empty, a buffer with no "/data" item still broadcasts, but with
        // zero cities; two "/data" items in one buffer add both sets of cities.
        mWearCities.clear();

        // One builder serves every city: each pass sets every field and both entry lists before
        // createWearCity, so no value of an earlier city is left in the next one.
        WearCity.WearCityBuilder wearCityBuilder = new WearCity.WearCityBuilder();

        //loop over all dataEvents
        for (DataEvent dataEvent : dataEventBuffer) {

            DataItem dataItem = dataEvent.getDataItem();

            // compareTo returns 0 only for an exact string match, so items on any other path are
            // skipped.
            if (dataItem.getUri().getPath().compareTo("/data") == 0) {

                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                DataMap datamap = dataMapItem.getDataMap();

                // Cities are built in the order of this array, which becomes the order of the list
                // broadcast below.
                ArrayList<DataMap> cityDataMapArrayList = datamap.getDataMapArrayList("city");

                for (DataMap cityDataMap : cityDataMapArrayList) {

                    ArrayList<DataMap> next_dayDataMaparrayList = cityDataMap.getDataMapArrayList("it.zalravex.city.nextday");

                    ArrayList<DataMap> next_hourDataMapArrayList = cityDataMap.getDataMapArrayList("it.zalravex.city.nexthour");

                    // Fresh lists for each city, so no two cities share forecast entries.
                    ArrayList<NextDaysEntry> wearNextDays = new ArrayList<>();
                    ArrayList<NextHoursEntry> wearNextHour = new ArrayList<>();

                    for (DataMap days_datamap : next_dayDataMaparrayList) {

                        // Each next-day map gives date, weather code, max and min temperature as
                        // strings, in that constructor order.
                        NextDaysEntry nextDaysEntry = new NextDaysEntry(days_datamap.getString("it.zalravex.city.nextday.daydate"),
                                days_datamap.getString("it.zalravex.city.nextday.weathercode"),
                                days_datamap.getString("it.zalravex.city.nextday.maxtemp"),
                                days_datamap.getString("it.zalravex.city.nextday.mintemp"));

                        wearNextDays.add(nextDaysEntry);
                    }

                    for (DataMap hours_datamap : next_hourDataMapArrayList) {

                        NextHoursEntry nextHoursEntry = new NextHoursEntry(
                                hours_datamap.getString("it.zalravex.city.nexthour.hour"),
                                hours_datamap.getString("it.zalravex.city.nexthour.weathercode"),
                                hours_datamap.getString("it.zalravex.city.nexthour.temperature"));
                        wearNextHour.add(nextHoursEntry);
                    }

                    wearCityBuilder.setCityName(cityDataMap.getString("it.zalravex.city.name"));
                    wearCityBuilder.setTimeZone(cityDataMap.getString("it.zalravex.city.timezone"));
                    wearCityBuilder.setWeatherCode(cityDataMap.getString("it.zalravex.city.mainweathercode"));
                    wearCityBuilder.setWeatherString(cityDataMap.getString("it.zalravex.city.mainweatherstring"));
                    wearCityBuilder.setMainTemp(cityDataMap.getString("it.zalravex.city.maintemp"));
                    wearCityBuilder.setMinTemp(cityDataMap.getString("it.zalravex.city.mintemp"));
                    wearCityBuilder.setMaxTemp(cityDataMap.getString("it.zalravex.city.maxtemp"));
                    // Day length is the only float and moon phase the only int; every other city
                    // field is read as a string.
                    wearCityBuilder.setDayLength(cityDataMap.getFloat("it.zalravex.city.daylength"));
                    wearCityBuilder.setMoonphase(cityDataMap.getInt("it.zalravex.city.moonphase"));
                    wearCityBuilder.setMoonphaseDescription(cityDataMap.getString("it.zalravex.city.moonphasedescription"));
                    wearCityBuilder.setPressure(cityDataMap.getString("it.zalravex.city.pressure"));
                    wearCityBuilder.setHumidity(cityDataMap.getString("it.zalravex.city.humidity"));
                    wearCityBuilder.setWindSpeed(cityDataMap.getString("it.zalravex.city.windblow"));
                    wearCityBuilder.setSunrise(cityDataMap.getString("it.zalravex.city.sunrise"));
                    wearCityBuilder.setSunset(cityDataMap.getString("it.zalravex.city.sunset"));
                    wearCityBuilder.setNextHours(wearNextHour);
                    wearCityBuilder.setNextDays(wearNextDays);

                    Log.d(TAG, "onDataChanged() called with: wearCityBuilder = [" + wearCityBuilder + "]");

                    mWearCities.add(wearCityBuilder.createWearCity());
                }

            }
        }

        // Receivers register for this action and read the cities from the "citiesData" extra. A
        // local broadcast hands over the list object itself, so each one gets its own copy.
        Intent reloadDataIntent = new Intent(RELOAD_DATA_IN_ADAPTER_ACTION);

        reloadDataIntent.putExtra("citiesData", new ArrayList<>(mWearCities));

        LocalBroadcastManager.getInstance(this).sendBroadcast(reloadDataIntent);
    }

    /**
     * Messages on any path other than "refreshData" are ignored.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The watch asks the phone for fresh data
        if (messageEvent.getPath().equals("refreshData")) {
            Helper.updateWearableData(this);
        }
    }
}
