/*
 * Launcher tests. A first launch must store the key, create one progress row with each level's
 * question count and set the notice flags. A later launch must keep all of them. Each menu button
 * must start its own screen.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import app.trivia.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstRunStoresKeyProgressRowAndNotices() throws Exception {
        MainActivity main = Game.launch();

        UserRepository store = Game.store(main);
        // The key is read back through UserRepository's static encryptedPrefs.
        assertEquals(MainActivity.KEY, UserRepository.encryptedPrefs.getString("key", null));
        assertEquals(1, store.getLevel());
        assertEquals(3, store.getLives());
        // 58 questions in the array, split by their first field: 22 in level 1 and 6 in level 7.
        assertEquals(58, store.getTotalNumberOfQuestions());
        assertEquals(22, store.getLevelQuestions(1).size());
        assertEquals(6, store.getLevelQuestions(7).size());
        SharedPreferences prefs = Game.appPrefs(main);
        assertTrue(prefs.getBoolean("RSVCECheck", false));
        assertTrue(prefs.getBoolean("firstpicture", false));
        // The default test screen is not small, so no warning is set.
        assertFalse(prefs.getBoolean("smallscreenwarning", true));
    }

    @Test
    public void laterStartsKeepTheProgress() {
        MainActivity main = Game.launch();
        UserRepository store = Game.store(main);
        store.setLevel(4);
        // Clears the notice, as answering its dialog would.
        Game.appPrefs(main).edit().putBoolean("RSVCECheck", false).commit();

        // The stored key makes the second launch skip the first-run setup, so level 4, the single
        // users_table row and the cleared notice all remain.
        Game.launch();

        assertEquals(4, store.getLevel());
        assertEquals(1, store.database.query("users_table", null, null, null, null, null, null).getCount());
        assertFalse(Game.appPrefs(main).getBoolean("RSVCECheck", true));
    }

    /**
     * The "small" qualifier gives a small screen layout, so the first run turns the warning on.
     */
    @Test
    @Config(qualifiers = "small")
    public void aSmallScreenGetsTheWarning() {
        assertTrue(Game.appPrefs(Game.launch()).getBoolean("smallscreenwarning", false));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity main = Game.launch();
        int[] buttons = {R.id.challenge_mode_button, R.id.statistics_button, R.id.google_services_button,
                R.id.donate_button, R.id.settings_button};
        Class<?>[] screens = {ChallengeModeActivity.class, StatisticsActivity.class, GoogleServicesActivity.class,
                DonateActivity.class, SettingsActivity.class};
        // getNextStartedActivity removes each intent it returns, so every check sees only the
        // intent of the button just clicked.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
