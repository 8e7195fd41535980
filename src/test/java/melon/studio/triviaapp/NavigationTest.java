/*
 * Checks which screen MainActivity opens and how the menu, the play screen, the purchase dialog
 * and the back key hand over to one another.
 */
package melon.studio.triviaapp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import melon.studio.triviaapp.preferences.GamePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTest {
    @Test
    public void startShowsMenuForANewGameAndPlayForAGameUnderWay() {
        start();
        assertTrue(screen() instanceof MenuFragment);
        assertEquals("Champions", text(R.id.champions_button));
        // The background must be a different bitmap from the resource's own yet have the same
        // width, so the view holds a bitmap derived from the artwork.
        Bitmap art = ((BitmapDrawable) activity.getDrawable(R.drawable.app_background)).getBitmap();
        Bitmap background = ((BitmapDrawable) ((ImageView) view(R.id.background)).getDrawable()).getBitmap();
        assertNotSame(art, background);
        assertEquals(art.getWidth(), background.getWidth());
        View content = view(R.id.content_main);
        // Clearing the flags and dispatching the change mimics the system bars coming back; after
        // settle, the fullscreen flag must be set again.
        content.setSystemUiVisibility(0);
        content.dispatchSystemUiVisibilityChanged(0);
        settle();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A game mode plus a nonzero item index make the next start open PlayFragment instead of
        // the menu.
        GamePrefs.getInstance().setGameMode(2);
        GamePrefs.getInstance().setItemIndex(3);
        start();
        assertTrue(screen() instanceof PlayFragment);
    }

    @Test
    public void choosingAModeStoresItAndOpensPlayWhenTheSpringRests() {
        // The preset 60000 ms must not show once Champions is chosen, because its timer is
        // expected to read under ten seconds.
        GamePrefs.getInstance().setGameTimer(60000);
        start();
        // Without settle the menu is still on screen; the switch to PlayFragment happens only when
        // the looper runs.
        view(R.id.items_button).performClick();
        assertTrue(screen() instanceof MenuFragment);
        settle();
        assertTrue(screen() instanceof PlayFragment);
        assertEquals(2, GamePrefs.getInstance().getGameMode());

        tap(R.id.game_menu_button);
        assertTrue(screen() instanceof MenuFragment);
        tap(R.id.champions_button);
        assertEquals(1, GamePrefs.getInstance().getGameMode());
        assertTrue(text(R.id.game_timer).startsWith("Time: 00:0"));
    }

    @Test
    public void backClosesAnOpenPurchaseDialogFirstThenReachesTheActivity() {
        start();
        tap(R.id.champions_button);
        tap(R.id.reveal_letter_button);
        assertEquals(View.VISIBLE, view(R.id.loading_indicator).getVisibility());

        // The first back press only closes the purchase dialog and hides the loading indicator;
        // the second reaches the activity and finishes it.
        activity.onBackPressed();
        assertEquals(null, view(R.id.purchase_dialog_title));
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
