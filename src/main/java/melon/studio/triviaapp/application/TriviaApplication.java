/*
 * Initializes Fresco and stores the application Context in AppContext when the process starts.
 */
package melon.studio.triviaapp.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class TriviaApplication extends Application {
    private void initialize() {
        Fresco.initialize(this);
        // This must run before GamePrefs is first touched, because its constructor reads this
        // Context.
        AppContext.setContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }
}
