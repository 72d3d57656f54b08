/*
 * Tests of moving between levels and leaving the game. They cover reaching a level's goal, losing
 * the last life, completing level 7, scoring the last question left in a level, and destroying and
 * reopening a game. Progress is seeded in the store, and each screen the game opens is followed
 * with Game.follow.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void reachingTheGoalCongratulatesOffersADonationAndStartsTheNextLevel() throws Exception {
        MainActivity main = Game.launch();
        // Level 1 with 28 points and 3 lives: one right answer finishes the level.
        Game.setProgress(main, 1, 28, 3);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, true);

        AlertDialog dialog = Game.dialog();
        assertEquals("You have completed level 1!\n\nWould you like to make a donation for this game?",
                shadowOf(dialog).getMessage().toString());
        // Declining the donation lets the game open NewLevelActivity for level 2.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        NewLevelActivity newLevel = Game.<NewLevelActivity>follow(game).get();
        assertEquals("Level 2", ((TextView) newLevel.findViewById(R.id.new_level_text)).getText().toString());

        // The button is found by its label, "Start", and not by its id.
        Game.tapLabel(newLevel.getWindow().getDecorView(), "Start");
        ChallengeModeActivity level2 = Game.<ChallengeModeActivity>follow(newLevel).get();
        assertEquals(2, level2.level);
        // The new level starts its score at 0, and its current question comes from level 2.
        assertEquals(0, level2.levelScore);
        assertEquals("2", level2.currentQuestionFields[0]);
        assertEquals(6, level2.questionQueue.size());
    }

    @Test
    public void theThirdLostLifeEndsTheGameAndTheLevelStartsAgain() {
        MainActivity main = Game.launch();
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        // Three wrong answers take all three lives of a first run.
        Game.answer(game, false);
        Game.continueAfterWrong(game);
        Game.answer(game, false);
        Game.continueAfterWrong(game);
        Game.answer(game, false);
        Game.continueAfterWrong(game);

        GameOverActivity gameOver = Game.<GameOverActivity>follow(game).get();
        List<String> quotes = Arrays.asList(gameOver.getResources().getStringArray(R.array.game_over_quotes_array));
        assertTrue(quotes.contains(((TextView) gameOver.findViewById(R.id.game_over_quote)).getText().toString()));
        Game.tapLabel(gameOver.getWindow().getDecorView(), "Menu");
        // Menu finishes the game-over screen and leaves the launcher below it.
        assertTrue(gameOver.isFinishing());

        main.findViewById(R.id.challenge_mode_button).performClick();
        ChallengeModeActivity retry = Game.<ChallengeModeActivity>follow(main).get();
        // After a game over, challenge mode goes straight to NewLevelActivity for level 1.
        assertEquals(1, Game.<NewLevelActivity>follow(retry).get().getIntent().getIntExtra("level", 0));
    }

    @Test
    public void finishingLevelSevenCompletesTheGameAndCrownsTheLevelIcon() throws Exception {
        MainActivity main = Game.launch();
        // Level 7 with 80 points, so one right answer completes the game.
        Game.setProgress(main, 7, 80, 3);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, true);

        GameCompleteActivity complete = Game.<GameCompleteActivity>follow(game).get();
        Game.tapLabel(complete.getWindow().getDecorView(), "Continue");
        // Continue on the completion screen asks for OrderCertificateActivity.
        assertEquals(OrderCertificateActivity.class.getName(),
                shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.challenge_mode_button).performClick();
        // The new game after completion also passes through NewLevelActivity before level 1.
        NewLevelActivity newLevel = Game.<NewLevelActivity>follow(Game.<ChallengeModeActivity>follow(main).get()).get();
        assertEquals("Level 1", ((TextView) newLevel.findViewById(R.id.new_level_text)).getText().toString());
        Game.tapLabel(newLevel.getWindow().getDecorView(), "Start");
        ChallengeModeActivity again = Game.<ChallengeModeActivity>follow(newLevel).get();
        ImageView icon = again.findViewById(R.id.level_image);
        // The level image shows st_peters_icon once the game is complete, and the total score
        // starts again at 0.
        assertEquals(R.drawable.st_peters_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, again.totalScore);
    }

    @Test
    public void theLastQuestionLeftIsScoredInItsOwnLevelBeforeTheLevelMovesOn() throws Exception {
        MainActivity main = Game.launch();
        // Only question index 0 is left in level 1.
        Game.store(main).setLevelQuestions(1, Arrays.asList(0));
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, true);

        // The answer still counts 40 in level 1 before the game moves on to level 2.
        assertEquals(40, game.totalScore);
        assertEquals(2, Game.follow(game).get().getIntent().getIntExtra("level", 0));

        // The last question of level 7 that reaches the goal completes the game
        Game.setProgress(main, 7, 80, 3);
        // Level 7 with a single question left, reaching the goal from 80 points.
        Game.store(main).setLevelQuestions(7, Arrays.asList(0));
        game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.answer(game, true);
        assertEquals(GameCompleteActivity.class, Game.follow(game).get().getClass());
    }

    @Test
    public void leavingAndComingBackKeepsTheGame() {
        MainActivity main = Game.launch();
        // The controller is kept so the game can be destroyed as if the player left it.
        ActivityController<ChallengeModeActivity> controller = Game.tap(main, R.id.challenge_mode_button);
        ChallengeModeActivity game = controller.get();
        Game.answer(game, true);
        Game.answer(game, false);
        Game.continueAfterWrong(game);
        List<Integer> queue = new ArrayList<>(game.questionQueue);
        // Destroying the game should leave its state in the store for the next launch.
        controller.pause().stop().destroy();

        main.findViewById(R.id.challenge_mode_button).performClick();
        ChallengeModeActivity resumed = Game.<ChallengeModeActivity>follow(main).get();

        assertEquals(1, resumed.level);
        assertEquals(2, resumed.lives);
        // One right and one wrong answer cost a life: 3 becomes 2, and the level score is 2.
        assertEquals(2, resumed.levelScore);
        assertEquals(40, resumed.totalScore);
        assertEquals(40, resumed.highScore);
        assertEquals(queue, resumed.questionQueue);
        // Level 1's 22 questions less the two answered leave 20 in the queue.
        assertEquals(20, queue.size());
    }
}
