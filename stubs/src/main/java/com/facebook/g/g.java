package com.facebook.g;

/**
 * Stand-in for Rebound's SpringListener (shrunk name g), called with the app's own spring.
 */
public interface g {
    /** On each update. */
    void a(e spring);

    /** At rest. */
    void b(e spring);

    /** On activation. */
    void c(e spring);

    /** On an end-state change. */
    void d(e spring);
}
