/*
 * Fixes the chosen position at 5, the sixth of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 6. */
public class SixChoiceListener6 extends SixChoiceListener {

    public SixChoiceListener6(Activity activity) {
        super(activity, 5);
    }
}
