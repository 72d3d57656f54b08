package core.app.trivia.user;

import android.app.Activity;

/** Clears the RSVCE notice when its dialog is cancelled. */
public class RsvceCancelListener extends ClearFlagListener {

    public RsvceCancelListener(Activity activity) {
        // The same flag the first run sets to true. Cancelling clears it as well.
        super(activity, "RSVCECheck");
    }
}
