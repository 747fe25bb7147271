package it.zalravex.realmeteo.datamodel.mainweather.temperature;

/**
 * Classe che definisce una temperatura convertita in °C
 */

public class CelsiusTemperature implements ConvertibleTemperatureValue {
    private double temperature;

    public CelsiusTemperature(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public double getConvertedValue() {
        // Input is already in °C and is returned unchanged; the Fahrenheit class converts from it.
        return temperature;
    }
}
