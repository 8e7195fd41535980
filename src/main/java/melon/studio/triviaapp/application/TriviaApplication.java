package melon.studio.triviaapp.application;

import android.app.Application;

import com.facebook.drawee.a.a.c;

public class TriviaApplication extends Application {
    private void initialize() {
        c.a(this);
        AppContext.setContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }
}
