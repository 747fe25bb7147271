// Stand-in for Realm's io.realm.RealmConfiguration: nothing to configure for the in-memory store (see README).
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
