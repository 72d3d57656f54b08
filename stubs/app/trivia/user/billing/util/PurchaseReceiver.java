/*
 * Stand-in for the store's in-app billing helper used by OrderCertificateActivity (see
 * store.standin.Store).
 */
package app.trivia.user.billing.util;

import billing.iab.helper.support.util.PurchaseBroadcastReceiver;

public class PurchaseReceiver extends PurchaseBroadcastReceiver {

    public interface Listener extends PurchaseBroadcastListener {
    }

    public PurchaseReceiver(Listener listener) {
        super(listener);
    }
}
