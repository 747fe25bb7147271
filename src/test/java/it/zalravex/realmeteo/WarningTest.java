package it.zalravex.realmeteo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.ui.views.CustomViewPager;
import it.zalravex.realmeteo.ui.views.WarningDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WarningTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    private static String warningShown(BaseActivity base, City city) {
        View page = base.getSupportFragmentManager().findFragmentByTag(city.getCityId()).getView();
        View button = page.findViewById(R.id.warning_weather_button);
        AppTestSupport.runUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarningDialog);
        return ((TextView) dialog.findViewById(R.id.warning_dialog_title)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.warning_dialog_text)).getText();
    }

    @Test
    public void cityWithWarningShowsTheButtonAndTheWarningText() {
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);
        City roma = AppTestSupport.saveCity("Roma, Lazio, Italia", 41.9028, 12.4964, "1003", 2);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ((CustomViewPager) base.findViewById(R.id.main_pager_content)).setCurrentItem(1, false);

        // a running warning: expires in 28 hours
        String shown = warningShown(base, milano);
        assertTrue(shown, shown.startsWith("Temporali|" + base.getString(R.string.warning_dialog_expires_prefix)));
        assertTrue(shown, shown.endsWith("Strong thunderstorms in the afternoon."));
        // a coming one: starts in 6 hours, lasts 36
        shown = warningShown(base, roma);
        assertTrue(shown, shown.startsWith("Vento forte|" + base.getString(R.string.warning_dialog_starts_prefix)));
        assertTrue(shown, shown.contains(base.getString(R.string.warning_dialog_expires_prefix)));
        assertTrue(shown, shown.contains("Wind gusts up to 70 km/h."));

    }
}
