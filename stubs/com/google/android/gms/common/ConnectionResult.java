// Stand-in for Play Services' com.google.android.gms.common.ConnectionResult: a type only, as connecting never fails (see README).
package com.google.android.gms.common;

public class ConnectionResult {
}
