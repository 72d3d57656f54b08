/*
 * Tests for DonateActivity, where Store.setPays decides whether a purchase goes through. An unpaid
 * purchase leaves the screen open and its buttons usable. A paid one is consumed, saved as
 * "hasDonated" and drops the donation question from the level-complete dialog.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import store.standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    @After
    public void storeAnswersUnpaidAgain() {
        // Reset after each test, so a paid setting never carries into the next one.
        Store.setPays(false);
    }

    @Test
    public void anUnpaidDonationGivesTheButtonsBack() {
        MainActivity main = Game.launch();
        DonateActivity donate = Game.<DonateActivity>tap(main, R.id.donate_button).get();

        // Store is not paying here, so the purchase fails.
        donate.findViewById(R.id.small_donation_button).performClick();

        assertTrue(donate.findViewById(R.id.small_donation_button).isClickable());
        assertTrue(donate.findViewById(R.id.generous_donation_button).isClickable());
        assertFalse(donate.isFinishing());
        assertFalse(donate.hasDonated);
    }

    @Test
    public void aPaidDonationIsConsumedRememberedAndEndsTheDonationOffer() throws Exception {
        MainActivity main = Game.launch();
        ActivityController<DonateActivity> controller = Game.tap(main, R.id.donate_button);
        // Set after the screen opens and before the tap, so only this purchase is paid.
        Store.setPays(true);

        controller.get().findViewById(R.id.medium_donation_button).performClick();

        assertTrue(controller.get().isFinishing());
        // An empty owned list shows that the purchase was consumed.
        assertTrue(Store.owned().isEmpty());
        // The flag is read only after the screen is destroyed, the point by which it is expected
        // to be saved.
        controller.pause().stop().destroy();
        assertTrue(Game.appPrefs(main).getBoolean("hasDonated", false));

        Game.setProgress(main, 1, 28, 3);
        ChallengeModeActivity game = Game.<ChallengeModeActivity>tap(main, R.id.challenge_mode_button).get();
        Game.answer(game, true);
        AlertDialog congratulation = Game.dialog();
        // Unlike the dialog in LevelTest, this one asks for no donation, and its neutral button
        // goes on to level 2.
        assertEquals("You have completed level 1", shadowOf(congratulation).getMessage().toString());
        congratulation.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(2, Game.<NewLevelActivity>follow(game).get().getIntent().getIntExtra("level", 0));
    }
}
