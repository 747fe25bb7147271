// Stand-in for Play Services' com.google.android.gms.wearable.DataApi: a put is delivered to this app's listener service (see README).
package com.google.android.gms.wearable;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DataApi {

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Bundle extras = new Bundle();
        extras.putBundle(WearableListenerService.EXTRA_DATA, request.data);
        Wearable.deliver(client, Wearable.DATA_CHANGED, Wearable.LOCAL_NODE, request.path, extras);
        return new PendingResult<>(new DataItemResult());
    }

    public static class DataItemResult {

        public Status getStatus() {
            return new Status();
        }
    }
}
