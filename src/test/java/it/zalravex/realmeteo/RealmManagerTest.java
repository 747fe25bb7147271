/*
 * Robolectric tests of RealmManager's reads and writes of cities, forecast tables and unit
 * settings, with cities stored through AppTestSupport.saveCity. They check lookup by city id and
 * by station, the sort order of city lists with and without the current-location entry, and
 * removal. They also check how hourly entries are grouped under today and later days, and that
 * unit settings come back unchanged after a save.
 */
package it.zalravex.realmeteo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.datamodel.db.MainTableDataHolder;
import it.zalravex.realmeteo.datamodel.db.NextDayEntry;
import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;
import it.zalravex.realmeteo.persistence.RealmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    @Test
    public void savedCitiesAreReadBackListedInSortOrderAndRemoved() {
        // Roma is saved before Milano, so the sort index and not the save order must decide the
        // listing.
        AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9, 12.5, "1003", 2);
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City current = new City();
        current.setCityId("CurrentLocationPrimaryKey");
        current.setSortIndex(0);
        RealmManager.saveCity(current);

        // The id is the latitude and longitude written one after the other: "45.4642" + "9.19".
        assertEquals("Milano", RealmManager.getCityFromId("45.46429.19").getShortCityName());
        assertEquals("Milano", RealmManager.getCityForStationId("1001").getShortCityName());
        // getDbCities leaves out the current-location entry (2 of 3), while getAllCities includes
        // it first because of its sort index 0.
        assertEquals(2, RealmManager.getDbCities().size());
        assertEquals("Milano", RealmManager.getDbCities().get(0).getShortCityName());
        assertEquals("CurrentLocationPrimaryKey", RealmManager.getAllCities().get(0).getCityId());
        assertEquals(3, RealmManager.getAllCities().size());

        RealmManager.removeCityById(milano.getCityId());
        assertNull(RealmManager.getCityFromId(milano.getCityId()));
        // Once Milano is removed, Roma moves to the front.
        assertEquals("Roma", RealmManager.getDbCities().get(0).getShortCityName());
    }

    @Test
    public void tablesGroupTheHoursOfACityUnderItsDays() {
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        // The dates below are formatted in the same zone as the city, so the midnight boundary
        // falls in the same place for both.
        city.setTimezone("Europe/Rome");
        city.getActualWeather().setMaxTemp("21°");
        city.getActualWeather().setMinTemp("12°");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        String today = day.format(new Date());
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        // Two hours fall today, and the one at midnight starts tomorrow.
        for (String hour : new String[]{today + " 22:00", today + " 23:00", tomorrow + " 00:00"}) {
            NextHoursEntry entry = new NextHoursEntry();
            entry.setHour(hour);
            city.getHoursEntryRealmList().add(entry);
        }
        NextDayEntry next = new NextDayEntry();
        next.setDate(tomorrow);
        next.setSunrise("06:40");
        next.setSunset("19:50");
        city.getNextDayEntryRealmList().add(next);
        RealmManager.saveCity(city);

        ArrayList<MainTableDataHolder> tables = RealmManager.buildMainTablesDataHolderForCityId(city.getCityId());

        // Today's table comes from the actual weather, with its max temperature as the primary
        // one. Tomorrow's comes from the next-day entry, so there are 2 tables.
        assertEquals(2, tables.size());
        assertEquals(today, tables.get(0).getDailySmallForecast().getDate());
        assertEquals("21°", tables.get(0).getDailySmallForecast().getPrimaryTemp());
        assertEquals(2, tables.get(0).getHourlyForecastForDay().size());
        List<NextHoursEntry> tomorrowHours = tables.get(1).getHourlyForecastForDay();
        assertEquals(1, tomorrowHours.size());
        assertEquals(tomorrow + " 00:00", tomorrowHours.get(0).getHour());
    }

    @Test
    public void tablesNeedAForecast() {
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        // A saved city without a forecast and an unknown id both give null, not an empty list.
        assertNull(RealmManager.buildMainTablesDataHolderForCityId(city.getCityId()));
        assertNull(RealmManager.buildMainTablesDataHolderForCityId("unknown"));
    }

    @Test
    public void unitSettingsRoundTrip() {
        // Nothing has been saved yet, so this is the default temperature unit.
        assertEquals(0, RealmManager.readGenericSettings().getTempUnit());
        GenericSettings settings = RealmManager.readGenericSettings();
        settings.setTempUnit(1);
        settings.setWindUnit(3);
        settings.setPressureUnit(1);
        RealmManager.saveGenericSettings(settings);

        // The values are checked on a new read, not on the object that was saved.
        GenericSettings read = RealmManager.readGenericSettings();
        assertEquals(1, read.getTempUnit());
        assertEquals(3, read.getWindUnit());
        assertEquals(1, read.getPressureUnit());
    }
}
