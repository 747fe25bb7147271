// Stand-in for Realm's io.realm.RealmResults: a list of query results (see README).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.remove(object);
        }
        clear();
        return true;
    }
}
