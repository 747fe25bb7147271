// Stand-in for Play Services' com.google.android.gms.wearable.MessageEvent: a delivered message (see README).
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String path;

    MessageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
