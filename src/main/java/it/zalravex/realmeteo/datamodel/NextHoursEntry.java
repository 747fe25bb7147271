/*
 * Holds one hourly forecast slot as three strings (hour, weather code, temperature) and makes it
 * Parcelable, so that WearCity can carry a list of these entries. The Parcel constructor and
 * writeToParcel must keep the same field order, hour then weatherCode then temp, or values land in
 * the wrong fields.
 */
package it.zalravex.realmeteo.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class NextHoursEntry implements Parcelable {
    public String hour;
    public String weatherCode;
    public String temp;

    public NextHoursEntry(String hour, String weatherCode, String temp) {
        this.hour = hour;
        this.weatherCode = weatherCode;
        this.temp = temp;
    }


    protected NextHoursEntry(Parcel in) {
        hour = in.readString();
        weatherCode = in.readString();
        temp = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(hour);
        dest.writeString(weatherCode);
        dest.writeString(temp);
    }

    public static final Creator<NextHoursEntry> CREATOR = new Creator<NextHoursEntry>() {
        @Override
        public NextHoursEntry createFromParcel(Parcel in) {
            return new NextHoursEntry(in);
        }

        @Override
        public NextHoursEntry[] newArray(int size) {
            return new NextHoursEntry[size];
        }
    };
}
