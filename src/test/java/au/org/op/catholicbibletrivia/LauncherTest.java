package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import app.trivia.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstRunStoresKeyProgressRowAndNotices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserRepository repo = new UserRepository(main).open();
        assertEquals(MainActivity.KEY, UserRepository.encryptedPrefs.getString("key", null));
        assertEquals(1, repo.getLevel());
        assertEquals(3, repo.getLives());
        assertEquals(58, repo.getTotalNumberOfQuestions());
        assertEquals(22, repo.getLevelQuestions(1).size());
        assertEquals(6, repo.getLevelQuestions(7).size());
        SharedPreferences prefs = main.getSharedPreferences("au.org.op.catholicbibletrivia", 0);
        assertTrue(prefs.getBoolean("RSVCECheck", false));
        assertTrue(prefs.getBoolean("firstpicture", false));
    }
}
