package core.app.trivia.user;

import android.app.Activity;
import android.view.View;

import au.org.op.catholicbibletrivia.R;

/**
 * Marks one of the six-choice buttons as chosen: it gets the clicked colour and the other five
 * the unclicked colour, so at most one answer is chosen at a time.
 */
public class SixChoiceListener implements View.OnClickListener {

    /**
     * The order fixes the positions: entry i is the button at position i given to the constructor.
     */
    private static final int[] BUTTON_IDS = {
            R.id.six_mc_first_answer,
            R.id.six_mc_second_answer,
            R.id.six_mc_third_answer,
            R.id.six_mc_fourth_answer,
            R.id.six_mc_fifth_answer,
            R.id.six_mc_sixth_answer
    };

    private final Activity activity;
    private final int chosenButton;

    /** chosenButton is the button's position, 0 for the first */
    public SixChoiceListener(Activity activity, int chosenButton) {
        this.activity = activity;
        this.chosenButton = chosenButton;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            // A chosenButton outside 0 to 5 matches no button, so all six turn unclicked.
            int color = (i == chosenButton) ? R.color.six_mc_clicked : R.color.six_mc_unclicked;
            // Looks the buttons up in the activity and ignores the clicked view, so the six-choice
            // layout must be showing there.
            activity.findViewById(BUTTON_IDS[i]).setBackgroundColor(activity.getResources().getColor(color));
        }
    }
}
