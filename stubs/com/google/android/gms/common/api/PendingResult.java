/*
 * Stand-in for the Play Games services used by GoogleServicesActivity: sign-in always succeeds,
 * and scores, achievements and snapshots are kept in memory.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        // Returns at once; the Play services version blocks until the result arrives.
        return result;
    }
}
