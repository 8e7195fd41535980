/*
 * Shows the end-of-game screen: the victory image resized to 90% of the screen width, the label
 * for the game mode stored in GamePrefs, the elapsed time from QuizAssets, and a restart button
 * that navigates back to the menu. A particle emitter built in onCreateView starts a burst from
 * the screen centre on every resume and is cancelled on pause. onDestroyView clears both
 * view-bound fields.
 */
package melon.studio.triviaapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;

import melon.studio.triviaapp.navigation.FragmentNavigator;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.data.QuizAssets;
import melon.studio.triviaapp.util.TimeFormatter;

public class FinaleFragment extends Fragment {
    private ImageView victorySign;
    private ParticleSystem emitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.finale_fragment, container, false);

        victorySign = root.findViewById(R.id.victory_sign);

        // The image has no measured size until layout, so the resize waits for the first pre-draw
        // pass.
        ViewTreeObserver vto = victorySign.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so setLayoutParams triggering a new layout
                // does not run the resize again on every later frame.
                victorySign.getViewTreeObserver().removeOnPreDrawListener(this);

                // The measured aspect ratio is kept. For example, a 400x200 image gives a ratio of
                // 2; on a 1080-pixel-wide screen the width becomes 972 and the height 486.
                float ratio = (float) victorySign.getWidth() / victorySign.getHeight();
                int width = victorySign.getResources().getDisplayMetrics().widthPixels;
                width = Math.round(0.9f * width);
                int height = Math.round(width / ratio);

                ViewGroup.LayoutParams layoutParams = victorySign.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                victorySign.setLayoutParams(layoutParams);

                // Returning false cancels this frame, so the image is first drawn at its new size
                // rather than the old one.
                return false;
            }
        });

        String gameModeText = "";
        int gameMode = GamePrefs.getInstance().getGameMode();
        switch (gameMode) {
            case 1:
                gameModeText = getString(R.string.game_mode_champions_label);
                break;
            case 2:
                gameModeText = getString(R.string.game_mode_items_label);
                break;
            // Any stored mode other than 1 or 2 throws here, so the view is never created.
            default:
                throw new UnsupportedOperationException("Unknown game mode");
        }
        TextView gameModeLabel = root.findViewById(R.id.game_mode_label);
        gameModeLabel.setText(gameModeText);

        String stringDuration = getString(R.string.final_timer, TimeFormatter.formatDuration(QuizAssets.getElapsedTime()));
        TextView finalTimer = root.findViewById(R.id.final_timer);
        finalTimer.setText(stringDuration);

        View restartButton = root.findViewById(R.id.restart_button);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentNavigator(getFragmentManager()).showFragment(new MenuFragment());
            }
        });

        // At most 60 particles exist at once, each living 3000 ms, and they are drawn inside
        // R.id.emitter_host.
        emitter = new ParticleSystem(getActivity(), 60, R.drawable.challenger_icon, 3000,
                                     R.id.emitter_host)
            .setSpeedModuleAndAngleRange(0.1f, 0.3f, 0, 360)
            .setRotationSpeed(144f)
            .setAcceleration(0.00005f, 90)
            .setFadeOut(500L);

        return root;
    }

    @Override
    public void onDestroyView() {
        // onResume() and onPause() dereference both fields, so they must not run after this.
        super.onDestroyView();
        emitter = null;
        victorySign = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        int width = victorySign.getResources().getDisplayMetrics().widthPixels;
        int height = victorySign.getResources().getDisplayMetrics().heightPixels;
        // Emits continuously at 15 particles per second from the centre of the display until
        // onPause cancels it.
        emitter.emit(width / 2, height / 2, 15);
    }

    @Override
    public void onPause() {
        super.onPause();

        emitter.cancel();
    }
}
