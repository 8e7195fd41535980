/*
 * Hosts the game's fragments in R.id.fragment_container and sets up analytics and both ad SDKs,
 * forwarding each lifecycle callback to Chartboost. Keeps the screen fullscreen: whenever the
 * status bar reappears, hideUiRunnable is scheduled three seconds later, and focus changes cancel
 * or reapply the hiding. On a fresh start it picks the first fragment from the game mode and
 * progress saved in GamePrefs. A back press goes first to a BackHandler fragment, and the activity
 * finishes instead of popping the last back-stack entry.
 */
package melon.studio.triviaapp;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import melon.studio.triviaapp.navigation.FragmentNavigator;
import melon.studio.triviaapp.preferences.GamePrefs;

public class MainActivity extends Activity {
    private FirebaseAnalytics analytics;
    private View contentView;

    /**
     * Kept as a single field so removeCallbacks can cancel the exact instance that postDelayed
     * queued.
     */
    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            hideSystemUi();
        }
    };

    private void hideSystemUi() {
        // The LAYOUT flags keep the content laid out behind the status bar, so hiding or showing
        // the bar does not resize the views.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                          View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getFragmentManager().findFragmentById(R.id.fragment_container);
        // handleBackPress is called only when the fragment implements BackHandler, and a true
        // result consumes the press.
        if (frag instanceof BackHandler && ((BackHandler) frag).handleBackPress()) {
            return;
        }
        // When one entry remains, popping it would leave the container empty, so the activity
        // finishes instead.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        // Chartboost
        Chartboost.startWithAppId(this,
            "YOUR_CHARTBOOST_APP_ID",
            "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(this);
        Chartboost.setAutoCacheAds(true);
        Chartboost.setShouldRequestInterstitialsInFirstSession(true);

        // Admob
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        setContentView(R.layout.main_activity);

        contentView = findViewById(R.id.content_main);
        contentView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the status bar has become visible.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    contentView.postDelayed(hideUiRunnable, 3000);
                } else {
                    contentView.removeCallbacks(hideUiRunnable);
                }
            }
        });
        hideSystemUi();

        ImageView background = findViewById(R.id.background);
        // The cast requires app_background to be a BitmapDrawable; only the blurred copy is shown.
        Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.app_background)).getBitmap();
        background.setImageBitmap(BitmapBlur.blur(this, bmp));

        // After recreation the FragmentManager restores its own fragments, so adding one here
        // would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment;
            int gameMode = GamePrefs.getInstance().getGameMode();
            // Progress in the saved mode resumes play. For example, mode 1 with word index 3 opens
            // PlayFragment, while mode 2 with item index 0 opens the menu.
            if (gameMode == 1 &&
                GamePrefs.getInstance().getWordIndex() > 0) {
                fragment = new PlayFragment();
            } else if (gameMode == 2 &&
                       GamePrefs.getInstance().getItemIndex() > 0) {
                fragment = new PlayFragment();
            } else {
                fragment = new MenuFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            new FragmentNavigator(getFragmentManager()).showFragment(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (contentView != null) {
            // Dropping the pending delayed hide prevents a stale callback; on regaining focus the
            // UI is hidden immediately instead.
            contentView.removeCallbacks(hideUiRunnable);
            if (hasFocus) hideSystemUi();
        }
    }
}
