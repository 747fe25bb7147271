/*
 * A started, unbound service. Each start clears earlier location requests. It then passes each
 * usable provider's last known fix through onLocationChanged and registers for updates from that
 * provider. onLocationChanged keeps the best fix seen in memory and writes it through
 * RealmManager. With START_NOT_STICKY the system does not restart the service after killing it,
 * and onDestroy unregisters the listener.
 */
package it.zalravex.realmeteo.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import it.zalravex.realmeteo.datamodel.db.LastKnowLocation;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.ui.adapter.MainFragmentAdapter;
import it.zalravex.realmeteo.utils.Helper;
import it.zalravex.realmeteo.utils.PermissionManager;

/**
 * Follows the device location and stores every better fix as the last known location; the first one
 * refreshes the open pages. The network provider is used with either location permission, GPS only
 * with the fine one and outside battery saving. In battery-saving mode ("batterySaving" extra true)
 * updates are requested far less often.
 */
public class LocationService extends Service implements LocationListener {

    private static final String BATTERY_SAVING_LOCATION_KEY = "batterySaving";
    /**
     * 120000 ms, passed as the third argument of Helper.isBetterLocation.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Normal mode asks for updates about every 60000 ms and after 50 m of movement; battery saving
     * asks for 1800000 ms (30 min) and 1000 m.
     */
    private static final long MIN_TIME_MILLIS = 1000 * 60;
    private static final float MIN_DISTANCE_METERS = 50;
    private static final long BATTERY_SAVING_MIN_TIME_MILLIS = 1000 * 60 * 30;
    private static final float BATTERY_SAVING_MIN_DISTANCE_METERS = 1000;

    private LocationManager locationManager;
    /**
     * Best fix of this service instance only; it starts null, so the first non-null fix is
     * compared against null.
     */
    private Location bestLocation;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reads as normal mode.
        boolean batterySaving = intent != null && intent.getBooleanExtra(BATTERY_SAVING_LOCATION_KEY, false);
        long minTime = batterySaving ? BATTERY_SAVING_MIN_TIME_MILLIS : MIN_TIME_MILLIS;
        float minDistance = batterySaving ? BATTERY_SAVING_MIN_DISTANCE_METERS : MIN_DISTANCE_METERS;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Clears the listener from an earlier start, so a second start in another mode replaces
        // the request instead of adding one.
        locationManager.removeUpdates(this);
        if ((PermissionManager.isCoarseLocationGranted() || PermissionManager.isFineLocationGranted())
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // getLastKnownLocation can return null; onLocationChanged drops null, so a provider
            // with no cached fix just waits for updates.
            onLocationChanged(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
        }
        // GPS is skipped in battery saving even with the fine permission: with batterySaving true
        // and both permissions, only the network provider is used, at 30 min and 1000 m.
        if (!batterySaving && PermissionManager.isFineLocationGranted()
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix rejected against the current best changes nothing: nothing is stored and nothing
        // is refreshed.
        if (location == null || !Helper.isBetterLocation(location, bestLocation, TWO_MINUTES)) {
            return;
        }
        bestLocation = location;
        LastKnowLocation lastKnowLocation = new LastKnowLocation();
        lastKnowLocation.setLatitude(String.valueOf(location.getLatitude()));
        lastKnowLocation.setLongitude(String.valueOf(location.getLongitude()));
        // Read before the write, because once a location is stored this check would no longer see
        // null; this is what limits the refresh to the first stored fix.
        boolean firstPosition = RealmManager.readLastKnowLocation() == null;
        RealmManager.updateLastKnowLocation(lastKnowLocation);
        // the open pages only read the position when they refresh
        if (firstPosition && MainFragmentAdapter.instance != null) {
            MainFragmentAdapter.instance.refreshEverything();
        }
    }

    /**
     * Provider changes are ignored: a provider enabled later adds no updates until the service is
     * started again.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
