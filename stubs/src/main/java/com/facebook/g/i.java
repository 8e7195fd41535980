package com.facebook.g;

import com.facebook.rebound.SpringSystem;

/**
 * Stand-in for Rebound's SpringSystem (shrunk name i), handing on to com.facebook.rebound.
 */
public class i {
    private final SpringSystem system;

    private i(SpringSystem system) {
        this.system = system;
    }

    /** Creates a spring system. */
    public static i c() {
        return new i(SpringSystem.create());
    }

    /** Creates a spring. */
    public e b() {
        return new e(system.createSpring());
    }
}
