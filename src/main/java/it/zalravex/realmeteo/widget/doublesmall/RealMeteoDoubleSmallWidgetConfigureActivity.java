/*
 * Configuration screen shown when a double-small widget is placed, plus the static per-widget
 * settings store the provider reads. onCreate lists the saved cities as radio buttons, tracks the
 * checked position, and on confirm saves that city and the background choice under the widget id,
 * starts UpdateDoubleSmallWidgetService for that id and returns RESULT_OK. Settings live in one
 * SharedPreferences file as a two-entry string set "appwidget_<id>" of "lat:"/"lon:" prefixed
 * values and a boolean "BackGroundappwidget_<id>". The current-location entry stores its key in
 * place of both values, which getWidgetCityId turns back into that key.
 */
package it.zalravex.realmeteo.widget.doublesmall;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.persistence.RealmManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The configuration screen for the {@link RealMeteoDoubleSmallWidget RealMeteoDoubleSmallWidget} AppWidget.
 */
public class RealMeteoDoubleSmallWidgetConfigureActivity extends Activity {

    @Bind(R.id.setup_widget_doublesmall_city_list)
    RadioGroup setupCitiesListContainer;

    @Bind(R.id.setup_widget_doublesmall_confirm_city_btn)
    Button confirmButton;

    @Bind(R.id.setup_widget_doublesmall_add_background)
    AppCompatCheckBox backgroundEnabledCheckbox;

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no widget id, and then onCreate
     * leaves without building the list.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Position of the checked radio button. 0 is also the value when the user never changes the
     * selection. The current-location entry stores its key instead of coordinates.
     */
    private int mCheckedPosition;

    /**
     * The checked position indexes straight into RealmManager.getAllCities(), so it only holds
     * while the radio buttons are added in that list's order, as onCreate does.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            int[] widgetsIds = new int[1];

            // For the current-location entry the key is written as both latitude and longitude,
            // giving the set {"lat:CurrentLocationPrimaryKey", "lon:CurrentLocationPrimaryKey"}.
            if (RealmManager.getAllCities().get(mCheckedPosition).getCityId().equals("CurrentLocationPrimaryKey")) {
                saveCoordinateForWidget(RealMeteoApplication.getAppContext(), mAppWidgetId, "CurrentLocationPrimaryKey", "CurrentLocationPrimaryKey", backgroundEnabledCheckbox.isChecked());
            } else {
                City city = RealmManager.getAllCities().get(mCheckedPosition);
                saveCoordinateForWidget(RealMeteoDoubleSmallWidgetConfigureActivity.this,
                        mAppWidgetId,
                        city.getLatitude(),
                        city.getLongitude(),
                        backgroundEnabledCheckbox.isChecked());
            }

            // Do the update in the background
            widgetsIds[0] = mAppWidgetId;

            Intent svcIntent = new Intent(RealMeteoApplication.getAppContext(), UpdateDoubleSmallWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
            // Start the service
            RealMeteoApplication.getAppContext().startService(svcIntent);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            // The same widget id goes back with RESULT_OK; until this point the result set in
            // onCreate is RESULT_CANCELED.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            // Leaves through the overridden onBackPressed, which also opens the home screen.
            onBackPressed();

        }

    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so that any early exit below, a missing widget id or an empty city list,
        // reports the configuration as cancelled.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.real_meteo_widget_double_small_configure);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            onBackPressed();
        } else {
            // Zero cities closes the screen; one city gets a single pre-checked button with
            // default text size; more get one 16sp button per city.
            int citieSize = RealmManager.getAllCities().size();
            if (citieSize == 0) {
                onBackPressed();
            } else if (citieSize == 1) {

                AppCompatRadioButton radioButton = new AppCompatRadioButton(this);

                if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                    radioButton.setChecked(true);
                    radioButton.setText(R.string.current_location_string);
                } else {
                    radioButton.setChecked(true);
                    radioButton.setText(RealmManager.getAllCities().get(0).getShortCityName());
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 10;
                setupCitiesListContainer.addView(radioButton, 0, layoutParams);

            } else {
                // Each button is inserted at index i so child position i matches city i, which the
                // checked-position listener and the confirm handler both depend on.
                for (int i = 0; i < citieSize; i++) {
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
                    radioButton.setText(RealmManager.getAllCities().get(i).getShortCityName());
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 10;
                    setupCitiesListContainer.addView(radioButton, i, layoutParams);

                    // With two or more cities, entry 0 is shown as current location when it is
                    // the current-location entry, whatever its short name.
                    if (i == 0) {
                        radioButton.setChecked(true);
                        if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                            radioButton.setText(R.string.current_location_string);
                        }
                    }
                }
            }

            setupCitiesListContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    View rb = group.findViewById(checkedId);
                    // The child index is kept rather than checkedId because it is what matches the
                    // city's position in getAllCities().
                    mCheckedPosition = group.indexOfChild(rb);
                }
            });

            confirmButton.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the home screen after the normal back handling, then finishes, so every exit,
        // confirmed or cancelled, ends there.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finish();
    }

    // Write the coordinates and the background choice to the SharedPreferences object for this widget
    static void saveCoordinateForWidget(Context context, int appWidgetId, String latitude, String longitude, boolean checked) {
        // Every helper below uses this same file name; changing it in one place loses settings
        // written by the others.
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                "it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget", Context.MODE_PRIVATE).edit();
        Set<String> coordinate = new LinkedHashSet<>();
        coordinate.add("lat:" + latitude);
        coordinate.add("lon:" + longitude);

        // Saving again for the same id replaces both keys, so reconfiguring a widget overwrites
        // its settings rather than adding to them.
        prefs.putStringSet("appwidget_" + appWidgetId, coordinate);
        prefs.putBoolean("BackGroundappwidget_" + appWidgetId, checked);
        prefs.apply();
    }

    // Read the coordinates from the SharedPreferences object for this widget.
    // If there is no preference saved, return null
    static Set<String> loadCoordinateForWidget(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(
                "it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget", Context.MODE_PRIVATE);
        // Null when nothing was saved for this id, for example after deleteCoordinate.
        Set<String> widgetCityCoordinate = prefs.getStringSet("appwidget_" + appWidgetId, null);
        if (widgetCityCoordinate != null) {
            return widgetCityCoordinate;
        } else {
            return null;
        }
    }

    static boolean loadBackgroundPreferences(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(
                "it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget", Context.MODE_PRIVATE);
        // Defaults to false, so a widget with no saved settings reads as having no background.
        return prefs.getBoolean("BackGroundappwidget_" + appWidgetId, false);
    }

    static void deleteCoordinate(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                "it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget", Context.MODE_PRIVATE).edit();
        prefs.remove("appwidget_" + appWidgetId);
        prefs.remove("BackGroundappwidget_" + appWidgetId);
        prefs.apply();
    }

    public static String extractLongitude(Set<String> coordinate) {
        // Needs at least two entries and doesn't rely on set order; the prefix test picks the
        // right one and substring(4) drops the four-character "lon:" prefix, so {"lat:45.4",
        // "lon:9.2"} gives "9.2".
        String first = (String) coordinate.toArray()[0];
        String second = (String) coordinate.toArray()[1];
        return first.contains("lon") ? first.substring(4, first.length()) : second.substring(4, second.length());
    }

    public static String extractLatitude(Set<String> coordinate) {
        String first = (String) coordinate.toArray()[0];
        String second = (String) coordinate.toArray()[1];
        // Same lookup for the "lat:" entry; the set {"lat:45.4", "lon:9.2"} gives "45.4".
        return first.contains("lat") ? first.substring(4, first.length()) : second.substring(4, second.length());
    }

    public static String getWidgetCityId(Context context, int appWidgetId) {
        String widgetCityId = null;
        try {
            Set<String> coordinate = loadCoordinateForWidget(context, appWidgetId);
            String lat = extractLatitude(coordinate);
            String lng = extractLongitude(coordinate);
            // Joins latitude and longitude as the city id, so "45.4" and "9.2" give "45.49.2"; if
            // either holds the current-location key, the key itself is returned. A missing set or
            // one with fewer than two entries throws inside the try and yields null.
            widgetCityId = lat.concat(lng).contains("CurrentLocationPrimaryKey") ? "CurrentLocationPrimaryKey" : lat.concat(lng);
        } catch (Exception e) {
            widgetCityId = null;
        }
        return widgetCityId;
    }
}
