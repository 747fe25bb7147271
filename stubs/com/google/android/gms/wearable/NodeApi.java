// Stand-in for Play Services' com.google.android.gms.wearable.NodeApi: one connected node, this app (see README).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.List;

public class NodeApi {

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new PendingResult<>(new GetConnectedNodesResult());
    }

    public static class GetConnectedNodesResult {

        public List<Node> getNodes() {
            // Its id is the fixed "local", not a real device's node id.
            return Collections.singletonList(new Node(Wearable.LOCAL_NODE));
        }
    }
}
