/*
 * Runs one round of a picture word puzzle. It shows the round's image, lays out one blank per
 * answer letter and a shuffled pool of letter buttons, and tracks which slots are empty, filled or
 * locked as letters spring into place. A tap moves a letter to the lowest empty slot, and a tap on
 * a filled slot sends the letter back; once every slot is filled and the placed letters spell the
 * answer without spaces, the round advances and a completion overlay appears. Reveal, remove and
 * skip power-ups spend counts from GamePrefs, open a purchase dialog when a count is zero, and
 * record their letters in QuizAssets so resetBoard can replay them. Billing setup, inventory
 * restore and purchases end in consumption and applyPurchase, while setLoading pauses the
 * one-second timer during dialogs, purchases and interstitial ads.
 */
package melon.studio.triviaapp;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SpringSystem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import melon.studio.triviaapp.application.ItemIds;
import melon.studio.triviaapp.billing.BillingHelper;
import melon.studio.triviaapp.billing.BillingHelper.AsyncInProgressException;
import melon.studio.triviaapp.billing.BillingHelper.ConsumeFinishedListener;
import melon.studio.triviaapp.billing.BillingHelper.ConsumeMultiFinishedListener;
import melon.studio.triviaapp.billing.BillingHelper.PurchaseFinishedListener;
import melon.studio.triviaapp.billing.BillingHelper.QueryInventoryListener;
import melon.studio.triviaapp.billing.BillingHelper.SetupFinishedListener;
import melon.studio.triviaapp.billing.BillingResult;
import melon.studio.triviaapp.billing.Inventory;
import melon.studio.triviaapp.billing.Purchase;
import melon.studio.triviaapp.billing.PurchaseReceiver;
import melon.studio.triviaapp.data.QuizAssets;
import melon.studio.triviaapp.navigation.FragmentNavigator;
import melon.studio.triviaapp.preferences.GamePrefs;
import melon.studio.triviaapp.ui.FlagHolder;
import melon.studio.triviaapp.ui.LetterButton;
import melon.studio.triviaapp.ui.ParticleHintPresenter;
import melon.studio.triviaapp.ui.PurchaseDialog;
import melon.studio.triviaapp.util.NumberParser;
import melon.studio.triviaapp.util.TimeFormatter;

public class PlayFragment extends Fragment
        implements BackHandler, PurchaseReceiver.Listener, LetterButton.Listener, PurchaseDialog.Callback,
        ParticleHintPresenter.OnNextListener {

    private static final String TAG = "PlayFragment";

    /**
     * Request code for the purchase flow; onActivityResult hands every result to billingHelper
     * rather than checking this code itself.
     */
    private static final int BILLING_REQUEST_CODE = 10001;

    private final ChartboostListener chartboostListener = new ChartboostListener();

    private final InterstitialAdListener adListener = new InterstitialAdListener();

    /**
     * View references set in onCreateView and cleared in onDestroyView.
     */
    private ViewGroup rootView;
    private TextView timerView;
    private ViewGroup gameBoard;
    private LinearLayout blankGrid;
    private LinearLayout letterGrid;
    private SimpleDraweeView wordImage;

    private View removeButton;
    private View revealButton;
    private View skipButton;
    private View loadingIndicator;

    /**
     * Completion overlay; its visibility gates onSettled and onSkipLevel, and its next action
     * calls onNextPressed.
     */
    private ParticleHintPresenter completionDialog;
    /**
     * Non-null only while a purchase dialog is open; handleBackPress closes it and onDismissed
     * clears it.
     */
    private PurchaseDialog popupDialog;

    /**
     * Created in onCreate, then disposed and nulled in onDestroy; every billing callback returns
     * early when it is null.
     */
    private BillingHelper billingHelper;
    private PurchaseReceiver purchaseReceiver;
    private InterstitialAd interstitialAd;

    /**
     * Pixel sizes derived from screen width in onCreate, which runs before onCreateView, so they
     * are ready when resetBoard builds the grids.
     */
    private int buttonSize;
    private int smallMargin;
    private int letterButtonSize;
    private int letterMargin;

    /**
     * Milliseconds shown by the timer; restored from QuizAssets in onResume and saved back in
     * onPause and onNextPressed.
     */
    private long elapsedTime;

    /**
     * One spring system shared by every letter button through attachSpring.
     */
    private final SpringSystem springSystem =
            SpringSystem.create();

    /**
     * Keys of empty blank slots, which are 1-based positions in the answer with spaces removed;
     * being sorted, first() gives the leftmost empty slot for a tapped letter.
     */
    private final SortedSet<Integer> freeIndices = new TreeSet<>();

    /**
     * Keys of slots whose letter has settled, added in onSettled rather than when a letter is
     * sent; its size reaching letterCount triggers the answer check.
     */
    private final Set<Integer> filledIndices = new HashSet<>();

    /**
     * Slot key to blank view. A blank's tag holds the LetterButton placed in it and that button's
     * tag holds the slot key; placeLetterInSlot sets both links, and resetSlot and
     * removeLetterFromSlot clear them.
     */
    private final Map<Integer, View> slotViews = new HashMap<>();

    /**
     * Scratch array filled by getLocationOnScreen when aiming a letter at a slot.
     */
    private final int[] locationBuffer = new int[2];

    /**
     * Letter sent to each answer position, written by placeLetterInSlot; entries are not cleared
     * when a letter leaves, and a filled slot holds the last letter sent to it.
     */
    private char[] answerChars;

    /**
     * Answer length without spaces, the number of filled slots needed before the answer is
     * compared.
     */
    private int letterCount;

    /**
     * Empty slot keys in random order; reveals take them from the front, and the reveal button is
     * enabled only while this list has entries.
     */
    private final List<Integer> shuffledFreeSlots = new LinkedList<>();
    /**
     * Non-answer letters in the pool; removals take them from the front, and the remove button is
     * enabled only while this list has entries.
     */
    private final List<Character> extraLetters = new LinkedList<>();

    /**
     * Active letter buttons with a flag that turns true once the letter is revealed and locked;
     * buttons passed to disableButton leave the map, so letter searches never find them.
     */
    private final Map<LetterButton, FlagHolder> letterStates = new HashMap<>();

    /**
     * Set by onLevelComplete when no round follows; onNextPressed runs it instead of building a
     * new board.
     */
    private Runnable pendingAction;

    /**
     * Shows the loading indicator while a Chartboost interstitial is up; returning true lets it
     * display.
     */
    private class ChartboostListener extends ChartboostDelegate {

        @Override
        public void didDismissInterstitial(String location) {
            setLoading(false);
        }

        @Override
        public void didCloseInterstitial(String location) {
            setLoading(false);
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            setLoading(true);
            return true;
        }
    }

    /**
     * Keeps one AdMob interstitial ready: a failed load is retried at once, and closing an ad
     * requests the next one and clears loading.
     */
    private class InterstitialAdListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            loadInterstitial();
        }

        @Override
        public void onAdClosed() {
            loadInterstitial();

            setLoading(false);
        }
    }

    /**
     * Restores owned items: each id in ItemIds is looked up, owned purchases are consumed in one
     * batch, and consumeMultiListener credits them and clears loading; with nothing owned, loading
     * is cleared here.
     */
    private final QueryInventoryListener inventoryListener = new QueryInventoryListener() {
        @Override
        public void onInventoryReceived(BillingResult result, Inventory inventory) {
            // onDestroy() disposes billingHelper and sets it to null; results arriving after that
            // are dropped.
            if (billingHelper == null) {
                return;
            }

            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result);
            } else {

                // collect every owned item so it can be consumed
                List<Purchase> consumeList = new ArrayList<>();
                for (String itemId : ItemIds.allItemIds) {
                    Purchase p = inventory.getPurchase(itemId);
                    if (p != null) consumeList.add(p);
                }

                if (!consumeList.isEmpty()) {
                    try {
                        billingHelper.consumeAsync(consumeList, consumeMultiListener);
                    } catch (AsyncInProgressException e) {
                        Log.e(TAG, "Error consuming. Another async operation in progress.", e);
                    }
                } else {
                    setLoading(false);
                }

            }
        }
    };

    /**
     * Completes a purchase started in onItemSelected. A failure clears loading at once; a reveal,
     * remove or skip item is consumed, and consumeListener credits it and clears loading.
     */
    private final PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener() {
        @Override
        public void onPurchaseCompleted(BillingResult result, Purchase purchase) {
            if (billingHelper == null) {
                return;
            }

            if (result.isFailure()) {
                Log.e(TAG, "Error purchasing: " + result + ", purchase: " + purchase);
                setLoading(false);
                return;
            } else {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                String productId = purchase.getSku();
                if (ItemIds.isRevealLetterItem(productId)
                        || ItemIds.isRemoveLetterItem(productId)
                        || ItemIds.isSkipLevelItem(productId)) {
                    try {
                        billingHelper.consumeAsync(purchase, consumeListener);
                    } catch (AsyncInProgressException e) {
                        Log.e(TAG, "Error consuming. Another async operation in progress.", e);
                    }
                }
            }
        }
    };

    /**
     * Credits a single purchase only when consumption succeeds; loading is cleared either way.
     */
    private final ConsumeFinishedListener consumeListener = new ConsumeFinishedListener() {
        @Override
        public void onConsumed(Purchase purchase, BillingResult result) {
            if (billingHelper == null) {
                return;
            }

            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (result.isSuccess()) {
                applyPurchase(purchase);
            } else {
                Log.e(TAG, "Error while consuming purchase: " + purchase
                        + ", result: " + result);
            }

            setLoading(false);
        }
    };

    /**
     * Results pair with purchases by position; each success is credited on its own, and loading is
     * cleared once after the whole batch.
     */
    private final ConsumeMultiFinishedListener consumeMultiListener = new ConsumeMultiFinishedListener() {
        @Override
        public void onMultiConsumed(List<Purchase> purchases, List<BillingResult> results) {
            if (billingHelper == null) {
                return;
            }

            for (int i = 0; i < purchases.size(); ++i) {
                Purchase purchase = purchases.get(i);
                BillingResult result = results.get(i);

                Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                if (result.isSuccess()) {
                    applyPurchase(purchase);
                } else {
                    Log.e(TAG, "Error while consuming purchase: " + purchase
                            + ", result: " + result);
                }
            }

            setLoading(false);
        }
    };

    /**
     * Each run adds exactly one second and posts itself again a second later, so the clock counts
     * ticks; setTimerRunning removes pending runs before posting, so only one chain runs.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            elapsedTime += DateUtils.SECOND_IN_MILLIS;
            timerView.setText(formatTimer());
            timerView.postOnAnimationDelayed(timerTask, DateUtils.SECOND_IN_MILLIS);
        }
    };

    /**
     * Builds the screen, sizes the image and power-up column from the display, and fills the board
     * for the current round through resetBoard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.play_fragment, container, false);
        rootView = (ViewGroup) root;

        gameBoard = root.findViewById(R.id.game_board);

        //set timer
        timerView = root.findViewById(R.id.game_timer);

        //set button listeners
        root.findViewById(R.id.game_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new MenuFragment());
            }
        });

        View gameButtons = root.findViewById(R.id.game_buttons_container);

        revealButton = gameButtons.findViewById(R.id.reveal_letter_button);
        revealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRevealLetter();
            }
        });

        removeButton = gameButtons.findViewById(R.id.remove_letter_button);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoveLetter();
            }
        });

        skipButton = gameButtons.findViewById(R.id.skip_level_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipLevel();
            }
        });

        wordImage = root.findViewById(R.id.word_image);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wordImage.getLayoutParams();
        int screenWidth = wordImage.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = wordImage.getResources().getDisplayMetrics().heightPixels;

        // Image size: half the width, at most 40% of the height
        int imageSize = Math.min(Math.round(screenWidth * 0.5f), Math.round(screenHeight * 0.4f));
        // Margin is 2.5% of the height, capped by the side gap; on 1080x1920 the image is min(540,
        // 768) = 540 px wide and the margin min(48, 270) = 48 px.
        int imageMargin = Math.min(Math.round(screenHeight * 0.025f), Math.round((screenWidth - imageSize) / 2));

        params.width = imageSize;
        params.bottomMargin = imageMargin;
        wordImage.setLayoutParams(params);

        FrameLayout.LayoutParams buttonParams =
                (FrameLayout.LayoutParams) gameButtons.getLayoutParams();

        // Power-up column height matches the image width set above.
        buttonParams.height = imageSize;

        gameButtons.setLayoutParams(buttonParams);

        //set blank word grid
        blankGrid = root.findViewById(R.id.blank_grid);

        letterGrid = root.findViewById(R.id.letter_grid);

        loadingIndicator = root.findViewById(R.id.loading_indicator);

        View completionView = root.findViewById(R.id.word_completion_dialog);
        // Passing this makes onNextPressed the overlay's next action.
        completionDialog =
                new ParticleHintPresenter(getActivity(), completionView, this);

        // Needs the sizes computed in onCreate and every view found above.
        resetBoard();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After onDestroy billing is gone and the result is dropped.
        if (billingHelper != null) billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the billing helper
        billingHelper = new BillingHelper(getActivity(), ItemIds.getDefaultValue());

        // Start setup; once it succeeds the inventory is queried.
        billingHelper.startSetup(new SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                // The null check drops a setup result that arrives after billing was disposed. The
                // receiver is registered only on success, which matches the null check before
                // unregistering in onDestroy().
                if (result.isSuccess() && billingHelper != null) {
                    purchaseReceiver = new PurchaseReceiver(PlayFragment.this);
                    // PurchaseReceiver reports broadcasts with this action back to this fragment
                    // as its listener.
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    getActivity().registerReceiver(purchaseReceiver, intentFilter);

                    // AsyncInProgressException means another billing call is running; the
                    // inventory query is then skipped.
                    try {
                        billingHelper.queryInventoryAsync(inventoryListener);
                    } catch (AsyncInProgressException e) {
                        // ignored
                    }
                }
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        // On a 1080 px wide screen: blanks 97 px with 16 px margins and letter buttons 130 px with
        // 22 px margins, so nine blank cells take 1033 px and seven letters with six gaps take
        // 1042 px.
        buttonSize = Math.round(screenWidth * 0.09f);
        smallMargin = Math.round(screenWidth * 0.015f);

        letterButtonSize = Math.round(screenWidth * 0.12f);
        letterMargin = Math.round(screenWidth * 0.02f);


        //Setup Chartboost
        Chartboost.setDelegate(chartboostListener);

        //setup Admob ad interstitial
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(adListener);

        // Requests the first interstitial now so one can be loaded before onNextPressed wants it.
        loadInterstitial();
    }

    @Override
    public void onMoved(LetterButton button) {
        // Letter rows do not clip their children, so a moving letter is drawn across rows and the
        // whole board is redrawn.
        gameBoard.invalidate();
    }

    @Override
    public void onSettled(LetterButton button, boolean inSlot) {
        // Letters still moving when a level ends settle under the overlay and must not complete it
        // again.
        if (completionDialog.isVisible()) {
            // do not track if overlay is shown
            return;
        }

        if (inSlot) {
            // The tag is the slot key set by placeLetterInSlot; the set counts a slot once even if
            // it settles twice.
            Integer index = (Integer) button.getTag();

            filledIndices.add(index);
        }

        // Example: for answer CAT, once three slots are filled answerChars is compared with C, A,
        // T; a wrong spelling leaves the board as it is until a slot changes.
        if (filledIndices.size() == letterCount) {
            if (Arrays.equals(getAnswer().toCharArray(), answerChars)) {
                onLevelComplete();
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // An open purchase dialog takes the back press first; otherwise Chartboost's return value
        // says whether the press was handled.
        if (popupDialog != null) {
            popupDialog.close();
            return true;
        }

        return Chartboost.onBackPressed();
    }

    @Override
    public void onItemSelected(String itemId) {
        // launch the purchase flow; purchaseListener is notified on completion
        try {
            billingHelper.launchPurchaseFlow(this, itemId, BILLING_REQUEST_CODE, purchaseListener);
        } catch (AsyncInProgressException e) {
            Log.e(TAG, "Error launching purchase flow. Another async operation in progress.", e);
        }
    }

    /**
     * Forgets the closed dialog so back presses go to Chartboost again.
     */
    @Override
    public void onDismissed() {
        popupDialog = null;
    }

    /**
     * A cancelled purchase dialog clears the loading set by showPurchaseDialog, which restarts the
     * timer.
     */
    @Override
    public void onCancelled() {
        setLoading(false);
    }

    @Override
    public void onNextPressed() {
        // Saved before either branch so the time carries into whatever follows.
        QuizAssets.setElapsedTime(elapsedTime);

        // onLevelComplete already advanced QuizAssets, so resetBoard here builds the next round.
        if (pendingAction != null) {
            pendingAction.run();
        } else {
            resetBoard();

            // show an interstitial every 5 levels
            int roundIndex = QuizAssets.currentIndex();
            // Shown only when the round index is a multiple of five and an ad is loaded, such as
            // index 5 or 10; setLoading(true) pauses the timer until onAdClosed clears it.
            if ((roundIndex % 5 == 0) && interstitialAd.isLoaded()) {
                setLoading(true);

                interstitialAd.show();
            }
        }
    }

    /**
     * Slot keys start at 1, so key 1 maps to answer position 0.
     */
    private int toIndex(Integer slotKey) {
        return slotKey - 1;
    }

    /**
     * Leaving letterStates hides the button from every later letter search; it stays in the layout
     * but fades out over 200 ms and takes no clicks.
     */
    private void disableButton(LetterButton button) {
        letterStates.remove(button);

        button.setEnabled(false);
        button.animate()
                .setDuration(200L)
                .alpha(0f);
    }

    /**
     * Puts the correct letter into the slot, locks it and returns it. If the slot already holds
     * that letter it is only locked; otherwise any wrong letter is sent back and the first
     * unlocked button with the right letter, in letterStates' hash order, moves in, freeing the
     * slot it held. An empty slot leaves freeIndices here and rejoins filledIndices when the
     * letter settles.
     */
    private char revealLetterInSlot(Integer emptySlot) {
        int index = toIndex(emptySlot);
        char targetChar = getAnswer().charAt(index);

        View emptyView = slotViews.get(emptySlot);
        boolean isFilled = filledIndices.contains(emptySlot);

        // Read only when the slot is filled; for an empty slot the short-circuit below never
        // touches it.
        LetterButton attachedButton = (LetterButton) emptyView.getTag();
        if (!isFilled || (attachedButton.getText().charAt(0) != targetChar)) {
            if (isFilled) {
                // we insert over another character, so remove that first
                filledIndices.remove(emptySlot);

                resetSlot(attachedButton, emptyView);
            } else {
                freeIndices.remove(emptySlot);
            }

            for (Map.Entry<LetterButton, FlagHolder> stateEntry : letterStates.entrySet()) {
                LetterButton button = stateEntry.getKey();
                FlagHolder state = stateEntry.getValue();

                if (button.getText().charAt(0) != targetChar) {
                    continue;
                }

                // Locked letters are skipped; an unplaced button has a null tag, so the set lookup
                // finds nothing to free.
                if (!state.getFlag()) {
                    // free the slot this letter currently occupies
                    Integer otherIndex = (Integer) button.getTag();
                    if (filledIndices.contains(otherIndex)) {
                        filledIndices.remove(otherIndex);
                        freeIndices.add(otherIndex);
                    }

                    placeLetterInSlot(button, emptySlot);
                    // Locks both button and blank so neither tap handler can undo the reveal.
                    markRevealed(button, emptyView);

                    break;
                }
            }

            // finally refresh buttons
            updateButtons();
        } else {
            // The right letter is already in place, so it is only locked.
            markRevealed(attachedButton, emptyView);
        }

        return targetChar;
    }

    /**
     * Acts only on a change, so repeated updates do not reload the background drawable.
     */
    private void setButtonEnabled(View button, boolean enabled) {
        if (enabled != button.isEnabled()) {
            Resources resources = button.getResources();

            button.setEnabled(enabled);
            button.setBackground(resources.getDrawable(enabled ?
                    R.drawable.rounded_button : R.drawable.rounded_button_disabled));
        }
    }

    /**
     * The count is NumberParser.parseTrailingInt of the item id, added to the matching power-up
     * stock; ids outside the three groups add nothing.
     */
    private void applyPurchase(Purchase purchase) {
        String itemId = purchase.getSku();

        int productCount = NumberParser.parseTrailingInt(itemId);

        if (ItemIds.isRevealLetterItem(itemId)) {
            GamePrefs.getInstance().addRevealLetters(productCount);
        } else if (ItemIds.isRemoveLetterItem(itemId)) {
            GamePrefs.getInstance().addRemoveLetters(productCount);
        } else if (ItemIds.isSkipLevelItem(itemId)) {
            GamePrefs.getInstance().addSkipLevels(productCount);
        }
    }

    /**
     * The slot leaves shuffledFreeSlots before the reveal, so it is never chosen twice; remove(0)
     * throws on an empty list, so this must run only while entries remain.
     */
    private char takeNextLetter() {
        int nextIndex = shuffledFreeSlots.remove(0);

        return revealLetterInSlot(nextIndex);
    }

    /**
     * Answer used for slot positions and checks: the round name with every space removed, so NEW
     * YORK gives NEWYORK and seven slots.
     */
    private String getAnswer() {
        String targetName = QuizAssets.currentName();
        targetName = targetName.replaceAll(" ", "");

        return targetName;
    }

    /**
     * Loading is set first so the timer stops while the dialog is open; onCancelled or the billing
     * callbacks clear it.
     */
    private void showPurchaseDialog(Powerup powerup) {
        setLoading(true);

        popupDialog = new PurchaseDialog(rootView, powerup, this).show();
    }

    /**
     * The letter is stored in QuizAssets so autoFillLetters reveals it again if the board is
     * rebuilt.
     */
    private void onRevealLetter() {
        if (GamePrefs.getInstance().getRevealLetterCount() == 0) {
            showPurchaseDialog(Powerup.REVEAL_LETTER);
        } else {
            char nextChar = takeNextLetter();

            QuizAssets.storeRevealedLetter(nextChar);

            GamePrefs.getInstance().decrementRevealLetterCount();
        }
    }

    /**
     * Removes one unlocked button showing the letter, preferring one in no slot; if only placed
     * copies exist, the last found in hash order is taken and its slot emptied. The button is then
     * disabled and the power-up buttons refreshed.
     */
    private void removeLetterFromSlot(char removeChar) {
        LetterButton attachedLetter = null;
        for (Map.Entry<LetterButton, FlagHolder> stateEntry : letterStates.entrySet()) {
            FlagHolder state = stateEntry.getValue();
            if (state.getFlag()) {
                continue;
            }

            LetterButton button = stateEntry.getKey();
            if (button.getText().charAt(0) == removeChar) {
                // A null tag means the button is in no slot, so it is taken at once.
                if (button.getTag() == null) {
                    attachedLetter = button;
                    break;
                }

                attachedLetter = button;
            }
        }

        if (attachedLetter.getTag() != null) {
            int removeIndex = (int) attachedLetter.getTag();

            freeIndices.add(removeIndex);
            filledIndices.remove(removeIndex);

            View emptyView = slotViews.get(removeIndex);
            emptyView.setTag(null);
            attachedLetter.setTag(null);
        }

        disableButton(attachedLetter);

        updateButtons();
    }

    /**
     * remove(0) takes the front entry by index; the letter is stored so removeExtraLetters repeats
     * the removal after a rebuild.
     */
    private void onRemoveLetter() {
        if (GamePrefs.getInstance().getRemoveLetterCount() == 0) {
            showPurchaseDialog(Powerup.REMOVE_LETTER);
        } else {
            char removeChar = extraLetters.remove(0);

            removeLetterFromSlot(removeChar);

            QuizAssets.storeRemovedLetter(removeChar);

            GamePrefs.getInstance().decrementRemoveLetterCount();
        }
    }

    /**
     * Ignored while the overlay shows, since a second skip would advance QuizAssets again.
     */
    private void onSkipLevel() {
        if (completionDialog.isVisible()) {
            return;
        }

        if (GamePrefs.getInstance().getSkipLevelCount() == 0) {
            showPurchaseDialog(Powerup.SKIP_LEVEL);
        } else {
            // size is captured once because each takeNextLetter call shrinks shuffledFreeSlots.
            for (int i = 0, size = shuffledFreeSlots.size(); i < size; ++i) {
                takeNextLetter();
            }

            // The level completes here directly, not through the spelling check in onSettled.
            onLevelComplete();

            GamePrefs.getInstance().decrementSkipLevelCount();
        }
    }

    /**
     * Reveal needs a slot left to reveal and remove needs an extra letter left.
     */
    private void updateButtons() {
        boolean hasLetters = !shuffledFreeSlots.isEmpty();
        boolean hasExtraLetters = !extraLetters.isEmpty();

        setButtonEnabled(revealButton, hasLetters);
        setButtonEnabled(removeButton, hasExtraLetters);
    }

    /**
     * Loading is read from the indicator's visibility, with no separate flag.
     */
    private boolean isLoading() {
        return loadingIndicator.getVisibility() == View.VISIBLE;
    }

    private void markRevealed(LetterButton button, View emptyView) {
        FlagHolder state = letterStates.get(button);
        state.setFlag(true);

        button.setRevealed(true);

        emptyView.setEnabled(false);
    }

    /**
     * Called from onSettled on a correct spelling or from onSkipLevel. With no next round the
     * finale is queued for the overlay's next action; QuizAssets advances before the overlay
     * shows.
     */
    private void onLevelComplete() {
        if (!QuizAssets.hasNextRound()) {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    showScreen(new FinaleFragment());
                }
            };
        }

        QuizAssets.nextRound();

        // show overlay
        completionDialog.show();
    }

    /**
     * Resets the board for the current problem.
     */

    private void resetBoard() {
        // State is cleared first because the builders below add to these collections.
        freeIndices.clear();
        filledIndices.clear();
        slotViews.clear();
        shuffledFreeSlots.clear();
        extraLetters.clear();
        letterStates.clear();

        //set image
        wordImage.setImageURI(QuizAssets.currentImageUri());

        // Order matters: blanks create slotViews and freeIndices, letters fill letterStates and
        // extraLetters, then stored reveals and removals are replayed against them.
        buildBlankGrid();
        buildLetterGrid();

        autoFillLetters();
        removeExtraLetters();

        updateButtons();
    }

    /**
     * Replays letters revealed earlier in this round, then builds the reveal order from slots
     * still empty. Example: answer ABBA with stored reveals BB fills slot 2, then slot 3, since
     * slot 2 is no longer free on the second pass.
     */
    private void autoFillLetters() {
        String answer = getAnswer();
        String revealedLetters = QuizAssets.getRevealedLetters();

        for (int letterIndex = 0; letterIndex < revealedLetters.length(); ++letterIndex) {
            char revealedChar = revealedLetters.charAt(letterIndex);

            // The break is required. revealLetterInSlot changes freeIndices, so continuing this
            // iteration would throw ConcurrentModificationException. Each revealed letter fills
            // at most one slot: the leftmost empty one whose answer letter matches.
            for (Integer slotIndex : freeIndices) {
                if (answer.charAt(toIndex(slotIndex)) == revealedChar) {
                    revealLetterInSlot(slotIndex);

                    break;
                }
            }
        }

        // shuffle indices to get different sequence each time
        shuffledFreeSlots.addAll(freeIndices);
        // Only slots still empty after the revealed letters are candidates for reveal.
        Collections.shuffle(shuffledFreeSlots);
    }

    /**
     * Replays earlier removals. removedChar is a boxed Character, so extraLetters.remove picks
     * remove(Object) and drops the first equal letter rather than using it as an index.
     */
    private void removeExtraLetters() {
        String removedLetters = QuizAssets.getRemovedLetters();

        // remove previously used letters
        for (int letterIndex = 0; letterIndex < removedLetters.length(); ++letterIndex) {
            Character removedChar = removedLetters.charAt(letterIndex);

            extraLetters.remove(removedChar);

            removeLetterFromSlot(removedChar);
        }
    }

    /**
     * Lays out one blank per letter in rows of at most nine cells, where the one-cell spacer
     * between words counts; keys run from 1 across all words, skipping spaces. Example: NEW YORK
     * CITY puts NEW, a spacer and YORK (3 + 1 + 4 = 8) on row one and CITY on row two, keys 1 to
     * 11.
     */
    private void buildBlankGrid() {
        blankGrid.removeAllViews();

        String targetName = QuizAssets.currentName();
        String[] nameWords = targetName.split(" ");

        LinearLayout row = createCenteredRow();
        blankGrid.addView(row);

        // at most nine blanks per row
        int maxLetterCount = 9;
        int remainingLetters = maxLetterCount;
        int index = 1;

        for (String word : nameWords) {
            int wordLength = word.length();
            boolean addSpacer;
            boolean startsRow = true;

            // First word of an empty row: no spacer, and its first blank gets a left margin.
            if (remainingLetters == maxLetterCount && wordLength <= remainingLetters) {
                addSpacer = false;

                remainingLetters -= wordLength;
            } else if (wordLength + 1 <= remainingLetters) {
                addSpacer = true;
                startsRow = false;

                remainingLetters -= wordLength + 1;
            } else { // start new row
                addSpacer = false;

                row = createCenteredRow();
                blankGrid.addView(row);

                remainingLetters = maxLetterCount - wordLength;
            }

            if (addSpacer) {
                row.addView(createSpacer());
            }

            for (int wordIndex = 0, length = word.length(); wordIndex < length; ++wordIndex, ++index) {
                row.addView(createBlankSlot(index, startsRow && wordIndex == 0));
            }
        }
    }

    private LinearLayout createCenteredRow() {
        LinearLayout row = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = smallMargin;

        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER);

        return row;
    }

    private LinearLayout createRowNoClip() {
        LinearLayout row = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = letterMargin;

        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER);

        // Letters animate toward slots outside their row, so children must draw past the row's
        // bounds.
        row.setClipChildren(false);
        row.setClipToPadding(false);

        return row;
    }

    /**
     * A blank-sized gap with a blank's right margin, so rows keep the same cell widths.
     */
    private View createSpacer() {
        View spacer = new View(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.rightMargin = smallMargin;

        spacer.setLayoutParams(params);

        return spacer;
    }

    /**
     * Each blank registers itself as free and in slotViews. Tapping a filled blank whose letter is
     * not locked sends the letter back and frees the slot; empty or locked blanks ignore taps.
     */
    private View createBlankSlot(final Integer index, boolean addMarginLeft) {
        View blankView = new View(getActivity());
        blankView.setBackgroundColor(getResources().getColor(R.color.blankButtonColor));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        if (addMarginLeft) {
            params.leftMargin = smallMargin;
        }
        params.rightMargin = smallMargin;

        blankView.setLayoutParams(params);
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterButton currentLetter = (LetterButton) v.getTag();

                // filledIndices is checked first, so an empty blank never looks up a null letter.
                if (!filledIndices.contains(index)
                        || letterStates.get(currentLetter).getFlag()) {
                    return;
                }

                freeIndices.add(index);
                filledIndices.remove(index);

                resetSlot(currentLetter, v);
            }
        });

        freeIndices.add(index);
        slotViews.put(index, blankView);

        return blankView;
    }

    /**
     * Fills a pool of 14 letters, or 21 for answers over 14 letters: the answer's letters first,
     * then extras saved for this round, then random capitals A to Z. Extras are saved back so a
     * rebuilt board shows the same ones; a 10-letter answer gets 4 extras.
     */
    private void buildLetterGrid() {
        letterGrid.removeAllViews();

        String answer = getAnswer();
        int minimum = answer.length();
        letterCount = minimum;

        answerChars = new char[minimum];

        //find out how many items the letter grid should have
        int poolSize;
        if (minimum > 14) {
            poolSize = 21;
        } else {
            poolSize = 14;
        }

        String lettersForRemoval = QuizAssets.getLettersForRemoval();

        final List<Character> charList = new ArrayList<>();
        for (int charIndex = 0; charIndex < lettersForRemoval.length(); ++charIndex) {
            charList.add(lettersForRemoval.charAt(charIndex));
        }

        List<Character> letterList = new ArrayList<>(poolSize);

        Random generator = new Random();

        for (int currentIndex = 0; currentIndex < poolSize; ++currentIndex) {
            if (currentIndex < minimum) {
                letterList.add(Character.valueOf(answer.charAt(currentIndex)));
            } else if (!charList.isEmpty()) {
                Character takenCharacter = charList.remove(0);

                extraLetters.add(takenCharacter);
                letterList.add(takenCharacter);
            } else {
                char newChar = (char) (generator.nextInt(26) + 65);

                extraLetters.add(Character.valueOf(newChar));
                letterList.add(Character.valueOf(newChar));
            }
        }

        // The saved list is rewritten from extraLetters, keeping saved extras and adding new
        // random ones.
        QuizAssets.clearLettersForRemoval();

        for (Character newChar : extraLetters) {
            QuizAssets.storeLetterForRemoval(newChar.charValue());
        }

        //randomize the letters
        Collections.shuffle(letterList);

        //create the view to populate the list of letters
        LinearLayout currentRow = createRowNoClip();
        letterGrid.addView(currentRow);

        // seven letter buttons per row
        int remaining = 7;

        for (char singleLetter : letterList) {
            // remaining counts buttons left in the row after this one; the seventh brings it to 0
            // and gets no right margin, and the next opens a row, so 14 letters make two rows and
            // 21 make three.
            if (remaining == 0) {
                currentRow = createRowNoClip();
                letterGrid.addView(currentRow);

                remaining = 6;
            } else {
                --remaining;
            }

            currentRow.addView(createLetterButton(singleLetter, (remaining != 0)));
        }
    }

    /**
     * Each button joins the shared springs and starts unlocked in letterStates. A tap sends it to
     * the lowest empty slot, ignored while it still moves or when no slot is empty.
     */
    private LetterButton createLetterButton(char letter,
                                            boolean addMarginRight) {
        LetterButton letterButton = new LetterButton(getActivity());
        letterButton.setBackgroundColor(getResources().getColor(R.color.letterButtonColor));
        letterButton.setTextColor(Color.WHITE);
        letterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.letterButtonTextSize));
        letterButton.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    letterButtonSize, letterButtonSize);
        if (addMarginRight) {
            params.rightMargin = letterMargin;
        }
        letterButton.setLayoutParams(params);

        letterButton.setText(String.valueOf(letter));
        letterButton.attachSpring(springSystem, this);

        letterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeIndices.isEmpty() ||
                        !letterButton.isAtRest()) {
                    return;
                }

                Integer firstFreeIndex = freeIndices.first();
                // The slot leaves freeIndices now and joins filledIndices only when onSettled
                // reports the letter in place.
                freeIndices.remove(firstFreeIndex);

                placeLetterInSlot(letterButton, firstFreeIndex);
            }
        });

        FlagHolder buttonState = new FlagHolder();
        letterStates.put(letterButton, buttonState);

        return letterButton;
    }

    /**
     * Records the letter for the answer check, links slot and button both ways, and aims the
     * button's spring at the slot's screen center; neither index set changes here.
     */
    private void placeLetterInSlot(LetterButton letterButton,
                                   Integer emptySlotIndex) {
        int targetIndex = toIndex(emptySlotIndex);

        answerChars[targetIndex] = letterButton.getText().charAt(0);

        final View emptyView = slotViews.get(emptySlotIndex);

        emptyView.setTag(letterButton);
        letterButton.setTag(emptySlotIndex);

        final Runnable bindRunnable = new Runnable() {
            @Override
            public void run() {
                // Setup spring end position
                emptyView.getLocationOnScreen(locationBuffer);

                float centerX =
                        locationBuffer[0] + (emptyView.getWidth() / 2f);
                float centerY =
                        locationBuffer[1] + (emptyView.getHeight() / 2f);

                letterButton.prepareTransition(centerX, centerY, emptyView.getWidth());
            }
        };

        // A blank has zero size before its first layout, as when resetBoard replays reveals, so
        // the target is computed a frame later.
        if (emptyView.getWidth() == 0 || emptyView.getHeight() == 0) {
            // Wait until the view is post-layout
            emptyView.postOnAnimation(bindRunnable);
        } else {
            bindRunnable.run();
        }
    }

    /**
     * Clears both links and returns the button to its start; callers update freeIndices and
     * filledIndices.
     */
    private void resetSlot(LetterButton letterButton,
                           View emptyView) {
        emptyView.setTag(null);
        letterButton.setTag(null);
        letterButton.reset();
    }

    private void loadInterstitial() {
        // Only request an ad if none is loading or loaded
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }

    private void showScreen(Fragment fragment) {
        new FragmentNavigator(getFragmentManager()).showFragment(fragment);
    }

    /**
     * Stops the timer and saves the time so onResume continues from it.
     */
    @Override
    public void onPause() {
        super.onPause();

        setTimerRunning(false);
        QuizAssets.setElapsedTime(elapsedTime);
    }

    @Override
    public void onResume() {
        super.onResume();

        elapsedTime = QuizAssets.getElapsedTime();
        timerView.setText(formatTimer());

        // The timer restarts only if no dialog, purchase or ad holds loading.
        if (!isLoading()) {
            setTimerRunning(true);
        }
    }

    private String formatTimer() {
        return getString(R.string.game_timer, TimeFormatter.formatDuration(elapsedTime));
    }

    /**
     * Pending ticks are removed first, so repeated calls never run two tick chains.
     */
    private void setTimerRunning(boolean running) {
        timerView.removeCallbacks(timerTask);

        if (running) {
            timerView.postOnAnimationDelayed(timerTask, DateUtils.SECOND_IN_MILLIS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
        gameBoard = null;

        timerView = null;
        wordImage = null;
        blankGrid = null;
        letterGrid = null;

        revealButton = null;
        removeButton = null;
        skipButton = null;

        loadingIndicator = null;

        completionDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only after a successful setup, hence the null check.
        if (purchaseReceiver != null) getActivity().unregisterReceiver(purchaseReceiver);
        if (billingHelper != null) {
            // Nulling after dispose makes every late billing callback return early.
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /**
     * Queries inventory again so inventoryListener consumes and credits any owned items; skipped
     * if another billing call is running.
     */
    @Override
    public void restorePurchases() {
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (AsyncInProgressException e) {
            // ignored
        }
    }

    /**
     * Loading and the timer move together: showing the indicator stops the clock and hiding it
     * restarts it.
     */
    private void setLoading(boolean loading) {
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);

        // the timer is paused while loading
        setTimerRunning(!loading);
    }
}
