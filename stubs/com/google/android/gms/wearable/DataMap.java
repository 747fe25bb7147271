// Stand-in for Play Services' com.google.android.gms.wearable.DataMap: a view on a Bundle (see README).
package com.google.android.gms.wearable;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Values live in a Bundle; a list of DataMaps is kept there as a list of their Bundles, so the
 * whole map travels as one Bundle.
 */
public class DataMap {

    private final Bundle bundle;

    public DataMap() {
        this(new Bundle());
    }

    private DataMap(Bundle bundle) {
        this.bundle = bundle;
    }

    static DataMap fromBundle(Bundle bundle) {
        return new DataMap(bundle);
    }

    Bundle toBundle() {
        return bundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putFloat(String key, float value) {
        bundle.putFloat(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (DataMap dataMap : value) {
            bundles.add(dataMap.bundle);
        }
        bundle.putParcelableArrayList(key, bundles);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public float getFloat(String key) {
        return bundle.getFloat(key);
    }

    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public ArrayList<DataMap> getDataMapArrayList(String key) {
        ArrayList<Bundle> bundles = bundle.getParcelableArrayList(key);
        if (bundles == null) {
            return null;
        }
        ArrayList<DataMap> dataMaps = new ArrayList<>();
        for (Bundle item : bundles) {
            dataMaps.add(new DataMap(item));
        }
        return dataMaps;
    }
}
