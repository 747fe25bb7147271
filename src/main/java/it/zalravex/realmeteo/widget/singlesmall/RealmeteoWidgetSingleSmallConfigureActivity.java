package it.zalravex.realmeteo.widget.singlesmall;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.TypedValue;
import android.view.View;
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
 * The configuration screen for the {@link RealmeteoWidgetSingleSmall RealmeteoWidgetSingleSmall} AppWidget.
 */
public class RealmeteoWidgetSingleSmallConfigureActivity extends AppCompatActivity {

    @Bind(R.id.setup_widget_city_list)
    RadioGroup setupCitiesListContainer;
    @Bind(R.id.setup_widget_confirm_city_btn)
    AppCompatButton confirmButton;
    @Bind(R.id.setup_widget_single_small_add_background)
    AppCompatCheckBox backgroundEnabledCheckbox;
    /**
     * Child index in the radio group, not a view id; the default 0 matches the first button, which
     * is pre-checked.
     */
    private int mCheckedPosition;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The index is read at the same position of getAllCities(), so button order must
            // match that list. The current-location entry stores the fixed key in both the lat
            // and lon slots.
            if (RealmManager.getAllCities().get(mCheckedPosition).getCityId().equals("CurrentLocationPrimaryKey")) {
                // user selected current location
                saveCoordinateForWidget(RealMeteoApplication.getAppContext(), mAppWidgetId, "CurrentLocationPrimaryKey",
                        "CurrentLocationPrimaryKey",backgroundEnabledCheckbox.isChecked());
            } else {
                // user selected others
                City city = RealmManager.getAllCities().get(mCheckedPosition);
                saveCoordinateForWidget(RealmeteoWidgetSingleSmallConfigureActivity.this, mAppWidgetId, city.getLatitude(),
                        city.getLongitude(),backgroundEnabledCheckbox.isChecked());
            }



            // Starts the service for this one widget so it is drawn right after configuration.
            int[] widgetsIds = {mAppWidgetId};
            Intent intent = new Intent(RealMeteoApplication.getAppContext(), UpdateSingleSmallWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
            RealMeteoApplication.getAppContext().startService(intent);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // RESULT_OK with the widget id tells the host to keep the widget; it must be set
            // before the activity closes.
            setResult(RESULT_OK, resultValue);

            // The override below also sends the user to the home screen.
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // our out if the user backs our of the activity without selecting a city
        setResult(RESULT_CANCELED);

        setContentView(R.layout.realmeteo_widget_singlesmall_configure);
        // Must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing extra leaves INVALID_APPWIDGET_ID, which ends the activity below with
            // RESULT_CANCELED still set.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            onBackPressed();
        } else {
            // getAllCities() is called again for each lookup, so its order must stay the same
            // between calls for the indexes to match.
            int citieSize = RealmManager.getAllCities().size();
            // If there is no city, finish with an error
            if (citieSize == 0) {
                onBackPressed();
            } else {
                if (citieSize == 1) {
                    // only one location, display the only city (or current location)
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
                    if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                        // only one city and it is current location
                        // as we do not have city name set it temporary to string current location
                        radioButton.setChecked(true);
                        radioButton.setText(R.string.current_location_string);
                    } else {
                        // only one city and it isn't current location
                        radioButton.setChecked(true);
                        radioButton.setText(RealmManager.getAllCities().get(0).getShortCityName());
                    }
                    // create top margin
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // topMargin is in pixels, not dp.
                    layoutParams.topMargin = 10;
                    setupCitiesListContainer.addView(radioButton, 0, layoutParams);
                } else {
                    // we have more than 1 location
                    for (int i = 0; i < citieSize; i++) {

                        AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
                        radioButton.setText(RealmManager.getAllCities().get(i).getShortCityName());
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // create top margin
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = 10;
                        // Inserting at position i keeps each child's index equal to its list
                        // position, which mCheckedPosition relies on.
                        setupCitiesListContainer.addView(radioButton, i, layoutParams);
                        // check the first button, the current location when saved, as default
                        if (i == 0) {
                            radioButton.setChecked(true);
                            if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                                radioButton.setText(R.string.current_location_string);
                            }
                        }
                    }
                }


                setupCitiesListContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        View radio = group.findViewById(checkedId);
                        // Converts the view id to a position, because the click handler indexes
                        // getAllCities() by position.
                        mCheckedPosition = group.indexOfChild(radio);
                    }
                });

                confirmButton.setOnClickListener(mOnClickListener);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // switch to launcher minimizing the config app
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
        finish();
    }

    // Write the coordinates and background setting to the SharedPreferences object for this widget
    static void saveCoordinateForWidget(Context context, int appWidgetId, String latitude, String longitude,boolean isBackgroundEnabled) {
        // Per widget, "appwidget_<id>" holds {"lat:<lat>", "lon:<lon>"} and
        // "BackGroundappwidget_<id>" holds the flag; for example id 7 with 45.46 and 9.19 gives
        // {"lat:45.46", "lon:9.19"}.
        SharedPreferences.Editor prefs = context.getSharedPreferences(RealmeteoWidgetSingleSmall.class.getName(), Context.MODE_PRIVATE).edit();
        // create string set from lat and long
        Set<String> coordinate = new LinkedHashSet<>();
        // The prefixes let the readers tell the two entries apart without relying on set order;
        // substring(4) strips them.
        coordinate.add("lat:" + latitude);
        coordinate.add("lon:" + longitude);

        prefs.putStringSet("appwidget_" + appWidgetId, coordinate);
        prefs.putBoolean("BackGroundappwidget_" + appWidgetId,isBackgroundEnabled);
        // apply() updates the in-memory preferences at once, so the service started right after
        // can already read them.
        prefs.apply();
    }


    // Read the coordinates from the SharedPreferences object for this widget.
    // If there is no preference saved, return null.
    static Set<String> loadCoordinateForWidget(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(RealmeteoWidgetSingleSmall.class.getName(), Context.MODE_PRIVATE);
        Set<String> widgetCityCoordinate = prefs.getStringSet("appwidget_" + appWidgetId, null);
        if (widgetCityCoordinate == null)
            widgetCityCoordinate = null;
        return widgetCityCoordinate;
    }

    static boolean loadBackgroundPreferences(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(RealmeteoWidgetSingleSmall.class.getName(), Context.MODE_PRIVATE);
        // Defaults to false, so no background image unless it was chosen.
        return prefs.getBoolean("BackGroundappwidget_"+appWidgetId, false);
    }

    static void deleteCoordinate(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(RealmeteoWidgetSingleSmall.class.getName(), Context.MODE_PRIVATE).edit();
        prefs.remove("appwidget_" + appWidgetId);
        prefs.remove("BackGroundappwidget_" + appWidgetId);
        prefs.apply();
    }

    public static String extractLongitude(Set<String> coordinate) {
        // The set must hold at least two entries; a null set throws. For example "lon:9.19" yields
        // "9.19".
        String coord1 = (String) coordinate.toArray()[0];
        String coord2 = (String) coordinate.toArray()[1];
        String longitude;
        // check which is longitude
        if (coord1.contains("lon")) {
            // top member of set is longitude
            longitude = coord1.substring(4, coord1.length());
        } else {
            // second member of set is longitude
            longitude = coord2.substring(4, coord2.length());
        }
        return longitude;
    }

    public static String extractLatitude(Set<String> coordinate) {
        // Same rules as extractLongitude, keyed on "lat".
        String coord1 = (String) coordinate.toArray()[0];
        String coord2 = (String) coordinate.toArray()[1];
        String latitude;
        // check which is latitude
        if (coord1.contains("lat")) {
            // top member of set is latitude
            latitude = coord1.substring(4, coord1.length());
        } else {
            // second member of set is latitude
            latitude = coord2.substring(4, coord2.length());
        }
        return latitude;
    }

    /**
     * Returns null when the widget has no saved coordinates, because the extract calls throw and
     * the exception is ignored. For example 45.46 and 9.19 give "45.469.19"; the service looks the
     * city up with this id.
     */
    public static String getWidgetCityId(Context context, int widgetId) {
        String cityId = null;
        try {
            // get coordinate from shared preferences
            Set<String> sharedPreferencesCoordinate = loadCoordinateForWidget(context, widgetId);
            String latitude = extractLatitude(sharedPreferencesCoordinate);
            String longitude = extractLongitude(sharedPreferencesCoordinate);
            // create the unique city id from combination of lat and lon,
            // unless it is the current location which has a fixed id
            if (latitude.concat(longitude).contains("CurrentLocationPrimaryKey")) {
                // it is a current location widget, so we have to use the
                // fixed id
                cityId = "CurrentLocationPrimaryKey";
            } else {
                // it is not a current location, so we can use lat + lon to get the city id
                cityId = latitude.concat(longitude);
            }
        } catch (Exception ignored) {

        }
        return cityId;
    }

}
