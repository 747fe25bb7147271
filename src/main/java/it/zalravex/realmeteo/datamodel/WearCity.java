/*
 * Carries one city's current weather, day length, moon and sun data, plus hourly and daily
 * forecast lists. It is Parcelable, so a list of cities can travel in an Intent extra, and
 * getBundleForFragment flattens one city into a keyed Bundle for a single page. Instances come
 * from the nested WearCityBuilder, because the full constructor is package-private; the getters
 * and setters hold no logic. Every value is stored exactly as given, with no checks, so null
 * strings and null or empty lists pass through unchanged.
 */
package it.zalravex.realmeteo.datamodel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class WearCity implements Parcelable {
    private String cityName;
    private String timeZone;
    private String weatherCode;
    private String weatherString;
    private String mainTemp;
    private String minTemp;
    private String maxTemp;
    private String pressure;
    private String humidity;
    private String windSpeed;
    /**
     * The only float field; it keeps its type in both the Parcel and the Bundle, unlike the
     * string-valued readings.
     */
    private float dayLength;
    /**
     * The only int field; moonphaseDescription carries its text separately, and the two are set
     * independently, so nothing keeps them in step.
     */
    private int moonphase;
    private String sunrise;
    private String sunset;

    /**
     * Held by reference: the builder, the constructor and the setter store the caller's list, and
     * the getter returns it, so a change made through either side is seen by the other.
     */
    private ArrayList<NextHoursEntry> nextHours;
    private ArrayList<NextDaysEntry> nextDays;
    /**
     * Declared after the lists but parcelled between moonphase and sunrise; declaration order does
     * not matter, only the order of reads and writes.
     */
    private String moonphaseDescription;


    /**
     * Must mirror writeToParcel field for field: ten strings, then the float dayLength, the int
     * moonphase, moonphaseDescription, sunrise and sunset, then nextHours before nextDays.
     * Inserting or reordering a field on one side only makes every later read pick up the wrong
     * bytes.
     */
    protected WearCity(Parcel in) {
        cityName = in.readString();
        timeZone = in.readString();
        weatherCode = in.readString();
        weatherString = in.readString();
        mainTemp = in.readString();
        minTemp = in.readString();
        maxTemp = in.readString();
        pressure = in.readString();
        humidity = in.readString();
        windSpeed = in.readString();
        dayLength = in.readFloat();
        moonphase = in.readInt();
        moonphaseDescription = in.readString();
        sunrise = in.readString();
        sunset = in.readString();

        // readArrayList rebuilds each element through its Parcelable CREATOR, and the class loader
        // lets it find the entry classes by name. A null list written by writeList reads back as
        // null.
        nextHours = in.readArrayList(NextHoursEntry.class.getClassLoader());
        nextDays = in.readArrayList(NextDaysEntry.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(timeZone);
        dest.writeString(weatherCode);
        dest.writeString(weatherString);
        dest.writeString(mainTemp);
        dest.writeString(minTemp);
        dest.writeString(maxTemp);
        dest.writeString(pressure);
        dest.writeString(humidity);
        dest.writeString(windSpeed);
        dest.writeFloat(dayLength);
        dest.writeInt(moonphase);
        dest.writeString(moonphaseDescription);
        dest.writeString(sunrise);
        dest.writeString(sunset);

        // writeList tags each element with its type and writes the count first, so the reader
        // needs neither in advance; a null list is written as a marker and comes back as null.
        dest.writeList(nextHours);
        dest.writeList(nextDays);
    }

    /**
     * MainActivity's receiver obtains its cities through this when it reads the "citiesData"
     * extra.
     */
    public static final Creator<WearCity> CREATOR = new Creator<WearCity>() {
        @Override
        public WearCity createFromParcel(Parcel in) {
            return new WearCity(in);
        }

        @Override
        public WearCity[] newArray(int size) {
            return new WearCity[size];
        }
    };

    /**
     * Package-private, so code outside datamodel must go through WearCityBuilder; the parameters
     * put nextHoursEntries before nextDaysEntries, the same order used in the Parcel.
     */
    WearCity(String cityName, String timeZone, String weatherCode, String weatherString,
                    String mainTemp, String minTemp, String maxTemp,
                    String pressure, String humidity, String windSpeed,
                    float dayLength, int moonphase, String moonphaseDescription, String sunrise, String sunset,
                    ArrayList<NextHoursEntry> nextHoursEntries,
                    ArrayList<NextDaysEntry> nextDaysEntries) {
        this.cityName = cityName;
        this.timeZone = timeZone;
        this.weatherCode = weatherCode;
        this.weatherString = weatherString;
        this.mainTemp = mainTemp;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.pressure = pressure;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.dayLength = dayLength;
        this.moonphase = moonphase;
        this.moonphaseDescription = moonphaseDescription;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.nextHours = nextHoursEntries;
        this.nextDays = nextDaysEntries;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherString() {
        return weatherString;
    }

    public void setWeatherString(String weatherString) {
        this.weatherString = weatherString;
    }

    public String getMainTemp() {
        return mainTemp;
    }

    public void setMainTemp(String mainTemp) {
        this.mainTemp = mainTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public float getDayLength() {
        return dayLength;
    }

    public void setDayLength(float dayLength) {
        this.dayLength = dayLength;
    }

    public int getMoonphase() {
        return moonphase;
    }

    public void setMoonphase(int moonphase) {
        this.moonphase = moonphase;
    }

    public String getMoonphaseDescription() {
        return moonphaseDescription;
    }

    public void setMoonphaseDescription(String moonphaseDescription) {
        this.moonphaseDescription = moonphaseDescription;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public ArrayList<NextHoursEntry> getNextHours() {
        return nextHours;
    }

    public void setNextHours(ArrayList<NextHoursEntry> nextHours) {
        this.nextHours = nextHours;
    }

    public ArrayList<NextDaysEntry> getNextDays() {
        return nextDays;
    }

    public void setNextDays(ArrayList<NextDaysEntry> nextDays) {
        this.nextDays = nextDays;
    }

    /**
     * Copies every field into a new Bundle keyed mostly by field name, for one per-city page. The
     * daily list goes under "nextDay" and the hourly list under "nextHours", so any reader must
     * use those exact keys. dayLength and moonphase keep their float and int types, and every
     * other scalar is a String.
     */
    public Bundle getBundleForFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("cityName", this.cityName);
        bundle.putString("timeZone", this.timeZone);
        bundle.putString("weatherCode", this.weatherCode);
        bundle.putString("weatherString", this.weatherString);
        bundle.putString("mainTemp", this.mainTemp);
        bundle.putString("minTemp", this.minTemp);
        bundle.putString("maxTemp", this.maxTemp);
        bundle.putString("pressure", this.pressure);
        bundle.putString("humidity", this.humidity);
        bundle.putString("windSpeed", this.windSpeed);
        bundle.putFloat("dayLength", this.dayLength);
        bundle.putInt("moonphase", this.moonphase);
        bundle.putString("moonphaseDescription", this.moonphaseDescription);
        bundle.putString("sunrise", this.sunrise);
        bundle.putString("sunset", this.sunset);
        bundle.putParcelableArrayList("nextDay", this.nextDays);
        bundle.putParcelableArrayList("nextHours", this.nextHours);

        return bundle;
    }

    /**
     * Collects values one setter at a time, and each setter returns the builder for chaining. Any
     * value never set stays at its Java default (null for strings and lists, zero for dayLength
     * and moonphase) and is passed as such into the WearCity.
     */
    public static class WearCityBuilder {


        private String mCityName;
        private String mTimeZone;
        private String mWeatherCode;
        private String mWeatherString;
        private String mMainTemp;
        private String mMinTemp;
        private String mMaxTemp;
        private String mPressure;
        private String mHumidity;
        private String mWindSpeed;
        private float mDayLength;
        private int mMoonphase;
        private String mMoonPhaseDescription;
        private String mSunrise;
        private String mSunset;
        private ArrayList<NextHoursEntry> mNextHours;
        private ArrayList<NextDaysEntry> mNextDays;

        public WearCityBuilder setCityName(String cityName) {
            this.mCityName = cityName;
            return this;
        }

        public WearCityBuilder setTimeZone(String timeZone) {
            this.mTimeZone = timeZone;
            return this;
        }

        public WearCityBuilder setWeatherCode(String weatherCode) {
            this.mWeatherCode = weatherCode;
            return this;
        }

        public WearCityBuilder setWeatherString(String weatherString) {
            this.mWeatherString = weatherString;
            return this;
        }

        public WearCityBuilder setMainTemp(String mainTemp) {
            this.mMainTemp = mainTemp;
            return this;
        }

        public WearCityBuilder setMinTemp(String minTemp) {
            this.mMinTemp = minTemp;
            return this;
        }

        public WearCityBuilder setMaxTemp(String maxTemp) {
            this.mMaxTemp = maxTemp;
            return this;
        }

        public WearCityBuilder setPressure(String pressure) {
            this.mPressure = pressure;
            return this;
        }

        public WearCityBuilder setHumidity(String humidity) {
            this.mHumidity = humidity;
            return this;
        }

        public WearCityBuilder setWindSpeed(String windSpeed) {
            this.mWindSpeed = windSpeed;
            return this;
        }

        public WearCityBuilder setDayLength(float dayLength) {
            this.mDayLength = dayLength;
            return this;
        }

        public WearCityBuilder setMoonphase(int moonphase) {
            this.mMoonphase = moonphase;
            return this;
        }

        public WearCityBuilder setMoonphaseDescription(String moonPhaseDescription) {
            this.mMoonPhaseDescription = moonPhaseDescription;
            return this;
        }

        public WearCityBuilder setSunrise(String sunrise) {
            this.mSunrise = sunrise;
            return this;
        }

        public WearCityBuilder setSunset(String sunset) {
            this.mSunset = sunset;
            return this;
        }

        public WearCityBuilder setNextDays(ArrayList<NextDaysEntry> nextDays) {
            this.mNextDays = nextDays;
            return this;
        }

        public WearCityBuilder setNextHours(ArrayList<NextHoursEntry> nextHours) {
            this.mNextHours = nextHours;
            return this;
        }

        /**
         * May be called more than once; each call makes a new WearCity, but all of them share the
         * list objects held by the builder.
         */
        public WearCity createWearCity() {
            return new WearCity(mCityName, mTimeZone, mWeatherCode, mWeatherString,
                    mMainTemp, mMinTemp, mMaxTemp,
                    mPressure, mHumidity, mWindSpeed,
                    mDayLength, mMoonphase, mMoonPhaseDescription, mSunrise, mSunset,
                    mNextHours, mNextDays);
        }

        /**
         * Prints every scalar field for logging and leaves out the two forecast lists, so their
         * contents never appear in this text.
         */
        @Override
        public String toString() {
            return "WearCityBuilder{" +
                    "mCityName='" + mCityName + '\'' +
                    ", mTimeZone='" + mTimeZone + '\'' +
                    ", mWeatherCode='" + mWeatherCode + '\'' +
                    ", mWeatherString='" + mWeatherString + '\'' +
                    ", mMainTemp='" + mMainTemp + '\'' +
                    ", mMinTemp='" + mMinTemp + '\'' +
                    ", mMaxTemp='" + mMaxTemp + '\'' +
                    ", mPressure='" + mPressure + '\'' +
                    ", mHumidity='" + mHumidity + '\'' +
                    ", mWindSpeed='" + mWindSpeed + '\'' +
                    ", mDayLength=" + mDayLength +
                    ", mMoonphase=" + mMoonphase +
                    ", mMoonPhaseDescription='" + mMoonPhaseDescription + '\'' +
                    ", mSunrise='" + mSunrise + '\'' +
                    ", mSunset='" + mSunset + '\'' +
                    '}';
        }
    }
}
