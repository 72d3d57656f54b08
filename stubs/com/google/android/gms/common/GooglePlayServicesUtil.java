/*
 * Stand-in for the Play Games services used by GoogleServicesActivity: sign-in always succeeds,
 * and scores, achievements and snapshots are kept in memory.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {

    public static final int SUCCESS = 0;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, where Play services reports a missing or outdated install.
        return SUCCESS;
    }

    /** The stand-in has no standard error dialog; callers fall back to their own. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
                                        DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
