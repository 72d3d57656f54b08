/*
 * Starts the app from its launcher screen and prints what each screen shows. It can also follow a
 * chain of taps read from the "tap" system property. Each label is looked for first in a showing
 * dialog, then on the current screen. After a tap, every activity started is followed in turn
 * until none is pending. An intent with no component is printed and ends the following. The view
 * walk is depth-first and prints buttons, fields, texts, bars and pictures. It descends only into
 * groups that are none of those.
 */
package au.org.op.catholicbibletrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, from its launcher activity, under Robolectric (its host here)
 * and prints what the screen shows. -Dtap="Label,Label" taps those buttons in turn, following
 * each screen they open. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Host data: every sound resource plays for a quarter of a second
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
        Activity screen = Game.launch();
        print(screen);
        // The default is empty, which splits into one empty label that is skipped, so only the
        // first screen is printed. Blanks between commas are skipped too.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.trim().isEmpty()) continue;
            System.out.println("\n>> tap \"" + label.trim() + "\"");
            AlertDialog dialog = Game.dialog();
            // A showing dialog gets the tap first, because it covers the screen. If neither holds
            // the label, the run stops with an error.
            if (!(dialog != null && dialog.isShowing() && Game.tapLabel(dialog.getWindow().getDecorView(), label.trim()))
                    && !Game.tapLabel(screen.getWindow().getDecorView(), label.trim())) {
                throw new IllegalArgumentException("No button \"" + label.trim() + "\" on this screen");
            }
            Game.idle(2000);
            // Follows each screen opened, including one that a screen opens as it starts
            for (Intent next; (next = shadowOf(screen).peekNextStartedActivity()) != null; Game.idle(2000)) {
                // An intent with no component names no screen to follow. It is taken off the queue
                // and printed, the screen is covered and returned to, and following stops.
                if (next.getComponent() == null) {
                    System.out.println("(asks Android for " + shadowOf(screen).getNextStartedActivity() + "; back)");
                    Game.coverAndReturn(screen);
                    break;
                }
                // Moves to the started screen, and the loop then checks what that screen itself
                // started.
                screen = Game.follow(screen).get();
            }
            print(screen);
        }
    }

    private static void print(Activity screen) {
        // Marks a screen that is finishing after the tap.
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closing)" : "") + " ==");
        print(screen.getWindow().getDecorView());
        AlertDialog dialog = Game.dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            print(dialog.getWindow().getDecorView());
        }
        // The latest toast is printed even when an earlier tap showed it.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) return;
        // Button and EditText are tested before TextView because both are TextViews. Empty texts,
        // bars with no maximum and images with no drawable fall through and print only if they are
        // groups.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            System.out.println("<" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + ">");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ProgressBar && ((ProgressBar) view).getMax() > 0) {
            System.out.println("(bar " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() + ")");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("(picture)");
        } else if (view instanceof ViewGroup) {
            // Only a group that matched none of the cases above is walked into.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
