package it.zalravex.realmeteo.datamodel.mainweather.temperature;

/**
 * Classe che definisce una temperatura convertita in °F
 */
public class FarenheitTemperature implements ConvertibleTemperatureValue {
    private double temperature;

    public FarenheitTemperature(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public double getConvertedValue() {
        // °C to °F: 20 × 1.8 + 32 gives 68.
        return (temperature*1.8) + 32.0;
    }
}
