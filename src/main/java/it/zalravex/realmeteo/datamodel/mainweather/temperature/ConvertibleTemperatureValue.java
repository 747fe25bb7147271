package it.zalravex.realmeteo.datamodel.mainweather.temperature;

/**
 * Interfaccia che definisce un valore di temperatura convertibile
 */

public interface ConvertibleTemperatureValue {
    /**
     * Each implementation takes degrees Celsius and returns its own unit.
     */
    double getConvertedValue();
}
