/*
 * Stand-in for the Play Games services used by GoogleServicesActivity: sign-in always succeeds,
 * and scores, achievements and snapshots are kept in memory.
 */
package com.google.android.gms.games;

import android.app.Activity;

/** Result codes of the sign-in screen, after the activity's own. */
public final class GamesActivityResultCodes {

    /**
     * Play services numbers these three codes 10002 to 10004, not from RESULT_FIRST_USER.
     */
    public static final int RESULT_SIGN_IN_FAILED = Activity.RESULT_FIRST_USER;
    public static final int RESULT_LICENSE_FAILED = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_APP_MISCONFIGURED = Activity.RESULT_FIRST_USER + 2;

    private GamesActivityResultCodes() {
    }
}
