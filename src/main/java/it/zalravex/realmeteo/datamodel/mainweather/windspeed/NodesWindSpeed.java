package it.zalravex.realmeteo.datamodel.mainweather.windspeed;

/**
 * Classe che definisce una velocità del vento in nodi
 */

public class NodesWindSpeed implements ConvertibleWindSpeedValue {
    private double windSpeed;

    public NodesWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public double getConvertedValue() {
        // m/s scaled by 1.94384: 10 m/s gives about 19.44.
        return windSpeed*1.94384;
    }
}
