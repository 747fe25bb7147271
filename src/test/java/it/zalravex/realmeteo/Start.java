package it.zalravex.realmeteo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.service.ListenerService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. Runs the app's launcher activities against the back end
 * stand-in, prints the texts the screen shows and writes a PNG of it under target/.
 * Run with `mvn -q -B test -Dtest=Start#phone` or `-Dtest=Start#watch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void phone() throws Exception {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();

        // the device's position, and a city the user saved
        AppTestSupport.storePosition(45.07, 7.69);
        City milano = AppTestSupport.saveCity("Milano, Lombardia, Italia", 45.4642, 9.19, "1001", 1);

        // storage granted in the system settings, as the theme backgrounds need
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity phone = Robolectric.buildActivity(BaseActivity.class, launcherIntent(app, BaseActivity.class)).setup().get();
        AppTestSupport.runUntil(() -> RealmManager.readCurrentLocation().getActualWeather() != null && AppTestSupport.hasForecast(milano)
                && ((ImageView) phone.findViewById(R.id.main_weather_page_background)).getDrawable() != null
                && ((ImageView) phone.findViewById(R.id.zero_moon_phase_icon)).getDrawable() != null);

        show(phone, 480, 800, "phone.png");
    }

    @Test
    @Config(qualifiers = "w200dp-h200dp-round-xhdpi")
    public void watch() throws Exception {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();

        // as the phone would have it: two saved cities whose forecast the phone fetched
        AppTestSupport.phoneWithTwoForecasts();

        Intent launcher = launcherIntent(app, MainActivity.class);
        Activity watch = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        GridViewPager pager = watch.findViewById(R.id.watch_main_pager);
        // the data layer starts the app's ListenerService: run each one like Android does
        AppTestSupport.runUntil(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (ListenerService.class.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(ListenerService.class, intent).create().startCommand(0, 1);
                }
            }
            return pager.getAdapter() != null && pager.getChildCount() > 0;
        });

        System.out.println("Watch: " + pager.getAdapter().getColumnCount(0) + " pages");
        show(watch, 400, 400, "watch.png");
    }

    /** The manifest's launcher intent for this activity class. */
    private static Intent launcherIntent(Application app, Class<? extends Activity> activity) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activity.getName())) {
                return new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        throw new IllegalStateException("no launcher for " + activity.getName());
    }

    /** Lays the screen out at width x height px, prints its visible texts and writes it to target/fileName. */
    private static void show(Activity activity, int width, int height, String fileName) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    /** Prints the text of each visible TextView, in view tree order. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
