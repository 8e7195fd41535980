package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service (Google Play billing), which is not rebuilt. It
 * answers unpaid: its buy screen ends without a purchase, and nothing is owned. Only a test's own
 * call (addOwnedItem, payNextBuy) makes it report an owned item or a paid buy.
 */
public final class BillingService {
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_TOKEN = "purchase_token";

    /** Owned item ids, each with its purchase token. */
    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static boolean payNextBuy;
    private static int tokenCount;

    private BillingService() {
    }

    /** Owned item ids with their purchase tokens. */
    public static Map<String, String> getPurchases() {
        return new LinkedHashMap<>(owned);
    }

    /** The buy screen for an item. */
    public static Intent getBuyIntent(Context context, String sku) {
        return new Intent(context, BuyScreen.class).putExtra(EXTRA_SKU, sku);
    }

    /** Consumes an owned purchase; false when the token owns nothing. */
    public static boolean consumePurchase(String token) {
        return owned.values().remove(token);
    }

    /** For tests only: the item becomes owned. */
    public static void addOwnedItem(String sku) {
        owned.put(sku, "token-" + (++tokenCount));
    }

    /** For tests only: the next buy is paid. */
    public static void payNextBuy() {
        payNextBuy = true;
    }

    /** The store's buy screen: it answers at once and closes. */
    public static class BuyScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String sku = getIntent().getStringExtra(EXTRA_SKU);
            if (payNextBuy) {
                payNextBuy = false;
                addOwnedItem(sku);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SKU, sku).putExtra(EXTRA_TOKEN, owned.get(sku)));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
