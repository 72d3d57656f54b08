/*
 * Fixes the chosen position at 2, the third of six buttons.
 */
package core.app.trivia.user;

import android.app.Activity;

/** Chooses six-choice button 3. */
public class SixChoiceListener3 extends SixChoiceListener {

    public SixChoiceListener3(Activity activity) {
        super(activity, 2);
    }
}
