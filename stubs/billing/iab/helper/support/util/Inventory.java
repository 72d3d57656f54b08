/*
 * Stand-in for the store's in-app billing helper used by DonateActivity (see store.standin.Store).
 */
package billing.iab.helper.support.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    /** The purchases owned and not consumed, by sku */
    public final Map<String, Purchase> purchases = new HashMap<>();
}
