// Stand-in for Realm's io.realm.Sort: the sort order of findAllSorted (see README).
package io.realm;

public enum Sort {
    ASCENDING
}
