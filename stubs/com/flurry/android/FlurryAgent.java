// Stand-in for Flurry's com.flurry.android.FlurryAgent: analytics that only log (see README).
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled;
    private static boolean sessionActive;
    private static FlurryAgentListener listener;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setFlurryAgentListener(FlurryAgentListener flurryAgentListener) {
        listener = flurryAgentListener;
    }

    /**
     * The session is active at once; the listener hears of it on the main looper, so one set
     * right after init is told too.
     */
    public static void init(Context context, String apiKey) {
        sessionActive = true;
        log("session started");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSessionStarted();
                }
            }
        });
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void logEvent(String eventId) {
        log("event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + parameters);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
