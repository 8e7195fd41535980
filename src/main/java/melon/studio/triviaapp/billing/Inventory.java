package melon.studio.triviaapp.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the store reports as owned.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    /** The purchase of an item, or null when it isn't owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
