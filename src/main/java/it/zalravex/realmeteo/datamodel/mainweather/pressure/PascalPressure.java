package it.zalravex.realmeteo.datamodel.mainweather.pressure;

/**
 * Classe che definisce una Pressione convertita in Pascal
 */

public class PascalPressure implements ConvertiblePressureValue {
    private double pressure;

    public PascalPressure(double pressure) {
        this.pressure = pressure;
    }

    @Override
    public double getConvertedValue() {
        // 1 hPa is 100 Pa, so 1013.25 hPa gives 101325.
        return pressure*100;
    }
}
