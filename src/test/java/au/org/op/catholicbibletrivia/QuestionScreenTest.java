/*
 * Checks extras on the challenge screen: the share menu item and its intent text, and picture
 * questions with their help dialog and enlarged view. It also checks the notices shown at start,
 * each governed by a flag in Game.appPrefs. A notice keeps showing on each opening until its flag
 * is set false, and its button or a cancel sets it false. When no new dialog appears, Game.dialog
 * still returns the earlier one, which is how the tests detect a notice that was not shown.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ActivityChooserModel;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionScreenTest {

    @Test
    public void theShareItemCarriesTheQuestionAndHidesForPictures() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, "4m", "pm", "tfmc");
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();

        // The first question is multiple choice, so sharing is offered. Its intent is read from
        // the model behind the ShareActionProvider's default history file.
        assertTrue(game.optionsMenu.findItem(R.id.challenge_share).isVisible());
        Intent share = ActivityChooserModel.get(game, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "Which instrument did David play for King Saul?\nA: Lyre\nB: Trumpet\nC: Drum\nD: Flute\n"));

        // The second question, a picture question, hides the share item.
        Game.answer(game, true);
        assertFalse(game.optionsMenu.findItem(R.id.challenge_share).isVisible());

        // The third, a true/false question, shares its statement followed by Thanks!
        Game.answer(game, true);
        assertTrue(game.optionsMenu.findItem(R.id.challenge_share).isVisible());
        share = ActivityChooserModel.get(game, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Jesus was born in Nazareth.\nThanks!"));
    }

    @Test
    public void aPictureShowsEnlargedOnATapAndItsHelpShowsOnce() {
        MainActivity main = Game.launch();
        // The RSVCE notice is turned off so that the latest dialog is the picture help.
        Game.appPrefs(main).edit().putBoolean("RSVCECheck", false).commit();
        Game.queueTypes(main, "pt", "pm");
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        ImageView picture = game.findViewById(R.id.pt_image);
        assertEquals(R.drawable.p1b8, shadowOf(picture.getDrawable()).getCreatedFromResId());

        AlertDialog help = Game.dialog();
        assertEquals("PICTURES", shadowOf(help).getTitle().toString());
        // Dismissing the help stores firstpicture as false.
        help.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Game.idle(0);
        assertFalse(Game.appPrefs(game).getBoolean("firstpicture", true));

        // Tapping the picture opens ShowPictureActivity with the same resource, and tapping the
        // enlarged picture closes it.
        picture.performClick();
        ShowPictureActivity enlarged = Game.<ShowPictureActivity>follow(game).get();
        ImageView big = enlarged.findViewById(R.id.show_picture_image);
        assertEquals(R.drawable.p1b8, shadowOf(big.getDrawable()).getCreatedFromResId());
        big.performClick();
        assertTrue(enlarged.isFinishing());

        // The next picture question clears the typed answer. The latest dialog is still the first
        // help, so the help did not show a second time.
        Game.answer(game, true);
        assertEquals("pm", game.currentQuestionFields[3]);
        assertEquals("", ((TextView) game.findViewById(R.id.pt_answer)).getText().toString());
        assertEquals(help, Game.dialog());
    }

    @Test
    public void theRsvceNoticeShowsUntilUnderstoodOrCancelled() {
        MainActivity main = Game.launch();
        Game.queueTypes(main, "t");
        AlertDialog notice = openGameDialog(main);
        assertEquals("Revised Standard Version Catholic Edition", shadowOf(notice).getTitle().toString());
        // Cancelling also turns the flag false. A second opening shows no new dialog, so the
        // latest is still this notice.
        notice.cancel();
        Game.idle(0);
        assertFalse(Game.appPrefs(main).getBoolean("RSVCECheck", true));
        assertEquals(notice, openGameDialog(main));

        // Setting the flag back to true brings the notice back, and its neutral button turns it
        // off as well.
        Game.appPrefs(main).edit().putBoolean("RSVCECheck", true).commit();
        AlertDialog again = openGameDialog(main);
        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Game.idle(0);
        assertFalse(Game.appPrefs(main).getBoolean("RSVCECheck", true));
    }

    @Test
    public void theSmallScreenWarningShowsUntilGotIt() {
        MainActivity main = Game.launch();
        // The RSVCE notice is off and the small-screen flag on, so the warning is the dialog that
        // shows.
        Game.appPrefs(main).edit().putBoolean("RSVCECheck", false).putBoolean("smallscreenwarning", true).commit();
        Game.queueTypes(main, "t");
        AlertDialog warning = openGameDialog(main);
        assertEquals("SCREEN SIZE", shadowOf(warning).getTitle().toString());

        warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Game.idle(0);
        assertFalse(Game.appPrefs(main).getBoolean("smallscreenwarning", true));
    }

    /**
     * Opens challenge mode and returns the latest dialog, which may be one shown by an earlier
     * opening.
     */
    private static AlertDialog openGameDialog(MainActivity main) {
        Game.tap(main, R.id.challenge_mode_button);
        return Game.dialog();
    }
}
