// Stand-in for Play Services' com.google.android.gms.common.api.Api: names an API given to the client builder (see README).
package com.google.android.gms.common.api;

public class Api {
}
