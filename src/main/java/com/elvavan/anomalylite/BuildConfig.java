package com.elvavan.anomalylite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
