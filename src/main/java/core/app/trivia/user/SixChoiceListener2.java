/*
 * Fixes the chosen position at 1, the second of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 2. */
public class SixChoiceListener2 extends SixChoiceListener {

    public SixChoiceListener2(Activity activity) {
        super(activity, 1);
    }
}
