package com.pelsara.RemoteController;

/** Written by hand: the Android build would generate it, Maven does not. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
