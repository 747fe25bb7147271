package it.zalravex.realmeteo.datamodel.mainweather.windspeed;

/**
 * Classe che definisce una velocità del vento in miglia/h
 */

public class MilesWindSpeed implements ConvertibleWindSpeedValue {
    private double windSpeed;

    public MilesWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public double getConvertedValue() {
        // m/s to mph: 10 m/s × 2.23694 gives about 22.37.
        return windSpeed*2.23694;
    }
}
