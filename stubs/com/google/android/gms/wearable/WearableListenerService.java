// Stand-in for Play Services' com.google.android.gms.wearable.WearableListenerService: turns the data layer's intents into callbacks (see README).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.util.Collections;

/**
 * Started by Wearable.deliver with an intent holding the action, the path and the data: a
 * DataMap's Bundle for DATA_CHANGED, the message bytes for MESSAGE_RECEIVED.
 */
public abstract class WearableListenerService extends Service {

    static final String EXTRA_PATH = "path";
    static final String EXTRA_DATA = "data";

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent.getStringExtra(EXTRA_PATH);
        if (Wearable.DATA_CHANGED.equals(intent.getAction())) {
            Uri uri = new Uri.Builder().scheme("wear").authority(Wearable.LOCAL_NODE).path(path).build();
            DataItem dataItem = new DataItem(uri, DataMap.fromBundle(intent.getBundleExtra(EXTRA_DATA)));
            onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(dataItem))));
        } else if (Wearable.MESSAGE_RECEIVED.equals(intent.getAction())) {
            onMessageReceived(new MessageEvent(path));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
