package core.app.trivia.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Clears one notice flag in the app's preferences when its dialog is answered or cancelled, so
 * the notice is not shown again.
 */
public class ClearFlagListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activity;
    private final String flag;

    public ClearFlagListener(Activity activity, String flag) {
        this.activity = activity;
        this.flag = flag;
    }

    /**
     * Answering and cancelling both clear the flag, so dismissing with Back also counts as seen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        clearFlag();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        clearFlag();
    }

    /**
     * Writes false instead of removing the key, so a reader's default value does not matter.
     * apply() writes in the background without holding up the dialog.
     */
    private void clearFlag() {
        activity.getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(flag, false)
                .apply();
    }
}
