package it.zalravex.realmeteo.widget.bigweekly;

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
 * Handles the configuration Activity of the RealMeteoBigWeeklyWidget
 */
public class RealMeteoBigWeeklyWidgetConfigureActivity extends Activity {

    /**
     * General class variables
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Butter knife views injection
     */
    @Bind(R.id.setup_widget_big_weekly_confirm_city_btn)
    AppCompatButton confirmButton;
    @Bind(R.id.setup_widget_big_weekly_city_list)
    RadioGroup setupCitiesListContainer;
    @Bind(R.id.setup_widget_big_weekly_add_background)
    AppCompatCheckBox backgroundEnabledCheckbox;

    /**
     * Position of the checked radio button in the group, which equals the city's index in
     * RealmManager.getAllCities(). It starts at 0, matching the first button that is pre-checked.
     */
    private int mCheckedPosition;

    /**
     * Overridden method that is launched when the Activity starts
     * setup the activity, checks if there's been one or more entries on
     * where the user should chose the cities
     *
     * @param icicle saved instance state
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.real_meteo_big_weekly_widget_configure);
        ButterKnife.bind(this);
        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, leave the configuration.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Leaving here goes to the home screen with RESULT_CANCELED still set, so the widget
            // placement is dropped.
            onBackPressed();
        } else {
            int citieSize = RealmManager.getAllCities().size();
            if (citieSize == 0) {
                // With no saved cities there is nothing to choose, so placement is cancelled the
                // same way.
                onBackPressed();
            } else {
                if (citieSize == 1) {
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
                    for (int i = 0; i < citieSize; i++) {
                        AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
                        radioButton.setText(RealmManager.getAllCities().get(i).getShortCityName());
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = 10;
                        setupCitiesListContainer.addView(radioButton, i, layoutParams);
                        // The first entry is relabelled as the current location when it is the
                        // current-location entry, which the click handler also tells by its id.
                        if (i == 0) {
                            radioButton.setChecked(true);
                            if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
                                radioButton.setText(R.string.current_location_string);
                            }
                        }
                    }
                }

                // The position is kept, not the view id, because ids of buttons created in code do
                // not index the city list.
                setupCitiesListContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        View radio = group.findViewById(checkedId);
                        mCheckedPosition = group.indexOfChild(radio);
                    }
                });
                confirmButton.setOnClickListener(mOnClickListener);
            }
        }

    }

    /**
     * Overridden method that listen for back press during the configuration process
     * Close the app and press the home button, this will drop the widget
     */
    @Override
    public void onBackPressed() {
        // Besides finishing, this brings the home screen forward. It is used both for cancelling
        // and after a confirmed setup.
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finish();
    }

    /**
     * Listener bound to the confirm btn
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The current-location entry stores its key in both coordinate slots, which
            // getWidgetCityId later collapses back to that key.
            if (RealmManager.getAllCities().get(mCheckedPosition).getCityId().equals("CurrentLocationPrimaryKey")) {
                saveCoordPrefWeekly(RealMeteoApplication.getAppContext(), mAppWidgetId, "CurrentLocationPrimaryKey"
                        , "CurrentLocationPrimaryKey", backgroundEnabledCheckbox.isChecked());
            } else {
                City city = RealmManager.getAllCities().get(mCheckedPosition);
                saveCoordPrefWeekly(RealMeteoBigWeeklyWidgetConfigureActivity.this, mAppWidgetId, city.getLatitude(),
                        city.getLongitude(), backgroundEnabledCheckbox.isChecked());
            }

            // The first refresh of the new widget is started here, before RESULT_OK is returned.
            int[] widgetsIds = {mAppWidgetId};
            final Intent intent = new Intent(RealMeteoApplication.getAppContext(), UpdateBigWeeklyWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
            RealMeteoApplication.getAppContext().startService(intent);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            // RESULT_OK is already set, so leaving through onBackPressed keeps the widget placed.
            onBackPressed();
        }
    };

    /**
     * Method that stores the coordinates of the selected city in the shared pref of the widget
     *
     * @param context      to use for storing
     * @param appWidgetId  widget id to be stored
     * @param latitude     latitude of the city selected
     * @param longitude    longitude of the city selected
     * @param backgroundEnabled to store if the widget will be translucent
     */
    static void saveCoordPrefWeekly(Context context, int appWidgetId, String latitude, String longitude, boolean backgroundEnabled) {
        // The file name and the keys "appwidget_<id>" and "BackGroundappwidget_<id>" must match
        // the load and delete methods. The "lat:" and "lon:" prefixes are what the extract methods
        // strip, e.g. "lat:45.46" and "lon:9.19".
        SharedPreferences.Editor prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget", Context.MODE_PRIVATE).edit();
        Set<String> coordinate = new LinkedHashSet<String>();
        coordinate.add("lat:" + latitude);
        coordinate.add("lon:" + longitude);
        prefs.putStringSet("appwidget_" + appWidgetId, coordinate);
        prefs.putBoolean("BackGroundappwidget_" + appWidgetId, backgroundEnabled);
        prefs.apply();
    }

    /**
     * Load method for the prefs
     *
     * @param context     to user to load the prefs
     * @param appWidgetId widget ID of the prefs to load
     * @return city selected by the user
     */
    static Set<String> loadCoordPrefWeekly(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget", Context.MODE_PRIVATE);
        // Returns null for a widget never configured or already deleted; the extract methods then
        // throw on it.
        Set<String> widgetCityCoordinate = prefs.getStringSet("appwidget_" + appWidgetId, null);
        if (widgetCityCoordinate == null) {
            widgetCityCoordinate = null;
        }
        return widgetCityCoordinate;
    }

    /**
     * Load method for the prefs
     *
     * @param context     to user to load the prefs
     * @param appWidgetId widget ID of the prefs to load
     * @return boolean if the transparent background is enabled
     */
    static boolean loadBackgroundPreferences(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget", Context.MODE_PRIVATE);
        // A widget with no stored choice defaults to false.
        return prefs.getBoolean("BackGroundappwidget_" + appWidgetId, false);
    }

    /**
     * Utility method that delete the Pref file of a widget if one is deleted by the user
     *
     * @param context     to user to load the prefs
     * @param appWidgetId widget ID that has been deleted
     */
    static void deleteCoordPrefWeekly(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget", Context.MODE_PRIVATE).edit();
        prefs.remove("appwidget_" + appWidgetId);
        prefs.remove("BackGroundappwidget_" + appWidgetId);
        prefs.apply();
    }

    /**
     * Utility method to extract the longitude from the stored coordinate set
     * @param coordinate coordinate set
     * @return Longitude of the city
     */
    public static String extractLongitude(Set<String> coordinate) {
        // Needs at least two entries. The order read back is not relied on, so each entry is
        // checked for its tag; "lon:9.19" gives "9.19".
        String cord1 = (String) coordinate.toArray()[0];
        String cord2 = (String) coordinate.toArray()[1];
        String longitude;
        // skip the 4 chars "lon:" prefix
        if (cord1.contains("lon"))
            longitude = cord1.substring(4, cord1.length());
        else
            longitude = cord2.substring(4, cord2.length());

        return longitude;
    }

    /**
     * Utility method to extract the latitude from the stored coordinate set
     * @param coordinate coordinate set
     * @return Latitude of the city
     */
    public static String extractLatitude(Set<String> coordinate) {
        // Same rule as extractLongitude; "lat:45.46" gives "45.46".
        String cord1 = (String) coordinate.toArray()[0];
        String cord2 = (String) coordinate.toArray()[1];
        String latitude;
        // skip the 4 chars "lat:" prefix
        if (cord1.contains("lat"))
            latitude = cord1.substring(4, cord1.length());
        else
            latitude = cord2.substring(4, cord2.length());

        return latitude;
    }

    /**
     * Utility method to extract the cityId from the stored coordinates
     * @param context Context from which the method is called
     * @param appWidgetId id of the widget
     * @return String that represent the city
     */
    public static String getWidgetCityId(Context context, int appWidgetId) {
        // A missing set or one with fewer than two entries throws inside the extract methods and
        // ends as null.
        try {
            Set<String> coordinate = RealMeteoBigWeeklyWidgetConfigureActivity.loadCoordPrefWeekly(context, appWidgetId);
            String latitude = RealMeteoBigWeeklyWidgetConfigureActivity.extractLatitude(coordinate);
            String longitude = RealMeteoBigWeeklyWidgetConfigureActivity.extractLongitude(coordinate);
            // The id is latitude followed by longitude, e.g. "45.46" and "9.19" give "45.469.19",
            // which the DELETE_CITY handler compares with the removed city's id. For the current
            // location both parts are the key, so the doubled string is collapsed to one key.
            String cityId = latitude.concat(longitude);
            if (cityId.contains("CurrentLocationPrimaryKey")) {
                cityId = "CurrentLocationPrimaryKey";
            }
            return cityId;
        } catch (Exception e) {
            // missing or malformed prefs: no city id
        }
        return null;
    }

}
