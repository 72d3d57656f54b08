/*
 * Fixes the chosen position at 4, the fifth of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 5. */
public class SixChoiceListener5 extends SixChoiceListener {

    public SixChoiceListener5(Activity activity) {
        super(activity, 4);
    }
}
