// Stand-in for Realm's io.realm.FieldAttribute: field flags of the migration (see README).
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
