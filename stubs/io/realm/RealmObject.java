// Stand-in for Realm's io.realm.RealmObject: base class of the stored models (see README).
package io.realm;

public abstract class RealmObject {

    public void deleteFromRealm() {
        Realm.remove(this);
    }
}
