// Stand-in for Play Services' com.google.android.gms.wearable.MessageApi: a message is delivered to this app's listener service (see README).
package com.google.android.gms.wearable;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class MessageApi {

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        Bundle extras = new Bundle();
        extras.putByteArray(WearableListenerService.EXTRA_DATA, data);
        // Any node id reaches this app, while the library fails for unknown nodes.
        Wearable.deliver(client, Wearable.MESSAGE_RECEIVED, nodeId, path, extras);
        return new PendingResult<>(new SendMessageResult());
    }

    public static class SendMessageResult {

        public Status getStatus() {
            // Always a success here, while the library's status can report a failure.
            return new Status();
        }
    }
}
