/*
 * Shows the start menu with two mode buttons. Choosing one stores game mode 1 or 2 in GamePrefs,
 * resets the elapsed time for a fresh game, and drives a Rebound spring from 0 toward 1. While the
 * spring moves, onSpringUpdate maps its value onto the overlay's alpha, moves the title upward and
 * moves the buttons downward. When the spring settles, onSpringAtRest replaces the menu with
 * PlayFragment. The fragment is the spring's only listener and destroys the spring in
 * onDestroyView.
 */
package melon.studio.triviaapp;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import melon.studio.triviaapp.navigation.FragmentNavigator;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.data.QuizAssets;

public class MenuFragment extends Fragment implements SpringListener {
    /**
     * Low bounciness and low speed give a slow, gentle transition.
     */
    private static final SpringConfig springConfig = SpringConfig.fromBouncinessAndSpeed(3, 0.1);

    private View gameMenu;
    private View titleView;
    private ViewGroup buttonsContainer;
    private Spring spring;
    private int titleBottom;
    private int buttonsOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.menu_fragment, container, false);

        // Overshoot clamping treats the spring as finished once it reaches 1, so the mapped alpha
        // and offsets never pass their end values.
        this.spring = SpringSystem.create().createSpring().setSpringConfig(springConfig)
                .setOvershootClampingEnabled(true).addListener(this);

        ColorDrawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.backgroundOverlayColor));
        // mutate() keeps the alpha change from leaking into other drawables that share this
        // colour's state; the overlay starts fully transparent.
        bgDrawable.mutate().setAlpha(0);
        gameMenu = root.findViewById(R.id.game_menu);
        gameMenu.setBackgroundDrawable(bgDrawable);

        titleView = root.findViewById(R.id.title);
        buttonsContainer = root.findViewById(R.id.buttons_container);

        Button championsButton = root.findViewById(R.id.champions_button);
        championsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button ignores taps while the spring is moving, so a second tap cannot
                // restart the transition.
                if (MenuFragment.this.spring.isAtRest()) {
                    GamePrefs.getInstance().setGameMode(1);
                    // The elapsed time is reset only while currentIndex is 0, so a game already
                    // under way keeps its elapsed time.
                    if (QuizAssets.currentIndex() == 0) QuizAssets.setElapsedTime(0L);
                    MenuFragment.this.animateIn();
                }
            }
        });

        Button itemsButton = root.findViewById(R.id.items_button);
        itemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MenuFragment.this.spring.isAtRest()) {
                    GamePrefs.getInstance().setGameMode(2);
                    if (QuizAssets.currentIndex() == 0) QuizAssets.setElapsedTime(0L);
                    MenuFragment.this.animateIn();
                }
            }
        });

        return root;
    }

    private void animateIn() {
        // The distances are measured at tap time, when layout positions are real. For example, a
        // title with top 40 and height 120 gives 160, and shifting it by -160 puts its bottom edge
        // at the parent's top.
        titleBottom = titleView.getTop() + titleView.getHeight();
        // Shifting the container down by this amount moves its top to the root's bottom edge. For
        // example, a root bottom of 1800 and a container top of 1200 give 600.
        buttonsOffset = getView().getBottom() - buttonsContainer.getTop();
        spring.setEndValue(1.0);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // Spring callbacks can still arrive after the fragment is detached, when the views must
        // not be touched.
        if (isAdded()) {
            double value = spring.getCurrentValue();
            // A spring value of 0.5 maps to 127.5, which rounds to an alpha of 128.
            int alpha = (int) Math.round(SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 255));
            gameMenu.getBackground().mutate().setAlpha(alpha);
            float titleOffset = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, titleBottom);
            titleView.setTranslationY(-titleOffset);
            // This local shadows the field of the same name, which holds the full distance.
            float buttonsOffset = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, this.buttonsOffset);
            buttonsContainer.setTranslationY(buttonsOffset);
        }
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        if (isAdded()) {
            // Navigation happens only once the animation has fully finished, so the menu is never
            // replaced mid-motion.
            new FragmentNavigator(getFragmentManager()).showFragment(new PlayFragment());
        }
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gameMenu = null;
        titleView = null;
        buttonsContainer = null;
        // Destroying the spring detaches it and its listener, so no update reaches the views
        // nulled above.
        spring.destroy();
        spring = null;
    }
}
