/*
 * Checks what a wrong answer does in challenge mode. It costs a life and counts the question's
 * category as wrong. It shows the given and correct answers, plus the blurb when the question has
 * one. Continuing moves to the next queued question. The report button opens a mail with the
 * question, its accepted answers and the answer given, and closes the game.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WrongAnswerTest {

    @Test
    public void aWrongAnswerCostsALifeAndShowsTheAnswersAndBlurb() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, "t", "b");
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        // The first question, a text question, is a prophecy one. A wrong answer costs one of
        // three lives, adds nothing to the level score and counts one prophecy wrong.
        Game.answer(game, false);

        assertEquals(2, game.lives);
        assertEquals(0, game.levelScore);
        assertEquals(1, Game.store(game).getProphecyWrong());
        assertEquals(View.VISIBLE, game.findViewById(R.id.incorrect_linear_layout).getVisibility());
        // The answer given, "Wrong", is shown against the correct answer.
        assertEquals("Wrong", text(game, R.id.incorrect_answer));
        assertEquals("Jonah", text(game, R.id.correct_answer));
        assertTrue(text(game, R.id.blurb_text).startsWith("Jonah was in the belly of the fish"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.scroll_blurb).getVisibility());

        // Continuing hides the wrong-answer panel and brings back submit for the next queued
        // question.
        Game.continueAfterWrong(game);
        assertEquals("b", game.currentQuestionFields[3]);
        assertEquals(View.VISIBLE, game.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.incorrect_linear_layout).getVisibility());

        // This question's blurb is "empty": no blurb is shown
        Game.answer(game, false);
        // A second wrong answer leaves one life.
        assertEquals(1, game.lives);
        assertEquals(View.GONE, game.findViewById(R.id.scroll_blurb).getVisibility());
    }

    @Test
    public void reportOpensAMailWithTheQuestionAndItsAnswers() {
        MainActivity main = Game.launch();
        // A mail handler is installed so the report can start its mail screen.
        Game.installMailApp(main);
        // Question 19 of level 1 accepts two answers
        Game.store(main).setLevelQuestions(1, Arrays.asList(18, 0, 1));
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.answer(game, false);

        game.findViewById(R.id.report_button).performClick();

        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Accepted answers are joined with " OR". The suggestion section is left empty for the
        // user to fill.
        assertEquals("Question:\nWhich animal in this picture spoke to Balaam?\n\nApp answer(s):\nDonkey OR\nAss\n\n"
                + "Answer given:\nWrong\n\nSuggestion(s):\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending a report also closes the game screen.
        assertTrue(game.isFinishing());
    }

    private static String text(ChallengeModeActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }
}
