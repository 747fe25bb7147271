/*
 * Checks that a wind speed of 10 m/s shows correctly in every unit of the settings list, once
 * formatted and joined to that unit's label.
 */
package it.zalravex.realmeteo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.zalravex.realmeteo.datamodel.mainweather.windspeed.KilometersWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.MeterWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.MilesWindSpeed;
import it.zalravex.realmeteo.datamodel.mainweather.windspeed.NodesWindSpeed;
import it.zalravex.realmeteo.utils.Helper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

    @Test
    public void windInMetersPerSecondShowsInEveryUnitOfTheSettings() {
        String[] units = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wind_unit);
        double[] shown = {new KilometersWindSpeed(10).getConvertedValue(), new MilesWindSpeed(10).getConvertedValue(),
                new MeterWindSpeed(10).getConvertedValue(), new NodesWindSpeed(10).getConvertedValue()};
        // 10 m/s times 3.6 gives 36.0 km/h, times about 2.237 gives 22.4 mph and times about 1.944
        // gives 19.4 knots. Entry i of units must name the unit of shown[i].
        String[] expected = {"36.0 km/h", "22.4 mph", "10.0 m/s", "19.4 knots"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Helper.formatWindWithoutUnit(shown[i]) + " " + units[i]);
        }
    }
}
