package com.jz.video;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
