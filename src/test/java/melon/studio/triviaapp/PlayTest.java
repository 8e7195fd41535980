/*
 * Exercises the play board in mode 1, whose first two answers are RIVEN and GRAVES. It covers the
 * picture, the slots and letter pool, placing and returning letters, completion and the next
 * round, the interstitial pause, the finale and the three power-ups. Tests reach the board either
 * through the menu's Champions button or by starting with a saved word index. Power-up counts are
 * granted through GamePrefs before start, so the buttons act instead of opening the purchase
 * dialog.
 */
package melon.studio.triviaapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import melon.studio.triviaapp.data.QuizAssets;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.ui.LetterButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends AppTest {
    private void play() {
        start();
        tap(R.id.champions_button);
    }

    /**
     * Counts only children with click listeners, because the blank rows also hold spacer views
     * between words, and those take no taps.
     */
    private int slotCount() {
        int count = 0;
        ViewGroup grid = view(R.id.blank_grid);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup rowView = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                count += rowView.getChildAt(i).hasOnClickListeners() ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void boardShowsPictureSlotsPoolAndTickingTimer() {
        play();
        ImageView picture = view(R.id.word_image);
        // The image URI's last path segment is the drawable resource id, so the picture shown must
        // be created from that id.
        assertEquals(Integer.parseInt(QuizAssets.currentImageUri().getLastPathSegment()),
                shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("RIVEN".length(), slotCount());
        // 14 buttons: the five letters of RIVEN plus nine decoys, the same nine that
        // removeTakesDecoysAwayUntilNoneIsLeft strips one by one.
        assertEquals(14, letters().size());

        String before = text(R.id.game_timer);
        settle();
        assertTrue(before.matches("Time: 00:0\\d"));
        // charAt(10) is the single digit in "Time: 00:0d", and one settle must add exactly 3, for
        // example turning "Time: 00:06" into "Time: 00:09".
        assertEquals("Time: 00:0" + (before.charAt(10) - '0' + 3), text(R.id.game_timer));
    }

    @Test
    public void placedLettersFillSlotsLeftToRightAndATapSendsOneBack() {
        play();
        placeAnswer("RIV");
        // Tag 1 marks the letter sitting in the first slot.
        LetterButton first = letters().stream().filter(l -> Integer.valueOf(1).equals(l.getTag()))
                .findFirst().get();
        assertEquals("R", first.getText().toString());
        // A placed letter is moved by translation, so a nonzero translationY shows that it left
        // the pool.
        assertTrue(first.getTranslationY() != 0);

        ViewGroup row = (ViewGroup) ((ViewGroup) view(R.id.blank_grid)).getChildAt(0);
        // Tapping the first slot sends its letter back, which clears the tag and resets the
        // translation to zero.
        row.getChildAt(0).performClick();
        settle();
        assertNull(first.getTag());
        assertEquals(0f, first.getTranslationY(), 0.01f);

        // Filling the free slots in the wrong order must not complete the round; any letter of
        // NEVIR with no free button left in the pool is skipped.
        placeAnswer("NEVIR");
        assertFalse(completionShown());
    }

    @Test
    public void fullRightAnswerCompletesAndNextBuildsTheNextRound() {
        play();
        placeAnswer("RIVEN");
        assertTrue(completionShown());
        // Completion also fills the dialog's emitter host with particles, and the word index has
        // already moved to 1 before Next is tapped.
        assertTrue(((ViewGroup) view(R.id.dialog_emitter_host)).getChildCount() > 0);
        assertEquals(1, GamePrefs.getInstance().getWordIndex());

        tap(R.id.next_button);
        assertFalse(completionShown());
        // Next hides the dialog, empties the emitter host and builds six slots for GRAVES, while
        // the saved timer keeps a positive value.
        assertEquals(0, ((ViewGroup) view(R.id.dialog_emitter_host)).getChildCount());
        assertEquals("GRAVES".length(), slotCount());
        assertTrue(GamePrefs.getInstance().getGameTimer() > 0);
    }

    @Test
    public void everyFifthRoundShowsTheInterstitialWhileTheTimerWaits() {
        // Word index 4 is the fifth round counting from zero, so answering it reaches the
        // interstitial.
        GamePrefs.getInstance().setWordIndex(4);
        start();
        placeAnswer(QuizAssets.currentName());
        // No settle after the click, so the loading indicator is checked while the interstitial is
        // still pending.
        view(R.id.next_button).performClick();
        View spinner = view(R.id.loading_indicator);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Under an AT_MOST spec of 100 px the spinner must measure no taller than that limit.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertTrue(spinner.getMeasuredHeight() <= 100);

        // Once the looper runs, the indicator is gone and the timer moves again between two
        // settles.
        settle();
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
        String time = text(R.id.game_timer);
        settle();
        assertFalse(time.equals(text(R.id.game_timer)));
    }

    @Test
    public void lastRoundOpensTheFinale() {
        startAtLastRound();
        placeAnswer(QuizAssets.currentName());
        tap(R.id.next_button);
        assertTrue(screen() instanceof FinaleFragment);
    }

    @Test
    public void revealPlacesALockedRightLetterUntilNoSlotIsLeft() {
        // Five reveals for a five-letter answer. Each one spends a count and locks one correct
        // letter into its slot, and the fifth fills the board.
        GamePrefs.getInstance().addRevealLetters(5);
        play();
        tap(R.id.reveal_letter_button);
        assertEquals(4, GamePrefs.getInstance().getRevealLetterCount());
        assertEquals(1, GamePrefs.getInstance().getRevealedLetters().length());
        LetterButton revealed = letters().stream().filter(l -> l.getTag() != null).findFirst().get();
        int slot = (Integer) revealed.getTag();
        // The tag is a 1-based slot number, so slot - 1 indexes into RIVEN; tag 3 must show V.
        assertEquals("RIVEN".charAt(slot - 1), revealed.getText().charAt(0));
        assertEquals(activity.getColor(R.color.revealedButtonColor),
                ((android.graphics.drawable.ColorDrawable) revealed.getBackground()).getColor());

        for (int i = 0; i < 4; i++) {
            tap(R.id.reveal_letter_button);
        }
        // With every slot filled, the reveal button is disabled and the round completes.
        assertFalse(view(R.id.reveal_letter_button).isEnabled());
        assertTrue(completionShown());
    }

    @Test
    public void removeTakesDecoysAwayUntilNoneIsLeft() {
        // Nine removals take all nine decoys from the 14-button pool and leave RIVEN's five
        // letters. The 20 granted exceed nine, so the disabled button is not caused by the count
        // running out.
        GamePrefs.getInstance().addRemoveLetters(20);
        play();
        tap(R.id.remove_letter_button);
        assertEquals(13, letters().size());
        assertEquals(19, GamePrefs.getInstance().getRemoveLetterCount());
        assertEquals(1, GamePrefs.getInstance().getRemovedLetters().length());

        for (int i = 0; i < 8; i++) {
            tap(R.id.remove_letter_button);
        }
        assertFalse(view(R.id.remove_letter_button).isEnabled());
        assertEquals(5, letters().size());
        placeAnswer("RIVEN");
        assertTrue(completionShown());
    }

    @Test
    public void skipFillsEverySlotOnceWhileTheOverlayShows() {
        // Two clicks before any settle: the second must not spend another skip or advance another
        // round, so one of two skips remains and the word index is 1.
        GamePrefs.getInstance().addSkipLevels(2);
        play();
        view(R.id.skip_level_button).performClick();
        view(R.id.skip_level_button).performClick();
        settle();
        assertTrue(completionShown());
        assertEquals(1, GamePrefs.getInstance().getSkipLevelCount());
        assertEquals(1, GamePrefs.getInstance().getWordIndex());
    }

    @Test
    public void rebuiltBoardKeepsRevealedRemovedAndDecoyLettersAndTheTime() {
        // A reveal and a removal in round 2 (word index 1), then the activity is destroyed and
        // rebuilt. The new board must come back from the saved letters and time.
        GamePrefs.getInstance().addRevealLetters(1);
        GamePrefs.getInstance().addRemoveLetters(1);
        GamePrefs.getInstance().setWordIndex(1);
        start();
        tap(R.id.reveal_letter_button);
        tap(R.id.remove_letter_button);
        String decoys = GamePrefs.getInstance().getLettersForRemoval();
        String removed = GamePrefs.getInstance().getRemovedLetters();

        controller.pause().stop().destroy();
        start();
        assertTrue(screen() instanceof PlayFragment);
        // Elapsed time survives the rebuild, at least six seconds taken from the settles after the
        // board first appeared.
        assertTrue(GamePrefs.getInstance().getGameTimer() >= 6000);
        assertTrue(text(R.id.game_timer).compareTo("Time: 00:06") >= 0);
        assertEquals(decoys, GamePrefs.getInstance().getLettersForRemoval());
        assertEquals(removed, GamePrefs.getInstance().getRemovedLetters());
        // The removed letter stays gone from the rebuilt pool, and the revealed letter comes back
        // in its slot with the revealed colour.
        assertEquals(13, letters().size());
        LetterButton revealed = letters().stream().filter(l -> l.getTag() != null).findFirst().get();
        assertEquals(GamePrefs.getInstance().getRevealedLetters(), revealed.getText().toString());
        assertEquals(activity.getColor(R.color.revealedButtonColor),
                ((android.graphics.drawable.ColorDrawable) revealed.getBackground()).getColor());
    }

    @Test
    public void finaleShowsModeTimeSizedSignAndParticlesThenRestartOpensTheMenu() {
        // A 65000 ms preset makes the finale time read past one minute, and the skip finishes the
        // last round without typing.
        GamePrefs.getInstance().setGameTimer(65000);
        startAtLastRound();
        GamePrefs.getInstance().addSkipLevels(1);
        tap(R.id.skip_level_button);
        tap(R.id.next_button);

        assertEquals("Champions", text(R.id.game_mode_label));
        assertTrue(text(R.id.final_timer).startsWith("Your time: 01:"));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The victory sign is 90 % of the screen width, rounded; a 320 px screen gives 288.
        assertEquals(Math.round(0.9f * width), view(R.id.victory_sign).getWidth());
        ViewGroup host = view(R.id.emitter_host);
        assertTrue(host.getChildCount() > 0);
        View particle = host.getChildAt(0);
        float x = particle.getTranslationX();
        // After 100 ms a particle must have moved or been replaced, which shows that the emitter
        // is animating.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(particle.getTranslationX() != x || host.getChildAt(0) != particle);

        tap(R.id.restart_button);
        assertTrue(screen() instanceof MenuFragment);
        // Restart returns to the menu and empties the emitter host.
        assertEquals(0, host.getChildCount());
    }
}
