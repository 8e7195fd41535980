package android.support.v4.a;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentTransaction (shrunk name u), handing on to the
 * platform's android.app.FragmentTransaction.
 */
public class u {
    private final FragmentTransaction transaction;

    u(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Puts the fragment in the container, in place of the one there. */
    public u a(int containerId, k fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public u a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}
