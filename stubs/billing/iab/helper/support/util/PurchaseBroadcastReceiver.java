/*
 * Stand-in for the store's in-app billing helper used by DonateActivity (see store.standin.Store).
 */
package billing.iab.helper.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PurchaseBroadcastReceiver extends BroadcastReceiver {

    public interface PurchaseBroadcastListener {
        void onBroadcastReceived();
    }

    private final PurchaseBroadcastListener listener;

    public PurchaseBroadcastReceiver(PurchaseBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onBroadcastReceived();
    }
}
