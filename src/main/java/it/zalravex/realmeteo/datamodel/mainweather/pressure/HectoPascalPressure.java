package it.zalravex.realmeteo.datamodel.mainweather.pressure;

/**
 * Classe che definisce una Pressione convertita in Ettopascal
 */

public class HectoPascalPressure implements ConvertiblePressureValue {
    private double pressure;

    public HectoPascalPressure(double pressure) {
        this.pressure = pressure;
    }

    @Override
    public double getConvertedValue() {
        // Input is already in hPa, so it is returned unchanged.
        return pressure;
    }
}
