package au.org.op.catholicbibletrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.trivia.user.UserRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: drives the app from its launcher as a player would. */
final class Game {

    private Game() {
    }

    /** Starts the launcher; on the first run it sets up the progress row. */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The progress store, opened as the app opens it. */
    static UserRepository store(Activity activity) {
        return new UserRepository(activity).open();
    }

    /** Starts the activity that the given one asked for last, and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle(0);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a launcher button and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> tap(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        return follow(main);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts the questions of level 1 whose answer types are given first in the queue. */
    static void queueTypes(Activity activity, String... types) {
        String[] data = activity.getResources().getStringArray(R.array.questions_list_array);
        List<Integer> queue = new ArrayList<>();
        for (String type : types) {
            for (int i = 0; i < data.length; i++) {
                String[] fields = data[i].split(";");
                if (fields[0].equals("1") && fields[3].equals(type) && !queue.contains(i)) {
                    queue.add(i);
                    break;
                }
            }
        }
        for (int i = 0; i < 22; i++) {
            if (!queue.contains(i)) queue.add(i);
        }
        UserRepository store = store(activity);
        store.setLevelQuestions(1, queue);
        store.close();
    }

    /** Gives the right or a wrong answer to the question on screen and presses Submit. */
    static void answer(ChallengeModeActivity game, boolean right) {
        idle(2000);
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
                int space = correct.lastIndexOf(' ');
                select(game, R.id.bc_book_spinner, correct.substring(0, space), right);
                select(game, R.id.bc_chapter_spinner, correct.substring(space + 1), true);
                break;
            case BOOK_CHAPTER_VERSE_SPINNER:
                int last = correct.lastIndexOf(' ');
                String[] chapterVerse = correct.substring(last + 1).split(":");
                select(game, R.id.bcv_book_spinner, correct.substring(0, last), right);
                select(game, R.id.bcv_chapter_spinner, chapterVerse[0], true);
                select(game, R.id.bcv_verse_spinner, chapterVerse[1], true);
                break;
            default:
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
        spinner.setSelection(right ? index : index % (items.size() - 1) + 1);
    }

    static List<Integer> listOf(Integer... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
