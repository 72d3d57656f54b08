/*
 * Checks the statistics screen: each category's right/total text, the drawable chosen for its bar
 * and the stored percentages. It also checks that reset clears the counts only after yes is
 * confirmed. Counts are written to the UserRepository from Game.store before the screen opens, so
 * the screen shows them as it starts.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.trivia.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void eachCategoryShowsItsScoreWithABarColouredByItsShare() {
        MainActivity main = Game.launch();
        UserRepository store = Game.store(main);
        // Art 9 of 10 gets green. Battles 3 of 4 shows under bible and gets orange. Characters 1
        // of 4 shows under history and gets red. Prophecy 0 of 2 shows under theology and gets
        // red. The total, 13 of 20, gets orange.
        store.setArtCorrect(9);
        store.setArtWrong(1);
        store.setBattlesCorrect(3);
        store.setBattlesWrong(1);
        store.setCharactersCorrect(1);
        store.setCharactersWrong(3);
        store.setProphecyWrong(2);

        StatisticsActivity statistics = Game.<StatisticsActivity>tap(main, R.id.statistics_button).get();

        assertScore(statistics, R.id.arts_score, "9 / 10", R.id.arts_progress_bar, R.drawable.greenprogressbar);
        assertScore(statistics, R.id.bible_score, "3 / 4", R.id.bible_progress_bar, R.drawable.orangeprogressbar);
        assertScore(statistics, R.id.history_score, "1 / 4", R.id.history_progress_bar, R.drawable.redprogressbar);
        assertScore(statistics, R.id.theology_score, "0 / 2", R.id.theology_progress_bar, R.drawable.redprogressbar);
        assertScore(statistics, R.id.total_score, "13 / 20", R.id.total_progress_bar, R.drawable.orangeprogressbar);
        // Liturgy has no answers and shows "0 / 0". Its bar colour is not checked.
        assertEquals("0 / 0", ((TextView) statistics.findViewById(R.id.liturgy_score)).getText().toString());
        // Percentages are shares of 500: 9 of 10 gives 450 and 13 of 20 gives 325.
        assertEquals(450, statistics.artsPercent);
        assertEquals(325, statistics.totalPercent);
    }

    @Test
    public void resetZeroesTheCountsOnlyAfterYes() {
        MainActivity main = Game.launch();
        Game.store(main).setGeneralCorrect(4);
        Game.store(main).setLocationsWrong(2);
        StatisticsActivity statistics = Game.<StatisticsActivity>tap(main, R.id.statistics_button).get();

        // No leaves the counts unchanged. Yes zeroes them and closes the screen.
        statistics.findViewById(R.id.reset_button).performClick();
        Game.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Game.idle(0);
        assertEquals(4, Game.store(main).getGeneralCorrect());

        statistics.findViewById(R.id.reset_button).performClick();
        AlertDialog sure = Game.dialog();
        assertEquals("Are you sure?", shadowOf(sure).getTitle().toString());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        UserRepository store = Game.store(main);
        assertEquals(0, store.getGeneralCorrect());
        assertEquals(0, store.getLocationsWrong());
        assertTrue(statistics.isFinishing());
    }

    /**
     * Compares the score text and the drawable resource the bar's progress drawable was made from.
     */
    private static void assertScore(StatisticsActivity statistics, int scoreId, String score, int barId, int drawable) {
        assertEquals(score, ((TextView) statistics.findViewById(scoreId)).getText().toString());
        ProgressBar bar = statistics.findViewById(barId);
        assertEquals(drawable, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
    }
}
