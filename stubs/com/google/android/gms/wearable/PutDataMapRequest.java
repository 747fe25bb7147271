// Stand-in for Play Services' com.google.android.gms.wearable.PutDataMapRequest (see README).
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        // The path is not checked here, while the library demands one leading slash.
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").path(path).build();
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.toBundle());
    }
}
