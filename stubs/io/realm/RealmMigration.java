// Stand-in for Realm's io.realm.RealmMigration: never run by the in-memory store (see README).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
