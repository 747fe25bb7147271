// Stand-in for Play Services' com.google.android.gms.wearable.Node (see README).
package com.google.android.gms.wearable;

public class Node {

    private final String id;

    Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
