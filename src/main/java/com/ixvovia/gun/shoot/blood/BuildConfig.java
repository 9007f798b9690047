package com.ixvovia.gun.shoot.blood;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
