/*
 * Holds one day of a multi-day forecast as four strings (day label, weather code, maximum and
 * minimum temperature) and makes it Parcelable, so that WearCity can carry a list of these
 * entries. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * and changing one order without the other shifts every later field.
 */
package it.zalravex.realmeteo.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class NextDaysEntry implements Parcelable {

    public String day;
    public String weatherCode;
    public String maxTemp;
    public String minTemp;

    public NextDaysEntry(String day, String weatherCode, String maxTemp, String minTemp) {
        this.day = day;
        this.weatherCode = weatherCode;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
    }


    protected NextDaysEntry(Parcel in) {
        day = in.readString();
        weatherCode = in.readString();
        maxTemp = in.readString();
        minTemp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeString(weatherCode);
        dest.writeString(maxTemp);
        dest.writeString(minTemp);
    }

    /**
     * Parcel finds this by reflection when it rebuilds entries, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<NextDaysEntry> CREATOR = new Creator<NextDaysEntry>() {
        @Override
        public NextDaysEntry createFromParcel(Parcel in) {
            return new NextDaysEntry(in);
        }

        @Override
        public NextDaysEntry[] newArray(int size) {
            return new NextDaysEntry[size];
        }
    };
}
