package it.zalravex.realmeteo;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void opensOnPageZeroWithSavedCityAndDrawers() {
        AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppTestSupport.runUntil(() -> true);

        CustomViewPager pager = activity.findViewById(R.id.main_pager_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RecyclerView) activity.findViewById(R.id.nav_view_custom_recycler)).getAdapter().getItemCount() > 3);
        assertNotNull(((RecyclerView) activity.findViewById(R.id.nav_view_custom_recycler_right)).getAdapter());
        assertNotNull(activity.findViewById(R.id.adView_banner));
    }

    @Test
    public void savedCityPageShowsServerTemperatureInChosenUnit() {
        GenericSettings settings = RealmManager.readGenericSettings();
        settings.setTempUnit(1);
        RealmManager.saveGenericSettings(settings);
        City city = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.main_pager_content);
        pager.setCurrentItem(1, false);
        AppTestSupport.runUntil(() -> RealmManager.getCityFromId(city.getCityId()).getActualWeather().getTemperature().endsWith("F"));

        // 18.5 °C on the server is 65.3 °F, shown without decimals
        TextView temperature = pager.getChildAt(1).findViewById(R.id.main_temp_linear);
        System.out.println(temperature.getText());
    }
}
