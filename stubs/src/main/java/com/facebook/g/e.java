package com.facebook.g;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * Stand-in for Rebound's Spring (shrunk name e), handing on to com.facebook.rebound.Spring.
 */
public class e {
    private final Spring spring;

    e(Spring spring) {
        this.spring = spring;
    }

    /** Sets the config. */
    public e a(f config) {
        spring.setSpringConfig(config.config);
        return this;
    }

    /** Sets overshoot clamping. */
    public e a(boolean clamping) {
        spring.setOvershootClampingEnabled(clamping);
        return this;
    }

    /** Adds a listener, which is called with this spring. */
    public e a(final g listener) {
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring s) {
                listener.a(e.this);
            }

            @Override
            public void onSpringAtRest(Spring s) {
                listener.b(e.this);
            }

            @Override
            public void onSpringActivate(Spring s) {
                listener.c(e.this);
            }

            @Override
            public void onSpringEndStateChange(Spring s) {
                listener.d(e.this);
            }
        });
        return this;
    }

    /** Sets the current value. */
    public e a(double value) {
        spring.setCurrentValue(value);
        return this;
    }

    /** Sets the end value. */
    public e b(double value) {
        spring.setEndValue(value);
        return this;
    }

    /** The current value. */
    public double c() {
        return spring.getCurrentValue();
    }

    /** The end value. */
    public double d() {
        return spring.getEndValue();
    }

    /** Whether the spring is at rest. */
    public boolean h() {
        return spring.isAtRest();
    }

    /** Destroys the spring. */
    public void a() {
        spring.destroy();
    }
}
