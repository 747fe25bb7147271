// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics: a crash-reporting kit that reports nothing (see README).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
