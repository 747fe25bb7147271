package it.zalravex.realmeteo.datamodel.mainweather.windspeed;

/**
 * Interfaccia che definisce un valore di vento convertibile
 */

public interface ConvertibleWindSpeedValue {
    /**
     * Each implementation takes meters per second and returns its own unit.
     */
    double getConvertedValue();
}
