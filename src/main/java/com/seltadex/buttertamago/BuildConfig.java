package com.seltadex.buttertamago;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
