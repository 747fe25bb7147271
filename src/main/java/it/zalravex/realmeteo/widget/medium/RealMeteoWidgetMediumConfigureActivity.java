/*
 * Lets the user pick one saved city, or the current-location entry, plus a background option for a
 * single medium widget, and stores the choice in SharedPreferences under that widget's id.
 * onCreate adds one radio button per city in list order, so the checked index later picks the same
 * city from RealmManager.getAllCities(). Confirming writes the preferences, starts
 * UpdateMediumWidgetService for this widget and returns RESULT_OK. The static helpers read the
 * same keys back for the service: the location is kept as a two-entry set of "lat:" and "lon:"
 * strings, and getWidgetCityId rebuilds from it the key used to find the city.
 */
package it.zalravex.realmeteo.widget.medium;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
 * The configuration screen for the {@link it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium RealMeteoWidgetMedium}
 * AppWidget.
 */
public class RealMeteoWidgetMediumConfigureActivity extends Activity {

    @Bind(R.id.setup_widget_medium_city_list)
    RadioGroup setupCitiesListContainer;
    @Bind(R.id.setup_widget_medium_confirm_city_btn)
    AppCompatButton confirmButton;
    @Bind(R.id.setup_widget_medium_add_background)
    AppCompatCheckBox backgroundEnabledCheckbox;
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent carries no widget id, and in that case
     * onCreate leaves at once.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Index of the checked radio button, which is also the index into getAllCities(). Only the
     * group's listener changes it.
     */
    private int mCheckedPosition;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set first so that leaving by any path other than confirm reports a cancellation, and the
        // host then drops the widget being placed.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.real_meteo_widget_medium_configure);

        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // onBackPressed finishes this activity and opens the home screen, and the result is
            // still RESULT_CANCELED.
            onBackPressed();
        } else {
            int citieSize = RealmManager.getAllCities().size();

            //There is no city saved, so go back
            if (citieSize == 0) {
                // With no saved cities there is nothing to pick, so the screen closes with the
                // cancel result.
                onBackPressed();
            } else {
                //Only one city is available
                if (citieSize == 1) {
                    AppCompatRadioButton myRadioButton = new AppCompatRadioButton(this);
                    // The current-location entry is recognised by its id and shown with a
                    // localized label instead of a city name.
                    if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                        myRadioButton.setChecked(true);
                        myRadioButton.setText(R.string.current_location_string);
                    } else {
                        myRadioButton.setChecked(true);
                        myRadioButton.setText(RealmManager.getAllCities().get(0).getShortCityName());
                    }

                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = 10;
                    setupCitiesListContainer.addView(myRadioButton, 0, lp);

                    //The user has more than 1 city and can choose from it
                } else {
                    // Button i is added at index i, so a child's index in the group equals its
                    // city's index in the list.
                    for (int i = 0; i < citieSize; i++) {
                        AppCompatRadioButton myRadioButton = new AppCompatRadioButton(this);
                        myRadioButton.setText(RealmManager.getAllCities().get(i).getShortCityName());
                        myRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = 10;
                        setupCitiesListContainer.addView(myRadioButton, i, lp);
                        // The first row is always preselected, and labelled as the current
                        // location when it is the current-location entry. The confirm handler
                        // tells that entry by its id too.
                        if (i == 0) {
                            myRadioButton.setChecked(true);
                            if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                                myRadioButton.setText(R.string.current_location_string);
                            }
                        }
                    }
                }

                // This listener is registered after the first row is preselected, so that
                // preselection never reaches it. mCheckedPosition keeps its default 0, which matches the
                // checked row.
                setupCitiesListContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        View radioButton = group.findViewById(checkedId);
                        // Turns the checked view id into a child index. For example, choosing the
                        // third button sets mCheckedPosition to 2.
                        mCheckedPosition = group.indexOfChild(radioButton);
                    }
                });
                confirmButton.setOnClickListener(mOnClickListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finish();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The service takes an array of ids, so this single id is wrapped in a one-element
            // array.
            int[] widgets = new int[1];

            // The current-location entry stores the marker string in both latitude and longitude,
            // so either field can be checked later.
            if (RealmManager.getAllCities().get(mCheckedPosition).getCityId().equals("CurrentLocationPrimaryKey")) { //user chose the current location
                //a constant string is saved as coordinate; the service resolves it to the last known location
                saveCoordinateForWidget(RealMeteoApplication.getAppContext(), mAppWidgetId, "CurrentLocationPrimaryKey", "CurrentLocationPrimaryKey", backgroundEnabledCheckbox.isChecked());
            } else {
                    // The city's latitude and longitude strings are stored unchanged, and
                    // getWidgetCityId later joins them to rebuild the lookup key.
                    City city = RealmManager.getAllCities().get(mCheckedPosition);
                    saveCoordinateForWidget(RealMeteoWidgetMediumConfigureActivity.this, mAppWidgetId, city.getLatitude(), city.getLongitude(), backgroundEnabledCheckbox.isChecked());
                }
            // The preferences are written before the service starts because the service reads them
            // back through getWidgetCityId. apply() updates the in-memory values at once, even
            // though the disk write happens later.
            widgets[0] = mAppWidgetId;

            //Start to update the UI
            Intent refreshIntent = new Intent(RealMeteoApplication.getAppContext(), UpdateMediumWidgetService.class);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgets);
            RealMeteoApplication.getAppContext().startService(refreshIntent);

            // RESULT_OK together with the widget id tells the host that configuration succeeded,
            // replacing the cancel result set in onCreate.
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            onBackPressed();
        }
    };


    // Write the coordinates and the background choice to the SharedPreferences object for this widget
    static void saveCoordinateForWidget(Context context, int appWidgetId, String latitude, String longitude, boolean bgEnabled) {
        // All widgets share one preferences file. Each widget owns the keys "appwidget_<id>" and
        // "BackGroundappwidget_<id>".
        SharedPreferences.Editor prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium", Context.MODE_PRIVATE).edit();
        Set<String> coordinates = new LinkedHashSet<>();
        // The "lat:" and "lon:" prefixes keep the two entries apart even when both values are
        // equal, as they are with the current-location marker, so the set always holds two
        // strings.
        coordinates.add("lat:" + latitude);
        coordinates.add("lon:" + longitude);
        prefs.putStringSet("appwidget_" + appWidgetId, coordinates);
        prefs.putBoolean("BackGroundappwidget_" + appWidgetId, bgEnabled);
        prefs.apply();
    }

    // Read the coordinates from the SharedPreferences object for this widget.
    // Returns null if nothing is saved
    static Set<String> loadCoordinateForWidget(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium", Context.MODE_PRIVATE);
        Set<String> coordinate = prefs.getStringSet("appwidget_" + appWidgetId, null);
        return (coordinate != null) ? coordinate : null;
    }

    static boolean loadBackgroundPreferences(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium", Context.MODE_PRIVATE);
        // Defaults to false, so a widget with no stored choice gets no background image.
        return prefs.getBoolean("BackGroundappwidget_" + appWidgetId, false);
    }

    static void deleteCoordPref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium", Context.MODE_PRIVATE).edit();
        // Removes both keys of this widget and leaves other widgets' entries untouched.
        prefs.remove("appwidget_" + appWidgetId);
        prefs.remove("BackGroundappwidget_" + appWidgetId);
        prefs.apply();
    }

    public static String extractLongitude(Set<String> settingsToExtractLon) {
        // Iteration order is not relied on: the entry containing "lon" is chosen, and substring(4)
        // drops the four-character prefix. For example, {"lat:45.46", "lon:9.19"} yields "9.19".
        String settings1 = (String) settingsToExtractLon.toArray()[0];
        String settings2 = (String) settingsToExtractLon.toArray()[1];
        return settings1.contains("lon") ? settings1.substring(4, settings1.length()) : settings2.substring(4, settings2.length());
    }

    public static String extractLatitude(Set<String> settingsToExtractLat) {
        // Works like extractLongitude, but picks the "lat:" entry instead, so the same set yields
        // "45.46".
        String settings1 = (String) settingsToExtractLat.toArray()[0];
        String settings2 = (String) settingsToExtractLat.toArray()[1];
        return settings1.contains("lat") ? settings1.substring(4, settings1.length()) : settings2.substring(4, settings2.length());
    }

    public static String getWidgetCityId(Context context, int appWidgetId) {
        String cityId;
        String latitude;
        String longitude;
        try {
            Set<String> prefCoordinates = loadCoordinateForWidget(context, appWidgetId);
            latitude = RealMeteoWidgetMediumConfigureActivity.extractLatitude(prefCoordinates);
            longitude = RealMeteoWidgetMediumConfigureActivity.extractLongitude(prefCoordinates);
            // For a saved city the key is the latitude followed by the longitude, so "45.46" and
            // "9.19" give "45.469.19". If either part holds the current-location marker, the
            // marker itself is returned.
            cityId = (latitude + longitude).contains("CurrentLocationPrimaryKey") ? "CurrentLocationPrimaryKey" : latitude + longitude;
        } catch (Exception e) {
            return null;
        }
        return cityId;
    }
}
