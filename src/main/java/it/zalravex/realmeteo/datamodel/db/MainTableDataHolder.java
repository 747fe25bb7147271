package it.zalravex.realmeteo.datamodel.db;

import java.util.ArrayList;

/**
 * One day of the main tables: the day's summary, its hours, its sun and moon and the city's
 * timezone. Built by RealmManager, not stored.
 */
public class MainTableDataHolder {

    private NextDayEntry dailySmallForecast;
    private ArrayList<NextHoursEntry> hourlyForecastForDay;
    private SunAndMoon sunAndMoon;
    private String timezone;

    public NextDayEntry getDailySmallForecast() {
        return dailySmallForecast;
    }

    public void setDailySmallForecast(NextDayEntry dailySmallForecast) {
        this.dailySmallForecast = dailySmallForecast;
    }

    public ArrayList<NextHoursEntry> getHourlyForecastForDay() {
        return hourlyForecastForDay;
    }

    public void setHourlyForecastForDay(ArrayList<NextHoursEntry> hourlyForecastForDay) {
        this.hourlyForecastForDay = hourlyForecastForDay;
    }

    public SunAndMoon getSunAndMoon() {
        return sunAndMoon;
    }

    public void setSunAndMoon(SunAndMoon sunAndMoon) {
        this.sunAndMoon = sunAndMoon;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
