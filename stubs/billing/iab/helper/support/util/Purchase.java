/*
 * Stand-in for the store's in-app billing helper used by DonateActivity (see store.standin.Store).
 */
package billing.iab.helper.support.util;

public class Purchase {

    public final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
