/*
 * Checks the Games screen reached from the main menu's services button. It covers signing in on
 * open and pushing stored progress to the leaderboard and achievements. It also covers opening
 * their screens, signing out and back in, and cloud save and load through snapshots. The Games
 * classes keep what was submitted in static collections (bestScores, unlocked, steps, saved), and
 * the tests read those back. Cloud work finishes off the main thread, so waitFor polls until its
 * effect shows.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.trivia.user.UserRepository;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void openingSignsInSubmittingTheBestScoreAndTheEarnedAchievements() throws Exception {
        MainActivity main = Game.launch();
        UserRepository store = Game.store(main);
        // The stored high score is an encrypted string. The leaderboard must still receive the
        // plain number 1234.
        store.setHighScore(UserRepository.encrypt("1234"));
        store.setAchievement10inarow(true);
        // Seven answered questions become seven steps on the veteran achievement.
        store.setTotalQuestionsAnswered(7);
        GoogleServicesActivity services = Game.<GoogleServicesActivity>tap(main, R.id.google_services_button).get();

        assertEquals(1234L, (long) Games.Leaderboards.bestScores.get(services.getString(R.string.leaderboard)));
        assertTrue(Games.Achievements.unlocked.contains(services.getString(R.string.achievement_10_in_a_Row)));
        assertEquals(7, (int) Games.Achievements.steps.get(services.getString(R.string.achievement_veteran)));
        // The screen signs in as it opens, so the sign-in bar is hidden.
        assertEquals(View.GONE, services.findViewById(R.id.sign_in_bar).getVisibility());
        services.findViewById(R.id.achievements_button).performClick();
        assertEquals(Games.Achievements.getAchievementsIntent(services.apiClient).getAction(),
                shadowOf(services).getNextStartedActivityForResult().intent.getAction());
        Game.coverAndReturn(services);
        services.findViewById(R.id.leaderboard_button).performClick();
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(services.apiClient).getAction(),
                shadowOf(services).getNextStartedActivityForResult().intent.getAction());

        ((ViewGroup) services.findViewById(R.id.sign_out_bar)).getChildAt(0).performClick();
        // Signing out through the first child of the sign-out bar brings back the sign-in bar and
        // hides achievements. Signing in again shows them.
        assertEquals(View.VISIBLE, services.findViewById(R.id.sign_in_bar).getVisibility());
        assertEquals(View.GONE, services.findViewById(R.id.achievements_button).getVisibility());
        services.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.VISIBLE, services.findViewById(R.id.achievements_button).getVisibility());
    }

    @Test
    public void signedOutTheServicesSayTheyAreNotAvailable() {
        GoogleServicesActivity services = Game.<GoogleServicesActivity>tap(Game.launch(), R.id.google_services_button).get();
        Game.tapLabel(services.getWindow().getDecorView(), "Sign out");

        // Without a sign-in, each request shows a dialog with its not-available message instead of
        // starting an activity.
        services.onShowAchievementsRequested(null);
        assertEquals(services.getString(R.string.achievements_not_available), latestDialogMessage());
        services.onShowLeaderboardsRequested(null);
        assertEquals(services.getString(R.string.leaderboards_not_available), latestDialogMessage());
        Game.tapLabel(services.getWindow().getDecorView(), "Cloud save and load");
        assertEquals("Game data not accessible at this time.", latestDialogMessage());
    }

    @Test
    public void aSavedGameLoadsBackIntoTheProgress() throws Exception {
        MainActivity main = Game.launch();
        Game.store(main).setArtCorrect(5);
        Game.store(main).setProphecyWrong(3);
        GoogleServicesActivity services = Game.<GoogleServicesActivity>tap(main, R.id.google_services_button).get();
        // Cleared so that the first key taken below is the snapshot this test writes.
        Games.Snapshots.saved.clear();

        Game.tapLabel(services.getWindow().getDecorView(), "Cloud save and load");
        // The select intent is answered twice. The first answer asks for a new snapshot, which
        // saves. The later one passes existing metadata, which loads.
        Intent select = shadowOf(services).getNextStartedActivityForResult().intent;
        shadowOf(services).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
        // Saving finishes off the main thread, so this waits until the snapshot appears.
        waitFor(() -> !Games.Snapshots.saved.isEmpty());
        String name = Games.Snapshots.saved.keySet().iterator().next();
        // A new snapshot gets a name beginning "snapshotTemp-".
        assertTrue(name.startsWith("snapshotTemp-"));
        // The saved bytes are semicolon-separated text that here starts with "1;3;".
        assertTrue(new String(Games.Snapshots.saved.get(name)).startsWith("1;3;"));

        // Progress is zeroed so that the load below has to restore it.
        Game.store(main).setArtCorrect(0);
        Game.store(main).setProphecyWrong(0);
        shadowOf(services).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata(name)));
        // Loading finishes the services screen once the data is applied.
        waitFor(services::isFinishing);

        StatisticsActivity statistics = Game.<StatisticsActivity>tap(main, R.id.statistics_button).get();
        // Art right 5 comes back as artsCorrect 5, and the 3 prophecy wrong answers show in
        // theologyTotal 3.
        assertEquals(5, statistics.artsCorrect);
        assertEquals(3, statistics.theologyTotal);
    }

    @Test
    public void aSaveWithNoRightAnswerAndAnEmptyLevelListLoads() {
        GoogleServicesActivity services = Game.<GoogleServicesActivity>tap(Game.launch(), R.id.google_services_button).get();
        // Its last two fields, the questions answered right and the level's question list, are empty
        String save = new String(services.buildSaveData()).replaceAll(";[0-9,]*;[0-9,]*$", ";;");

        // Empty trailing fields must still be accepted, so applyGameData returns true.
        assertTrue(services.applyGameData(save.getBytes()));
    }

    /**
     * Message of the alert dialog shown most recently, whichever screen opened it.
     */
    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Lets the cloud task run in the background and post its result. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, each time sleeping 10 ms and then running Game.idle(0). That
        // gives about five seconds before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Game.idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}
