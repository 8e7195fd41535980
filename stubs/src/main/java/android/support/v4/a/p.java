package android.support.v4.a;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager (shrunk name p), handing on to the
 * platform's android.app.FragmentManager.
 */
public class p {
    private final FragmentManager manager;

    p(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public u a() {
        return new u(manager.beginTransaction());
    }

    /** The fragment in a container. */
    public k a(int containerId) {
        return (k) manager.findFragmentById(containerId);
    }

    /** The back-stack entry count. */
    public int c() {
        return manager.getBackStackEntryCount();
    }
}
