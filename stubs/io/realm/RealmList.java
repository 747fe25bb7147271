// Stand-in for Realm's io.realm.RealmList: a plain list of linked objects (see README).
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public void deleteAllFromRealm() {
        for (E object : this) {
            Realm.remove(object);
        }
        clear();
    }
}
