// Stand-in for Flurry's com.flurry.android.FlurryAgentListener (see README).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
