package au.org.op.catholicbibletrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.trivia.user.UserRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Test helper: drives the app from its launcher as a player would. */
final class Game {

    private Game() {
    }

    /**
     * Keyed by activity, so follow and coverAndReturn find its controller. Weak keys let
     * activities no test holds any more be dropped.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Starts the launcher; on the first run it sets up the progress row. */
    static MainActivity launch() {
        return start(Robolectric.buildActivity(MainActivity.class)).get();
    }

    /** The progress store, opened as the app opens it. */
    static UserRepository store(Activity activity) {
        return new UserRepository(activity).open();
    }

    /**
     * Starts the activity that the given one asked for last, and lets it settle. An activity that
     * finished on the way is paused, stopped and destroyed, as Android does.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) {
        // Runs posted work first, so a startActivity posted by a click is seen.
        idle(0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only activities brought up through start are in the map. Others are left as they are.
        if (from.isFinishing() && CONTROLLERS.containsKey(from)) {
            CONTROLLERS.remove(from).pause().stop().destroy();
        }
        try {
            // If nothing was started, the intent is null and this throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings an activity up; as on Android, one that finishes in onCreate goes straight to onDestroy. */
    static <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        // Created alone first, so an activity that finished in onCreate never gets start or
        // resume.
        if (controller.create().get().isFinishing()) {
            return controller.destroy();
        }
        // Only activities that got past onCreate are recorded. postCreate gets null, as with no
        // saved state.
        CONTROLLERS.put(controller.start().postCreate(null).resume().visible().get(), controller);
        idle(0);
        return controller;
    }

    /** Another app's screen covers this one, then Back returns to it: paused, stopped, restarted, resumed. */
    static void coverAndReturn(Activity activity) {
        ActivityController<?> controller = CONTROLLERS.get(activity);
        // Skipped for a finishing activity or one not started through start.
        if (controller != null && !activity.isFinishing()) controller.pause().stop().restart().resume();
        idle(0);
    }

    /** Taps a launcher button and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> tap(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        return follow(main);
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within millis, moving the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts the questions of level 1 whose answer types are given first in the queue. */
    static void queueTypes(Activity activity, String... types) {
        String[] data = activity.getResources().getStringArray(R.array.questions_list_array);
        List<Integer> queue = new ArrayList<>();
        for (String type : types) {
            for (int i = 0; i < data.length; i++) {
                String[] fields = data[i].split(";");
                // Field 0 is the level and field 3 the answer type. Each type takes the first
                // level-1 question of that type not yet queued. A type with no such question adds
                // nothing.
                if (fields[0].equals("1") && fields[3].equals(type) && !queue.contains(i)) {
                    queue.add(i);
                    break;
                }
            }
        }
        // The rest of level 1 follows in array order, so each level-1 question is queued exactly
        // once.
        for (int i = 0; i < data.length; i++) {
            if (data[i].startsWith("1;") && !queue.contains(i)) queue.add(i);
        }
        UserRepository store = store(activity);
        store.setLevelQuestions(1, queue);
        store.close();
    }

    /** Gives the right or a wrong answer to the question on screen and presses Submit. */
    static void answer(ChallengeModeActivity game, boolean right) {
        // Lets posted work due within two seconds run before the question is read, and again after
        // Submit.
        idle(2000);
        // correctAnswers may hold several answers joined by '~'. Only the first is entered.
        String correct = game.correctAnswers.split("~")[0];
        String wrong = "Wrong";
        switch (game.answerType) {
            case TEXT:
                ((TextView) game.findViewById(R.id.text_answer)).setText(right ? correct : wrong);
                break;
            case NUMBER:
                ((TextView) game.findViewById(R.id.number_answer)).setText(right ? correct : "999");
                break;
            case PICTURE_TEXT:
                ((TextView) game.findViewById(R.id.pt_answer)).setText(right ? correct : wrong);
                break;
            case TRUE_OR_FALSE:
                ((ToggleButton) game.findViewById(R.id.toggle_button)).setChecked(correct.equals("True") == right);
                break;
            case BOOK_SPINNER:
                select(game, R.id.book_spinner, correct, right);
                break;
            case BOOK_CHAPTER_SPINNER:
                // A book name may contain spaces, so the chapter follows the last space: "1 Kings
                // 3" gives "1 Kings" and "3".
                int space = correct.lastIndexOf(' ');
                select(game, R.id.bc_book_spinner, correct.substring(0, space), right);
                // A wrong answer changes only the book. The chapter and verse stay right.
                select(game, R.id.bc_chapter_spinner, correct.substring(space + 1), true);
                break;
            case BOOK_CHAPTER_VERSE_SPINNER:
                int last = correct.lastIndexOf(' ');
                // "John 3:16" gives chapter "3" and verse "16".
                String[] chapterVerse = correct.substring(last + 1).split(":");
                select(game, R.id.bcv_book_spinner, correct.substring(0, last), right);
                select(game, R.id.bcv_chapter_spinner, chapterVerse[0], true);
                select(game, R.id.bcv_verse_spinner, chapterVerse[1], true);
                break;
            default:
                // Every choice id of every multiple-choice layout. Only the shown ones are
                // considered.
                choose(game, correct, right, R.id.four_mc_first_answer, R.id.four_mc_second_answer,
                        R.id.four_mc_third_answer, R.id.four_mc_fourth_answer, R.id.pm_first_answer,
                        R.id.pm_second_answer, R.id.pm_third_answer, R.id.pm_fourth_answer,
                        R.id.tfmc_first_answer, R.id.tfmc_second_answer, R.id.six_mc_first_answer,
                        R.id.six_mc_second_answer, R.id.six_mc_third_answer, R.id.six_mc_fourth_answer,
                        R.id.six_mc_fifth_answer, R.id.six_mc_sixth_answer);
        }
        game.findViewById(R.id.submit).performClick();
        idle(2000);
    }

    /** After a wrong answer: presses Continue on the panel. */
    static void continueAfterWrong(ChallengeModeActivity game) {
        game.findViewById(R.id.incorrect_continue).performClick();
        idle(0);
    }

    private static void choose(Activity game, String correct, boolean right, int... ids) {
        for (int id : ids) {
            TextView choice = game.findViewById(id);
            // A right answer picks the shown choice whose text is the answer, a wrong one the
            // first shown choice whose text is not.
            if (choice.isShown() && choice.getText().toString().equals(correct) == right) {
                choice.performClick();
                return;
            }
        }
        throw new AssertionError("No choice for " + correct);
    }

    private static void select(Activity game, int spinnerId, String item, boolean right) {
        Spinner spinner = game.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) items.add(spinner.getItemAtPosition(i).toString());
        int index = items.indexOf(item);
        // A wrong pick moves to another item: with 5 items, index 2 becomes 3 and index 4 wraps to
        // 1. This differs from index only when there are at least three items.
        spinner.setSelection(right ? index : index % (items.size() - 1) + 1);
    }

    /** Stores the level, its points so far and the lives, as a paused game leaves them. */
    static void setProgress(Activity activity, int level, int points, int lives) throws Exception {
        UserRepository store = store(activity);
        store.setLevel(level);
        // Points are stored encrypted, as the game reads them. Level and lives are stored plain.
        store.setPoints(UserRepository.encrypt(String.valueOf(points)));
        store.setLives(lives);
        store.close();
    }

    /** Installs an app that takes mailto: intents, as a device with a mail app has. */
    static void installMailApp(Activity activity) {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Without such an entry, a mailto: intent resolves to no app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
    }

    static SharedPreferences appPrefs(Activity activity) {
        return activity.getSharedPreferences("au.org.op.catholicbibletrivia", Activity.MODE_PRIVATE);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The text of the latest toast, plain or with the app's custom view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from its custom_toast_text view instead of the plain
        // text.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    /** Taps the visible button with this label; tells whether there was one. */
    static boolean tapLabel(View view, String label) {
        // Depth first in child order. Only the first visible match is tapped.
        if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equals(label)) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLabel(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
