// Stand-in for Fabric's io.fabric.sdk.android.Kit: a service Fabric starts (see README).
package io.fabric.sdk.android;

public abstract class Kit {
}
