/*
 * Configures one big general widget. It lists the saved cities as radio buttons, and on confirm it
 * stores the chosen coordinates and a background flag under keys built from the widget id. It then
 * starts UpdateBigGeneralWidgetService for that widget and returns RESULT_OK. The static helpers
 * read and delete the same preferences file, which the widget provider uses to map its widgets to
 * cities. The confirm listener is attached only when a valid widget id and at least one city are
 * found; otherwise the screen closes through onBackPressed.
 */
package it.zalravex.realmeteo.widget.biggeneral;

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

// * Configurazione iniziale widget big
public class RealMeteoBigGeneralWidgetConfigureActivity extends Activity {
	/**
	 * Stays INVALID_APPWIDGET_ID when the launching intent has no EXTRA_APPWIDGET_ID, and onCreate
	 * then closes the screen.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	@Bind(R.id.setup_widget_big_general_city_list)
	RadioGroup setupCitiesListContainer;
	@Bind(R.id.setup_widget_big_general_confirm_city_btn)
	AppCompatButton confirmButton;
	@Bind(R.id.setup_widget_big_general_add_background)
	AppCompatCheckBox backgroundEnabledCheckbox;
	/**
	 * True only when launched with "widgetEditFromService" set; leaving the screen then also opens
	 * the home screen.
	 */
	private boolean fromWidgetService;
	private int mCheckedPosition;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Set first so that any exit before confirm reports RESULT_CANCELED, and the host then
		// does not keep the new widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.real_meteo_widget_big_general_configure);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
				mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager
						.INVALID_APPWIDGET_ID);
			}
			if (extras.containsKey("widgetEditFromService")) {
				fromWidgetService = extras.getBoolean("widgetEditFromService");
			} else {
				fromWidgetService = false;
			}
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			onBackPressed();
		} else {
			// Zero saved cities leaves nothing to pick, so the screen closes. One city gives a
			// single pre-checked row, and more cities give one row per city with row 0
			// pre-checked.
			int citieSize = RealmManager.getAllCities().size();
			if (citieSize == 0) {
				onBackPressed();
			} else {
				// Una sola città: un solo radio button già selezionato
				if (citieSize == 1) {
					AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
					// The current-location entry is recognised by the id
					// "CurrentLocationPrimaryKey" and shown with a localized label instead of a
					// city name.
					if (RealmManager.getAllCities().get(0).getCityId().equals("CurrentLocationPrimaryKey")) {
						radioButton.setChecked(true);
						radioButton.setText(R.string.current_location_string);
					} else {
						radioButton.setChecked(true);
						radioButton.setText(RealmManager.getAllCities().get(0).getShortCityName());
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
							.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.topMargin = 10;
					setupCitiesListContainer.addView(radioButton, 0, layoutParams);
				} else {
					// Imposta i radio button con le città salvate su realm
					for (int i = 0; i < citieSize; i++) {
						// Row i is inserted at group index i, so a row's position matches the
						// city's list index, which mOnClickListener relies on.
						AppCompatRadioButton radioButton = new AppCompatRadioButton(this);
						radioButton.setText(RealmManager.getAllCities().get(i).getShortCityName());
						radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
								.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.topMargin = 10;
						setupCitiesListContainer.addView(radioButton, i, layoutParams);
						// Current location, when saved, always at 0
						if (i == 0) {
							// Pre-checking row 0 matches mCheckedPosition's starting value of 0,
							// so confirming without touching the list picks the first city.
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
						// mCheckedPosition is the row's position in the group. It matches the city's
						// index in RealmManager.getAllCities() because rows are added in list
						// order. It stays 0 until the user picks another row.
						mCheckedPosition = group.indexOfChild(radio);
					}
				});
				// click for the confirm button
				confirmButton.setOnClickListener(mOnClickListener);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When opened with widgetEditFromService, the home screen is also started as this activity
		// finishes.
		if (fromWidgetService) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
		}
		finish();
	}

	/**
	 * Resolves the chosen city from mCheckedPosition, saves it, asks the service to redraw this
	 * one widget, then reports success and closes.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int[] widgetsIds = new int[1];
			// salva tra le pref la città più l'id del widget alla quale è associata, usata dal widget per
			// recuperare i dati
			// la chiave è la coppia lat, long
			if (RealmManager.getAllCities().get(mCheckedPosition).getCityId().equals("CurrentLocationPrimaryKey")) {// if current location checked
				// For current location the key itself is stored as both latitude and longitude,
				// which makes getWidgetCityId later return the key instead of coordinates.
				saveCoordinatePref(RealMeteoApplication.getAppContext(), mAppWidgetId, "CurrentLocationPrimaryKey",
						"CurrentLocationPrimaryKey", backgroundEnabledCheckbox.isChecked());
			} else {// if custom location checked
				City city = RealmManager.getAllCities().get(mCheckedPosition);
				// Other cities store their latitude and longitude strings, for example "45.46" and
				// "9.19".
				saveCoordinatePref(RealMeteoBigGeneralWidgetConfigureActivity.this, mAppWidgetId, city.getLatitude(),
						city.getLongitude(), backgroundEnabledCheckbox.isChecked());
			}
			// update the widget
			widgetsIds[0] = mAppWidgetId;
			Intent widgetUpdateService = new Intent(RealMeteoApplication.getAppContext(),
					UpdateBigGeneralWidgetService.class);
			widgetUpdateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetsIds);
			RealMeteoApplication.getAppContext().startService(widgetUpdateService);
			// Set the result to RESULT_OK and return
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			// RESULT_OK with the widget id tells the host that configuration succeeded; it is set
			// before onBackPressed so that finish delivers it.
			setResult(RESULT_OK, resultValue);
			onBackPressed();
		}
	};

	// Write the coordinates and the background flag to the SharedPreferences object.
	static void saveCoordinatePref(Context context, int appWidgetId, String latitude, String longitude, boolean
			checked) {
		// Every helper uses one private preferences file named after the provider class, with keys
		// per widget: id 42 uses "appwidget_42" and "BackGroundappwidget_42".
		SharedPreferences.Editor prefs = context.getSharedPreferences(RealMeteoBigGeneralWidget.class.getName(),
				Context.MODE_PRIVATE).edit();
		// The "lat:" and "lon:" prefixes let the two values be told apart whatever order the
		// stored set comes back in; the extract methods strip these four characters.
		Set<String> coordinate = new LinkedHashSet<>();
		coordinate.add("lat:" + latitude);
		coordinate.add("lon:" + longitude);
		// Reconfiguring a widget overwrites its previous entry.
		prefs.putStringSet("appwidget_" + appWidgetId, coordinate);
		prefs.putBoolean("BackGround" + "appwidget_" + appWidgetId, checked);
		prefs.apply();
	}

	// Load the coordinates from SharedPreferences.
	static Set<String> loadCoordinatePref(Context context, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(RealMeteoBigGeneralWidget.class.getName(), Context
				.MODE_PRIVATE);
		// Gives null when the widget has no saved entry, and callers must handle that.
		Set<String> widgetCityCoordinate = prefs.getStringSet("appwidget_" + appWidgetId, null);
		if (widgetCityCoordinate != null) {
			return widgetCityCoordinate;
		} else {
			return null;
		}
	}

	/**
	 * Gives false when no flag was saved for the widget.
	 */
	static boolean loadBackgroundPreferences(Context context, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(RealMeteoBigGeneralWidget.class.getName(), Context
				.MODE_PRIVATE);
		return prefs.getBoolean("BackGround" + "appwidget_" + appWidgetId, false);
	}

	// Delete the coordinates and the background flag from SharedPreferences.
	static void deleteCoordinatePref(Context context, int appWidgetId) {
		// Both of the widget's keys are removed in one edit.
		SharedPreferences.Editor prefs = context.getSharedPreferences(RealMeteoBigGeneralWidget.class.getName(),
				Context.MODE_PRIVATE).edit();
		prefs.remove("appwidget_" + appWidgetId);
		prefs.remove("BackGround" + "appwidget_" + appWidgetId);
		prefs.apply();
	}

	/**
	 * Reads the first two elements, picks the one containing "lon" (otherwise the second) and
	 * drops its four-character prefix: "lon:9.19" becomes "9.19". A null or one-element set
	 * throws.
	 */
	public static String extractLongitude(Set<String> coordinate) {
		String value1 = (String) coordinate.toArray()[0];
		String value2 = (String) coordinate.toArray()[1];
		// lon: + valore
		// gets the value from a string array
		return value1.contains("lon") ? value1.substring(4, value1.length()) : value2.substring(4, value2.length());
	}

	/**
	 * Same rule for "lat": "lat:45.46" becomes "45.46"; if the first element lacks "lat", the
	 * second one is used.
	 */
	public static String extractLatitude(Set<String> coordinate) {
		String value1 = (String) coordinate.toArray()[0];
		String value2 = (String) coordinate.toArray()[1];
		// lat: + valore
		// gets the value from a string array
		return value1.contains("lat") ? value1.substring(4, value1.length()) : value2.substring(4, value2.length());
	}

	/**
	 * Builds the id that the provider's DELETE_CITY branch compares against. Any exception, such
	 * as the null set of a widget with no saved entry, is swallowed and null is returned.
	 */
	public static String getWidgetCityId(Context context, int widgetId) {
		String widgetCityId = null;
		try {
			Set<String> coordinate = loadCoordinatePref(context, widgetId);
			String latitude = extractLatitude(coordinate);
			String longitude = extractLongitude(coordinate);
			// Latitude and longitude are joined without a separator: "45.46" and "9.19" give
			// "45.469.19".
			widgetCityId = latitude.concat(longitude);
			// A current-location entry joins to the key written twice, so it is reduced to a
			// single "CurrentLocationPrimaryKey".
			if (widgetCityId.contains("CurrentLocationPrimaryKey")) {
				widgetCityId = "CurrentLocationPrimaryKey";
			} else {
				widgetCityId = latitude.concat(longitude);
			}
		} catch (Exception ignored) {

		}
		return widgetCityId;
	}
}
