/*
 * Stand-in for the store's in-app billing helper used by OrderCertificateActivity (see
 * store.standin.Store).
 */
package app.trivia.user.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import store.standin.Store;

/**
 * Each listener is called on the caller's thread before its method returns, with results read from
 * Store rather than from the device's store app; the key and the purchase payload are ignored.
 */
public class BillingHelper {

    public interface SetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public boolean debugLog;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    /** This helper is never disposed, so it is always usable. */
    public void checkNotDisposed() {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new IabResult(Store.OK));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : Store.owned()) {
            inventory.purchaseMap.put(sku, new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new IabResult(Store.OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String payload) {
        int response = Store.purchase(sku);
        listener.onIabPurchaseFinished(new IabResult(response), response == Store.OK ? new Purchase(sku) : null);
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(Store.consume(purchase.sku)));
    }

    /** The stand-in starts no store screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
