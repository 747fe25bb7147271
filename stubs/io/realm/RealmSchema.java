// Stand-in for Realm's io.realm.RealmSchema: schema changes have nothing to change in memory (see README).
package io.realm;

public class RealmSchema {

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }
}
