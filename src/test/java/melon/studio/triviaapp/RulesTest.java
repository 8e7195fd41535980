/*
 * Checks game rules below the screens: routing of per-mode state in QuizAssets, the wrap after the
 * last round, the floor on power-up counts, and the answer grid for the longest name. It also
 * covers the branches of TimeFormatter and the output of BitmapBlur. Most tests call these classes
 * directly, and only the grid test builds the activity.
 */
package melon.studio.triviaapp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import melon.studio.triviaapp.data.QuizAssets;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.util.TimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RulesTest extends AppTest {
    @Test
    public void quizAssetsRouteEachCallToTheActiveModesOwnState() {
        GamePrefs prefs = GamePrefs.getInstance();
        // Mode 1 gets letter A, 7000 ms and one round advanced, then mode 2 gets letter B. The
        // reads below show that each value went only to the active mode's storage: the word index
        // counts mode 1 rounds, while the item index stays mode 2's.
        prefs.setGameMode(1);
        QuizAssets.storeRevealedLetter('A');
        QuizAssets.setElapsedTime(7000);
        QuizAssets.nextRound();
        prefs.setGameMode(2);
        QuizAssets.storeRevealedLetter('B');

        assertEquals(1, prefs.getWordIndex());
        assertEquals(0, prefs.getItemIndex());
        assertEquals("B", QuizAssets.getRevealedLetters());
        assertEquals(0, QuizAssets.getElapsedTime());
        prefs.setGameMode(1);
        assertEquals("", QuizAssets.getRevealedLetters());
        assertEquals(7000, QuizAssets.getElapsedTime());
        assertEquals("GRAVES", QuizAssets.currentName());

        // Mode 3 is not a known mode, so currentIndex throws UnsupportedOperationException.
        prefs.setGameMode(3);
        try {
            QuizAssets.currentIndex();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void nextRoundWrapsAfterTheLastRound() {
        int last = 0;
        GamePrefs.getInstance().setGameMode(2);
        // Moves mode 2 to its last round, BOOTS OF SWIFTNESS; nextRound from there wraps to index
        // 0, which again has a next round.
        while (QuizAssets.hasNextRound()) {
            GamePrefs.getInstance().setItemIndex(++last);
        }
        assertEquals("BOOTS OF SWIFTNESS", QuizAssets.currentName());
        QuizAssets.nextRound();
        assertEquals(0, QuizAssets.currentIndex());
        assertTrue(QuizAssets.hasNextRound());
    }

    @Test
    public void powerupCountsNeverGoBelowZero() {
        GamePrefs prefs = GamePrefs.getInstance();
        // Decrementing from 0, and adding -5 to 2, both stop at 0 instead of going negative.
        prefs.decrementRevealLetterCount();
        prefs.addSkipLevels(2);
        prefs.addSkipLevels(-5);
        assertEquals(0, prefs.getRevealLetterCount());
        assertEquals(0, prefs.getSkipLevelCount());
    }

    @Test
    public void longAnswerGetsRowsOfAtMostNineWithSpacersAndAPoolOf21() {
        GamePrefs.getInstance().setGameMode(2);
        int index = 0;
        while (QuizAssets.hasNextRound()) {
            GamePrefs.getInstance().setItemIndex(++index);
        }
        start();
        ViewGroup grid = view(R.id.blank_grid);
        // With rows of at most nine, BOOTS OF SWIFTNESS splits into two rows. BOOTS, a spacer and
        // OF make 8 views, with the spacer at index 5, and SWIFTNESS fills the second row with 9.
        assertEquals(2, grid.getChildCount());
        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        assertEquals(8, first.getChildCount());
        assertFalse(first.getChildAt(5).hasOnClickListeners());
        assertEquals(9, ((ViewGroup) grid.getChildAt(1)).getChildCount());
        assertEquals(3, ((ViewGroup) view(R.id.letter_grid)).getChildCount());
        // The pool of 21 buttons is laid out in three rows.
        assertEquals(21, letters().size());
    }

    @Test
    public void timeFormatterPadsEachBranch() {
        // 65000 ms is 1 min 5 s, giving "01:05". 3725000 ms is 1 h 2 min 5 s, giving "1:02:05"
        // with the hours unpadded. The last value is 2 d 3 h 4 min 5 s, giving "2:03:04:05".
        assertEquals("01:05", TimeFormatter.formatDuration(65000));
        assertEquals("1:02:05", TimeFormatter.formatDuration(3725000));
        assertEquals("2:03:04:05", TimeFormatter.formatDuration(((2 * 24 + 3) * 60 + 4) * 60000L + 5000));
    }

    @Test
    public void blurSoftensASharpEdgeAndLeavesTheInputAsItWas() {
        // A 20×20 bitmap, black in columns 0–9 and white in columns 10–19, has one vertical edge
        // between x = 9 and x = 10.
        Bitmap sharp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.BLACK);
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                sharp.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = BitmapBlur.blur(RuntimeEnvironment.getApplication(), sharp);

        // The input keeps its white pixel, so the blur writes to a new bitmap. At the edge, red
        // falls strictly between 128 and 255, the black side gains some red, and column 0, far
        // from the edge, stays pure black.
        assertEquals(Color.WHITE, sharp.getPixel(10, 5));
        int edge = Color.red(blurred.getPixel(10, 5));
        assertTrue(edge > 128 && edge < 255);
        assertNotEquals(0, Color.red(blurred.getPixel(9, 5)));
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
    }
}
