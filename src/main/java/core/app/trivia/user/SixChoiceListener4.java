/*
 * Fixes the chosen position at 3, the fourth of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 4. */
public class SixChoiceListener4 extends SixChoiceListener {

    public SixChoiceListener4(Activity activity) {
        super(activity, 3);
    }
}
