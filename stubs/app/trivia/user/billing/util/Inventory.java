/*
 * Stand-in for the store's in-app billing helper used by OrderCertificateActivity (see
 * store.standin.Store).
 */
package app.trivia.user.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    /** The purchases owned and not consumed, by sku */
    public final Map<String, Purchase> purchaseMap = new HashMap<>();
}
