package com.org.kaZep.main.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
