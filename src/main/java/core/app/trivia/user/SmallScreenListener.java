package core.app.trivia.user;

import android.app.Activity;

/** Clears the small-screen warning once it is understood. */
public class SmallScreenListener extends ClearFlagListener {

    public SmallScreenListener(Activity activity) {
        // The flag the first run sets to true only on small screens.
        super(activity, "smallscreenwarning");
    }
}
