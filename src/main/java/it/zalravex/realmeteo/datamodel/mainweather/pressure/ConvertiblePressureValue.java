package it.zalravex.realmeteo.datamodel.mainweather.pressure;

/**
 * Interfaccia che definisce un valore di pressione convertibile
 */

public interface ConvertiblePressureValue {
    /**
     * Each implementation takes hectopascals and returns its own unit.
     */
    double getConvertedValue();
}
