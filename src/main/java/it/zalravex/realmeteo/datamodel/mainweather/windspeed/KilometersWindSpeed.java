package it.zalravex.realmeteo.datamodel.mainweather.windspeed;

/**
 * Classe che definisce una velocità del vento in km/h
 */

public class KilometersWindSpeed implements ConvertibleWindSpeedValue {
    private double windSpeed;

    public KilometersWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public double getConvertedValue() {
        // m/s to km/h: 10 m/s × 3.6 gives 36.
        return windSpeed*3.6;
    }
}
