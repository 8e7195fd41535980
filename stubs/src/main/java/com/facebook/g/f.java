package com.facebook.g;

import com.facebook.rebound.SpringConfig;

/**
 * Stand-in for Rebound's SpringConfig (shrunk name f), handing on to
 * com.facebook.rebound.SpringConfig.
 */
public class f {
    final SpringConfig config;

    private f(SpringConfig config) {
        this.config = config;
    }

    /** A config from bounciness and speed. */
    public static f b(double bounciness, double speed) {
        return new f(SpringConfig.fromBouncinessAndSpeed(bounciness, speed));
    }
}
