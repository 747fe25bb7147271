// Stand-in for Play Services' com.google.android.gms.wearable.Wearable: a data layer delivered inside this app (see README).
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Phone and watch are this same app: what one side puts or sends starts the app's own
 * WearableListenerService, found through the manifest like the real data layer finds it.
 */
public class Wearable {

    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();

    /** The one connected node: this app. */
    static final String LOCAL_NODE = "local";

    static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    /**
     * On the main looper, starts each service of the app that takes this action for
     * wear://node/path, with an explicit intent carrying the path and the extras.
     */
    static void deliver(GoogleApiClient client, final String action, final String nodeId, final String path, final Bundle extras) {
        final Context context = client.getContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String uriPath = path.startsWith("/") ? path.substring(1) : path;
                Intent query = new Intent(action, Uri.parse("wear://" + nodeId + "/" + uriPath));
                query.setPackage(context.getPackageName());
                for (ResolveInfo info : context.getPackageManager().queryIntentServices(query, 0)) {
                    Intent intent = new Intent(action);
                    intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
                    intent.putExtra(WearableListenerService.EXTRA_PATH, path);
                    intent.putExtras(extras);
                    context.startService(intent);
                }
            }
        });
    }
}
