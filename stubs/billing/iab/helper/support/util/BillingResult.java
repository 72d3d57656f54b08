/*
 * Stand-in for the store's in-app billing helper used by DonateActivity (see store.standin.Store).
 */
package billing.iab.helper.support.util;

public class BillingResult {

    public final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "response " + response;
    }
}
