/*
 * Bundles the display-ready values for one sun and moon table entry: the model record,
 * preformatted sunset, sunrise and day length strings, a moon phase drawable and a moon text.
 * Callers can only create instances through the nested builder, because the constructor is
 * private.
 */
package it.zalravex.realmeteo.datamodel.tableweather;

import android.support.annotation.DrawableRes;

import it.zalravex.realmeteo.datamodel.db.SunAndMoon;

public class SunAndMoonTableElements {
    private SunAndMoon sunAndMoonFromModel;
    private String sunsetHourString;
    private String sunrieHourString;
    private String dayLength;
    /**
     * Must be a drawable resource id. The value 0 means no icon was set, because the builder's
     * field defaults to 0.
     */
    @DrawableRes
    private int moonPhaseIconRes;
    private String moonString;

    private SunAndMoonTableElements(SunAndMoon sunAndMoonFromModel, String sunsetHourString, String sunrieHourString, String dayLength, int moonPhaseIconRes, String moonString) {
        this.sunAndMoonFromModel = sunAndMoonFromModel;
        this.sunsetHourString = sunsetHourString;
        this.sunrieHourString = sunrieHourString;
        this.dayLength = dayLength;
        this.moonPhaseIconRes = moonPhaseIconRes;
        this.moonString = moonString;
    }

    /**
     * Each setter stores one value and returns the same builder, so calls can be chained. No
     * setter is required, so any value left unset reaches the built object as null, or as 0 for
     * the icon.
     */
    public static class SunAndMoonTableElementsBuilder {
        private SunAndMoon sunAndMoonFromModel;
        private String sunsetHourString;
        private String sunrieHourString;
        private String dayLength;
        @DrawableRes
        private int moonPhaseIconRes;
        private String moonString;

        public SunAndMoonTableElementsBuilder() {

        }

        public SunAndMoonTableElementsBuilder setSunAndMoonFromModel(SunAndMoon sunAndMoonFromModel) {
            this.sunAndMoonFromModel = sunAndMoonFromModel;
            return this;
        }

        public SunAndMoonTableElementsBuilder setSunsetHourString(String sunsetHourString) {
            this.sunsetHourString = sunsetHourString;
            return this;
        }

        public SunAndMoonTableElementsBuilder setSunrieHourString(String sunrieHourString) {
            this.sunrieHourString = sunrieHourString;
            return this;
        }

        public SunAndMoonTableElementsBuilder setDayLength(String dayLength) {
            this.dayLength = dayLength;
            return this;
        }

        public SunAndMoonTableElementsBuilder setMoonPhaseIconRes(int moonPhaseIconRes) {
            this.moonPhaseIconRes = moonPhaseIconRes;
            return this;
        }

        public SunAndMoonTableElementsBuilder setMoonString(String moonString) {
            this.moonString = moonString;
            return this;
        }

        /**
         * Creates a new instance from the current values on every call. Later setter calls
         * reassign only the builder's fields, so objects already built keep what they were given,
         * and the builder can be adjusted and built again.
         */
        public SunAndMoonTableElements build() {
            return new SunAndMoonTableElements(sunAndMoonFromModel, sunsetHourString, sunrieHourString, dayLength, moonPhaseIconRes, moonString);
        }
    }
}
