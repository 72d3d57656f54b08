/*
 * Stand-in for the store's in-app billing helper used by OrderCertificateActivity (see
 * store.standin.Store).
 */
package app.trivia.user.billing.util;

public class Purchase extends billing.iab.helper.support.util.Purchase {

    public Purchase(String sku) {
        super(sku);
    }
}
