/*
 * Plays challenge mode questions of the types queued by Game.queueTypes. It checks scoring, lives,
 * the prompts for empty answers, the pause between submits and how the six-choice buttons pick one
 * answer. Each test launches the main screen, queues the types, then opens challenge mode from its
 * button. currentQuestionFields[3] holds a question's type code and [4] its text.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayQuestionTest {

    /**
     * The eleven question type codes, asked in this order.
     */
    private static final String[] TYPES = {"4m", "6m", "b", "bc", "bcv", "t", "n", "pt", "pm", "tf", "tfmc"};

    @Test
    public void aRightAnswerOfEachTypeScoresAndTheNextQuestionFollows() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, TYPES);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        assertEquals("Arts and Culture", text(game, R.id.category_text));
        assertEquals("1", text(game, R.id.level_number_text));
        assertEquals("0", text(game, R.id.score_text));

        // Each right answer adds 2 to the level score and 40 to the total. After the third answer
        // they are 6 and 120, and all three lives remain.
        for (int i = 0; i < TYPES.length; i++) {
            assertEquals(TYPES[i], game.currentQuestionFields[3]);
            assertEquals(game.currentQuestionFields[4], text(game, R.id.question_text));
            Game.answer(game, true);
            assertEquals(2 * (i + 1), game.levelScore);
            assertEquals(40 * (i + 1), game.totalScore);
        }
        assertEquals(3, game.lives);
    }

    @Test
    public void anEmptyAnswerAsksForOneAndIsNotChecked() {
        MainActivity main = Game.launch();
        // Each answer form has its own prompt when submitted with nothing entered.
        String[][] asked = {{"t", "Please enter an answer"}, {"6m", "Please select an answer"},
                {"bcv", "Please enter a book, a chapter, and a verse"}};
        for (String[] typeAndPlease : asked) {
            Game.queueTypes(main, typeAndPlease[0]);
            ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
            // Lets 2000 ms pass before submitting, longer than the window in which a second press
            // is ignored.
            Game.idle(2000);

            game.findViewById(R.id.submit).performClick();

            assertEquals(typeAndPlease[1], ShadowToast.getTextOfLatestToast());
            // The queue still holds 22 questions and no life is lost, because an empty answer is
            // never checked.
            assertEquals(22, game.questionQueue.size());
            assertEquals(3, game.lives);
        }
    }

    @Test
    public void aSecondPressWithinASecondAndAHalfIsIgnored() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, "t");
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.idle(2000);
        // This empty submit starts the window. The answer submitted straight after, with no time
        // passing, is ignored, so the score and queue stay as they were.
        game.findViewById(R.id.submit).performClick();

        ((TextView) game.findViewById(R.id.text_answer)).setText("Jonah");
        game.findViewById(R.id.submit).performClick();

        assertEquals(0, game.levelScore);
        assertEquals(22, game.questionQueue.size());
    }

    @Test
    public void onlyTheLastTappedOfTheSixChoicesIsChosen() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, "6m");
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Button second = game.findViewById(R.id.six_mc_second_answer);
        Button fifth = game.findViewById(R.id.six_mc_fifth_answer);
        int clicked = game.getResources().getColor(R.color.six_mc_clicked);

        // Tapping the fifth choice after the second moves the highlight. Only the last one tapped
        // keeps the clicked colour and becomes the answer.
        second.performClick();
        fifth.performClick();

        assertEquals(clicked, ((ColorDrawable) fifth.getBackground()).getColor());
        assertEquals(game.getResources().getColor(R.color.six_mc_unclicked), ((ColorDrawable) second.getBackground()).getColor());
        Game.idle(2000);
        game.findViewById(R.id.submit).performClick();
        assertEquals(fifth.getText().toString(), game.userAnswer);
        // A checked answer takes one question from the queue, so 22 becomes 21.
        assertEquals(21, game.questionQueue.size());
    }

    private static String text(ChallengeModeActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }
}
