// Stand-in for Play Services' com.google.android.gms.common.api.Status: every call succeeds (see README).
package com.google.android.gms.common.api;

public class Status {

    public boolean isSuccess() {
        return true;
    }
}
