package core.app.trivia.user;

import android.app.Activity;

/** Clears the RSVCE notice once it is understood. */
public class RsvceUnderstoodListener extends ClearFlagListener {

    public RsvceUnderstoodListener(Activity activity) {
        // The same flag the first run sets to true.
        super(activity, "RSVCECheck");
    }
}
