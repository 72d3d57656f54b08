/*
 * Robolectric tests that drive challenge mode from the launcher through the Game helpers. Each
 * test seeds the store with a streak, a level, points or lives, answers one or more questions,
 * then checks lives, toasts and the achievement flags kept in the store.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.trivia.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Test
    public void theTenthRightAnswerInARowGivesABonusLifeAndItsAchievement() throws Exception {
        MainActivity main = Game.launch();
        // Level 1 with 0 points and 2 lives, so a bonus life can raise the count to 3.
        Game.setProgress(main, 1, 0, 2);
        // A streak of 9 makes the next right answer the tenth in a row.
        Game.store(main).setStreakCorrect(9);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, true);

        assertEquals(3, game.lives);
        // The answer raises two toasts, and the achievement text is the later one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("10-in-a-Row Achievement Unlocked!", Game.toast());
        UserRepository store = Game.store(game);
        assertTrue(store.isAchievement10inarow());
        assertEquals(10, store.getStreakCorrect());

        // With all three lives a tenth answer in a row gives no more lives
        store.setStreakCorrect(9);
        Game.answer(game, true);
        assertEquals(3, game.lives);
    }

    @Test
    public void aWrongAnswerBreaksTheStreakAndThePerfectLevel() throws Exception {
        MainActivity main = Game.launch();
        Game.store(main).setStreakCorrect(5);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, false);

        assertEquals(0, Game.store(game).getStreakCorrect());
        assertFalse(Game.store(game).isPerfectLevel());
    }

    @Test
    public void aPerfectLevelEarnsItsAchievement() throws Exception {
        MainActivity main = Game.launch();
        // With 28 points, one right answer ends level 1, and the first run set the perfect-level
        // flag that no wrong answer has cleared.
        Game.setProgress(main, 1, 28, 3);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, true);

        assertEquals("Perfect Philistine Achievement Unlocked!", Game.toast());
        assertTrue(Game.store(game).isAchievementPerfectPhilistine());
    }

    @Test
    public void aNewHighScoreIsToastedWhenTheGameEnds() {
        MainActivity main = Game.launch();
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.answer(game, true);
        // Three wrong answers use up the three lives a first run gives, which ends the game.
        for (int life = 0; life < 3; life++) {
            Game.answer(game, false);
            Game.continueAfterWrong(game);
        }

        assertEquals("40 is a high score!\nCongratulations!", Game.toast());
        // Following the game lets it close, so the next game reads the stored high score of 40.
        Game.follow(game);
        assertEquals(40, Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get().highScore);
    }
}
