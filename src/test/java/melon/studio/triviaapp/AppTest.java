/*
 * Base class for the app's Robolectric tests. Subclasses call start to build MainActivity through
 * its full lifecycle, then drive it with tap, placeAnswer and the view lookups. Each helper that
 * changes the screen ends with settle. The @Before reset writes straight into GamePrefs,
 * QuizAssets and BillingService, whose state outlives a single test.
 */
package melon.studio.triviaapp;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melon.studio.triviaapp.data.QuizAssets;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.ui.LetterButton;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as it joins itself: MainActivity through the manifest, taps on its views, the
 * main looper idled. GamePrefs keeps its preferences between tests, so each test starts from a new
 * game through the app's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * QuizAssets reaches the elapsed time and the letter lists of the active mode only, so the
     * loop switches to mode 2 and then mode 1 and clears each, leaving mode 1 active. Power-up
     * counts are zeroed by adding their negation, and every owned item is consumed so that no
     * purchase carries into the next test.
     */
    @Before
    public void newGame() {
        GamePrefs prefs = GamePrefs.getInstance();
        for (int mode = 2; mode >= 1; mode--) {
            prefs.setGameMode(mode);
            QuizAssets.setElapsedTime(0L);
            QuizAssets.clearRevealedLetters();
            QuizAssets.clearRemovedLetters();
            QuizAssets.clearLettersForRemoval();
        }
        prefs.setWordIndex(0);
        prefs.setItemIndex(0);
        prefs.addRevealLetters(-prefs.getRevealLetterCount());
        prefs.addRemoveLetters(-prefs.getRemoveLetterCount());
        prefs.addSkipLevels(-prefs.getSkipLevelCount());
        for (String token : BillingService.getPurchases().values()) {
            BillingService.consumePurchase(token);
        }
    }

    protected void start() {
        // setup() runs create, start, resume and visible, so the views exist before settle runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Lets springs, posted results and the timer run for a while. */
    protected void settle() {
        // Three seconds of looper time also move the game timer on by three displayed seconds,
        // which PlayTest checks exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void tap(int id) {
        view(id).performClick();
        settle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The letter buttons still in the pool or in a slot. */
    protected List<LetterButton> letters() {
        List<LetterButton> letters = new ArrayList<>();
        ViewGroup grid = view(R.id.letter_grid);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup rowView = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                LetterButton letter = (LetterButton) rowView.getChildAt(i);
                // Disabled buttons are left out, so letters taken away by the remove power-up no
                // longer count.
                if (letter.isEnabled()) {
                    letters.add(letter);
                }
            }
        }
        return letters;
    }

    /** Taps the pool letters of the answer in order, from its first letter. */
    protected void placeAnswer(String answer) {
        // Spaces are dropped because slots only take letters; BOOTS OF SWIFTNESS becomes 16 taps.
        for (char c : answer.replace(" ", "").toCharArray()) {
            for (LetterButton letter : letters()) {
                // A null tag marks a letter still in the pool, while a placed letter's tag is its
                // slot number. Each answer character therefore picks the first free button showing
                // it, and a character with no free match is skipped.
                if (letter.getTag() == null && letter.getText().charAt(0) == c) {
                    letter.performClick();
                    break;
                }
            }
        }
        settle();
    }

    protected boolean completionShown() {
        return view(R.id.word_completion_dialog).getVisibility() == View.VISIBLE;
    }

    protected void startAtLastRound() {
        int index = 0;
        GamePrefs.getInstance().setWordIndex(index);
        // Raises the word index, which belongs to mode 1 (left active by the reset), until
        // QuizAssets reports no next round, then builds the activity on that last round.
        while (QuizAssets.hasNextRound()) {
            GamePrefs.getInstance().setWordIndex(++index);
        }
        start();
    }
}
