/*
 * Stand-in for the store's in-app billing helper used by OrderCertificateActivity (see
 * store.standin.Store).
 */
package app.trivia.user.billing.util;

import billing.iab.helper.support.util.BillingResult;

public class IabResult extends BillingResult {

    public IabResult(int response) {
        super(response);
    }
}
