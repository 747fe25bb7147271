/*
 * Shows the forecast for the device's last known location rather than for a chosen city. onCreate
 * obtains the LocationManager that getForecastFromServer and setupLocationManager query, and it
 * must run before onCreateView, which starts a fetch at once. Forecast fetching through the base
 * class is reached only while the network location provider is enabled. makeServerRequest then
 * asks the REST API using the stored coordinates; when no location is stored, it shows the
 * placeholder instead.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.network.WeatherLocationDataModel;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.utils.PermissionManager;

import java.util.Locale;

import retrofit.Callback;

public class CurrentLocationWeatherFragment extends BaseWeatherFragment {

    private LocationManager locationManager;

    /**
     * Stores cityId in the arguments under the key "cityId"; this class never reads it back, and
     * any reader must use the same key.
     */
    public static Fragment newInstance(final String cityId) {
        CurrentLocationWeatherFragment fragment = new CurrentLocationWeatherFragment();
        Bundle args = new Bundle();
        args.putString("cityId", cityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate because onCreateView calls getForecastFromServer, which
        // dereferences locationManager immediately.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fetch starts as soon as the base view is built, before this method returns it.
        getForecastFromServer();

        return view;
    }

    @Override
    public void makeServerRequest(final Callback<WeatherLocationDataModel> weatherLocationDataModelCallback) {
        // A stored location is the only case that builds a request; without one, no call is made
        // and the callback is never invoked.
        if (RealmManager.readLastKnowLocation() != null) {
            if ("production".equalsIgnoreCase("internal")) {
                debugApiCall.setVisibility(View.VISIBLE);
                debugApiCall.post(new Runnable() {
                    @Override
                    public void run() {
                        debugApiCall.setText(String.format(" http://api.weather-service.example/api/v1/weather/location?lat=%s&long=%s&lang=%s&geocoding=true&results=max",
                                RealmManager.readLastKnowLocation().getLatitude(),
                                RealmManager.readLastKnowLocation().getLongitude(),
                                Locale.getDefault().getLanguage()));
                    }
                });
            }
            // The arguments are, in order: latitude, longitude, the device language code, "true",
            // null, "max", the selected theme id, and finally the callback that receives the
            // result.
            RestManager.getRestManager().getWeatherLocationApi().getForecastFromCoordinates(RealmManager.readLastKnowLocation().getLatitude(),
                    RealmManager.readLastKnowLocation().getLongitude(), Locale.getDefault().getLanguage(), "true",
                    null, "max", SharedPreferencesManager.getSelectedThemeId(), weatherLocationDataModelCallback);
        } else {
            showPlaceholderLayout(true);
            // The permission text replaces the message only when either location permission is
            // missing; with both granted, the placeholder keeps whatever message it already had.
            if (!PermissionManager.isCoarseLocationGranted() || !PermissionManager.isFineLocationGranted()) {
                placeholderMessage.setText(R.string.no_location_permission_placeholder_message);
            }
        }
    }

    @Override
    public void setupMainValuesInUi() {
        super.setupMainValuesInUi();
        // Runs after the base class fills in the values, so the title icon ends up visible for
        // this fragment.
        titleIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupLocationManager() {
        // The placeholder's refresh controls stay hidden for this fragment whether or not the
        // placeholder is shown.
        placehodlerRefreshContainer.setVisibility((View.INVISIBLE));
        boolean showPlaceholder = true;
        // All three conditions must hold to hide the placeholder: the network provider is enabled
        // and both coarse and fine permissions are granted. For example, with both permissions
        // granted but the provider off, showPlaceholder stays true and the provider message below
        // is set.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && PermissionManager.isCoarseLocationGranted() && PermissionManager.isFineLocationGranted()) {
            showPlaceholder = false;
        }
        showPlaceholderLayout(showPlaceholder);
        if (showPlaceholder) {
            if (PermissionManager.isCoarseLocationGranted() && PermissionManager.isFineLocationGranted()) {
                placeholderMessage.setText(R.string.no_location_provider_message);
            } else {
                placeholderMessage.setText(R.string.no_location_permission_placeholder_message);
            }
        }
    }

    @Override
    public void getForecastFromServer() {
        // With the network provider disabled, this method fetches nothing and shows no placeholder
        // itself.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            super.getForecastFromServer();
        }
    }
}
