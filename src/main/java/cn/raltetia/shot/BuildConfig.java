package cn.raltetia.shot;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
