package cn.ixvatia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
