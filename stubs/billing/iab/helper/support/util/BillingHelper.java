/*
 * Stand-in for the store's in-app billing helper used by DonateActivity (see store.standin.Store).
 */
package billing.iab.helper.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import store.standin.Store;

/**
 * Each listener runs on the caller's thread before its method returns, using Store's answers
 * instead of the device's store app; initialize and dispose do nothing, and the key is ignored.
 */
public class BillingHelper {

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryQueried(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public boolean debugLogging;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void initialize() {
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(Store.OK));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : Store.owned()) {
            inventory.purchases.put(sku, new Purchase(sku));
        }
        listener.onInventoryQueried(new BillingResult(Store.OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener, String payload) {
        int response = Store.purchase(sku);
        listener.onPurchaseFinished(new BillingResult(response), response == Store.OK ? new Purchase(sku) : null);
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        listener.onConsumeFinished(purchase, new BillingResult(Store.consume(purchase.sku)));
    }

    /** The stand-in starts no store screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
