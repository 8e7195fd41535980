/*
 * Drives the power-up purchase dialog and the billing round trip. A power-up tapped at a count of
 * zero opens a dialog listing four packs, and a pack starts the store's buy screen with request
 * code 10001. The screen's result is fed back to the activity. BillingService.payNextBuy decides
 * whether that buy is paid, and addOwnedItem seeds owned items for the restore paths.
 */
package melon.studio.triviaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import melon.studio.triviaapp.preferences.GamePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseTest extends AppTest {
    /** Opens the dialog at a count of 0, picks a pack, and lets the store's buy screen answer. */
    private void buy(int powerupButton, int pack) {
        start();
        tap(R.id.champions_button);
        tap(powerupButton);
        ViewGroup list = view(R.id.purchase_dialog_list);
        list.getChildAt(pack).performClick();

        // BuyScreen is built from the started intent, and its result code and intent are passed
        // back through receiveResult, which plays the store's answer into the activity.
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, buy.requestCode);
        // The loading indicator shows while the buy screen is open.
        assertEquals(View.VISIBLE, view(R.id.loading_indicator).getVisibility());
        Activity store = Robolectric.buildActivity(BillingService.BuyScreen.class, buy.intent).create().get();
        shadowOf(activity).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        settle();
    }

    @Test
    public void dialogListsTheFourPacksOfItsPowerup() {
        start();
        tap(R.id.champions_button);
        tap(R.id.skip_level_button);
        assertEquals("Skip a level", text(R.id.purchase_dialog_title));
        ViewGroup list = view(R.id.purchase_dialog_list);
        assertEquals(4, list.getChildCount());
        assertEquals("Get 20 level skips", ((Button) list.getChildAt(3)).getText().toString());

        ((View) list.getParent().getParent()).performClick();
        assertEquals(null, view(R.id.purchase_dialog_list));
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void unpaidBuyCreditsNothingAndClearsLoading() {
        buy(R.id.reveal_letter_button, 1);
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
        // Without payNextBuy the buy does not pay, so nothing is credited, yet loading still
        // clears.
        assertEquals(0, GamePrefs.getInstance().getRevealLetterCount());
    }

    @Test
    public void paidBuyIsConsumedThenCredited() {
        BillingService.payNextBuy();
        // Pack index 2 of the remove power-up credits 10, and the bought item is consumed, leaving
        // no owned purchases.
        buy(R.id.remove_letter_button, 2);
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
        assertEquals(10, GamePrefs.getInstance().getRemoveLetterCount());
        assertTrue(BillingService.getPurchases().isEmpty());
    }

    @Test
    public void ownedItemsAreRestoredOnStartAndOnPurchasesUpdated() {
        // An item owned before start is credited and consumed on start; skip_level_5 gives 5
        // skips.
        BillingService.addOwnedItem("skip_level_5");
        start();
        tap(R.id.champions_button);
        assertEquals(5, GamePrefs.getInstance().getSkipLevelCount());
        assertTrue(BillingService.getPurchases().isEmpty());

        BillingService.addOwnedItem("reveal_letter_1");
        BillingService.addOwnedItem("remove_letter_20");
        // The PURCHASES_UPDATED broadcast triggers a second restore, crediting reveal_letter_1 as
        // 1 reveal and remove_letter_20 as 20 removes.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        settle();
        assertEquals(1, GamePrefs.getInstance().getRevealLetterCount());
        assertEquals(20, GamePrefs.getInstance().getRemoveLetterCount());
    }
}
