package a.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class a_2 {

    /** Returns a simple dialog that shows the message with an OK button. */
    public static Dialog a(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
