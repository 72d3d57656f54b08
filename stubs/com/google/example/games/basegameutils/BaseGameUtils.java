/*
 * Stand-in for BaseGameUtils, the Play Games sample helper library, which no registry serves:
 * only the member GoogleServicesActivity calls.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /** Returns a simple dialog that shows the message with an OK button. */
    public static Dialog makeSimpleDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
