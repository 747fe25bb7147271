// Stand-in for Play Services' com.google.android.gms.wearable.PutDataRequest: a path and its data (see README).
package com.google.android.gms.wearable;

import android.os.Bundle;

public class PutDataRequest {

    final String path;
    final Bundle data;

    PutDataRequest(String path, Bundle data) {
        this.path = path;
        this.data = data;
    }
}
