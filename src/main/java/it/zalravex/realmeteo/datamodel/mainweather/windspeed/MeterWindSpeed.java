package it.zalravex.realmeteo.datamodel.mainweather.windspeed;

/**
 * Classe che definisce una velocità del vento in m/s
 */

public class MeterWindSpeed implements ConvertibleWindSpeedValue {
    private double windSpeed;

    public MeterWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public double getConvertedValue() {
        // Input is already in m/s and is returned unchanged.
        return windSpeed;
    }
}
