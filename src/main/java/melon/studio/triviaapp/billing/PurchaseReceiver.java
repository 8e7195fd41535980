package melon.studio.triviaapp.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's PURCHASES_UPDATED broadcast and asks its listener to restore purchases.
 */
public class PurchaseReceiver extends BroadcastReceiver {
    public interface Listener {
        void restorePurchases();
    }

    private final Listener listener;

    public PurchaseReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.restorePurchases();
    }
}
