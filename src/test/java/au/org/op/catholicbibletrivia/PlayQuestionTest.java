package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayQuestionTest {

    private static final String[] TYPES = {"4m", "6m", "b", "bc", "bcv", "t", "n", "pt", "pm", "tf", "tfmc"};

    @Test
    public void aRightAnswerOfEachTypeScoresAndTheNextQuestionFollows() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, TYPES);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        for (int i = 0; i < TYPES.length; i++) {
            assertEquals(TYPES[i], game.currentQuestionFields[3]);
            assertEquals(game.currentQuestionFields[4], ((TextView) game.findViewById(R.id.question_text)).getText().toString());
            Game.answer(game, true);
            assertEquals(2 * (i + 1), game.levelScore);
            assertEquals(40 * (i + 1), game.totalScore);
        }
        assertEquals(3, game.lives);
    }
}
