// Stand-in for Realm's io.realm.DynamicRealm: the migration's view of the store, which holds no old file (see README).
package io.realm;

import java.util.ArrayList;

public class DynamicRealm {

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    public RealmQuery<RealmObject> where(String className) {
        return new RealmQuery<>(new ArrayList<RealmObject>());
    }
}
