/*
 * Fixes the chosen position at 0, the first of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 1. */
public class SixChoiceListener1 extends SixChoiceListener {

    public SixChoiceListener1(Activity activity) {
        super(activity, 0);
    }
}
