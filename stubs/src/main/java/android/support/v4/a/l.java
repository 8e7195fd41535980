package android.support.v4.a;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (shrunk name l), handing on to the
 * platform's Activity.
 */
public class l extends Activity {
    /** Its fragment manager. */
    public p f() {
        return new p(getFragmentManager());
    }

    /** Finishes the activity. */
    public void a() {
        finish();
    }
}
