// Stand-in for Play Services' com.google.android.gms.gcm.GoogleCloudMessaging: the token scope (see README).
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
