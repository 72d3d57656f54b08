/*
 * Checks that the sound and vibration switches on the settings screen control the game's effects.
 * With them on, challenge mode plays the right and wrong sounds and vibrates, and the game over
 * and game complete screens start a media player. With them off, none of this happens.
 * ChallengeModeActivity.soundPool is static, so each test clears its record of played sounds
 * before starting a game.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theSwitchesTurnOnTheGamesSoundAndVibration() {
        MainActivity main = Game.launch();
        SettingsActivity settings = Game.<SettingsActivity>tap(main, R.id.settings_button).get();
        ((SwitchPreference) settings.findPreference("pref_sound")).setChecked(true);
        ((SwitchPreference) settings.findPreference("pref_vibration")).setChecked(true);
        // Checking the switch writes pref_sound into the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("pref_sound", false));
        for (int sound : new int[] {R.raw.game_over_sound, R.raw.game_complete_sound}) {
            // Gives Robolectric's media player a 5000 ms length for both end-screen sounds so
            // their players can be prepared and started.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://au.org.op.catholicbibletrivia/"
                    + sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        // The pool is static, so sounds played before this game are cleared from its record.
        shadowOf(ChallengeModeActivity.soundPool).clearPlayed();

        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.answer(game, true);
        assertTrue(shadowOf(ChallengeModeActivity.soundPool).wasResourcePlayed(R.raw.correct_sound));
        Game.answer(game, false);
        assertTrue(shadowOf(ChallengeModeActivity.soundPool).wasResourcePlayed(R.raw.incorrect_sound));
        // The vibration after the answers lasts 250 ms.
        assertEquals(250, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Both end screens are built directly, and with sound on each starts its player.
        GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(gameOver.soundPlayer).getState());
        GameCompleteActivity complete = Robolectric.buildActivity(GameCompleteActivity.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(complete.soundPlayer).getState());
    }

    @Test
    public void withTheSwitchesOffTheGameIsSilentAndStill() {
        MainActivity main = Game.launch();
        shadowOf(ChallengeModeActivity.soundPool).clearPlayed();
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        Game.answer(game, false);

        assertFalse(shadowOf(ChallengeModeActivity.soundPool).wasResourcePlayed(R.raw.incorrect_sound));
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // With sound off, the game over screen creates no player at all.
        assertNull(Robolectric.buildActivity(GameOverActivity.class).setup().get().soundPlayer);
    }
}
