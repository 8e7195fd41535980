/*
 * Wraps BillingService so that each billing operation reports through its own listener interface.
 * Inventory and consume requests post their work to a main-looper handler, so the listener runs on
 * a later turn of the main loop and never inside the request call. A single asyncOperation string
 * blocks overlapping work. flagStartAsync sets it at the start of queryInventoryAsync, both
 * consumeAsync methods and launchPurchaseFlow. flagEndAsync clears it just before a listener is
 * called, so that listener may start the next operation. A purchase spans two calls:
 * launchPurchaseFlow stores the request code and listener, and the host must pass its activity
 * results to handleActivityResult to finish the flow.
 */
package melon.studio.triviaapp.billing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Talks to the store's billing service: setup, the inventory of owned items, the purchase flow
 * and consumption. Results come back on the main thread, and only one operation runs at a time.
 * The key is taken as given; no signature is checked.
 */
public class BillingHelper {
    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onInventoryReceived(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseCompleted(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumed(Purchase purchase, BillingResult result);
    }

    public interface ConsumeMultiFinishedListener {
        void onMultiConsumed(List<Purchase> purchases, List<BillingResult> results);
    }

    /**
     * Thrown by flagStartAsync when an operation starts before the previous one has ended; the
     * message names both operations.
     */
    public static class AsyncInProgressException extends Exception {
        AsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context context;
    /**
     * Bound to the main looper, so every posted runnable, and with it every listener call, runs on
     * the main thread whichever thread made the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The operation under way, or null. */
    private String asyncOperation;

    /**
     * Set by launchPurchaseFlow and compared in handleActivityResult, which ignores results that
     * carry any other code.
     */
    private int purchaseRequestCode;
    /**
     * Non-null only while a purchase flow is open; handleActivityResult clears it, so a repeated
     * result with the same code returns false.
     */
    private PurchaseFinishedListener purchaseListener;

    /**
     * Only the context is kept; launchPurchaseFlow needs it to build the buy intent, and the key
     * argument is not stored.
     */
    public BillingHelper(Context context, String key) {
        this.context = context;
    }

    /**
     * Does not take the busy flag, so it can run alongside another operation; the OK result is
     * posted rather than delivered inside this call.
     */
    public void startSetup(final SetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful"));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryListener listener) throws AsyncInProgressException {
        // The flag is taken before posting, so a second request made before this runnable runs is
        // rejected with AsyncInProgressException.
        flagStartAsync("refresh inventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                // Each owned entry maps an item id to its token; addPurchase keys by id, so the
                // inventory holds one purchase per id.
                for (Map.Entry<String, String> owned : BillingService.getPurchases().entrySet()) {
                    inventory.addPurchase(new Purchase(owned.getKey(), owned.getValue()));
                }
                // Cleared before the callback so the listener can start consuming the returned
                // purchases straight away.
                flagEndAsync();
                listener.onInventoryReceived(new BillingResult(BillingResult.OK, "Inventory refresh successful"), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) throws AsyncInProgressException {
        flagStartAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingResult result = consume(purchase);
                flagEndAsync();
                listener.onConsumed(purchase, result);
            }
        });
    }

    /**
     * The results reach the listener parallel to the purchases.
     */
    public void consumeAsync(final List<Purchase> purchases, final ConsumeMultiFinishedListener listener)
            throws AsyncInProgressException {
        flagStartAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BillingResult> results = new ArrayList<>();
                // Purchases are consumed one at a time in list order, so results.get(i) belongs to
                // purchases.get(i); an empty list yields an empty result list.
                for (Purchase purchase : purchases) {
                    results.add(consume(purchase));
                }
                flagEndAsync();
                listener.onMultiConsumed(purchases, results);
            }
        });
    }

    /**
     * Opens the store's buy screen through the fragment; its answer comes back through
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Fragment fragment, String sku, int requestCode, PurchaseFinishedListener listener)
            throws AsyncInProgressException {
        // The flag stays set until handleActivityResult accepts a result carrying this request
        // code.
        flagStartAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        fragment.startActivityForResult(BillingService.getBuyIntent(context, sku), requestCode);
    }

    /**
     * Ends the purchase flow for its own request code; returns false for any other result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is taken only while a flow is open and only for its own request code; false
        // tells the caller that the result does not belong to billing.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        // The listener is copied and the field cleared before the callback, so the callback can
        // launch a new purchase flow.
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();

        // A missing intent or a missing id counts as not completed even with RESULT_OK. For
        // example, RESULT_OK with no EXTRA_SKU reports USER_CANCELED and a null purchase.
        String sku = data == null ? null : data.getStringExtra(BillingService.EXTRA_SKU);
        if (resultCode == Activity.RESULT_OK && sku != null) {
            listener.onPurchaseCompleted(new BillingResult(BillingResult.OK, "Success"),
                    new Purchase(sku, data.getStringExtra(BillingService.EXTRA_TOKEN)));
        } else {
            listener.onPurchaseCompleted(new BillingResult(BillingResult.USER_CANCELED,
                    "Purchase not completed, result code " + resultCode), null);
        }
        return true;
    }

    /**
     * Drops every result still on its way.
     */
    public void dispose() {
        // Passing null removes every pending runnable on this handler, so the listeners of queued
        // inventory or consume work are never called.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Success depends only on consumePurchase's boolean; false is reported as ITEM_NOT_OWNED, with
     * the id in the message.
     */
    private BillingResult consume(Purchase purchase) {
        if (BillingService.consumePurchase(purchase.getToken())) {
            return new BillingResult(BillingResult.OK, "Consumed " + purchase.getSku());
        }
        return new BillingResult(BillingResult.ITEM_NOT_OWNED, "Error consuming " + purchase.getSku());
    }

    /**
     * The message names both operations, for example "Can't start consume because refresh
     * inventory is in progress."
     */
    private void flagStartAsync(String operation) throws AsyncInProgressException {
        if (asyncOperation != null) {
            throw new AsyncInProgressException("Can't start " + operation + " because "
                    + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
    }

    private void flagEndAsync() {
        asyncOperation = null;
    }
}
