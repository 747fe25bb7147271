package it.zalravex.realmeteo;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
