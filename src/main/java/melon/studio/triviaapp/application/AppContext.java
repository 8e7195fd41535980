/*
 * Keeps one Context in a static field, set in TriviaApplication.onCreate; getContext returns null
 * before then.
 */
package melon.studio.triviaapp.application;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context ctx) {
        context = ctx;
    }
}
