/*
 * Runs one level of the challenge game as an Android activity. onCreate restores level, lives and
 * scores from the Data Store, decrypting the score fields with an AES key kept in encrypted
 * preferences. It then filters the question, answer-info and blurb resource arrays down to the
 * current level and shows the question at the head of the saved question queue. showQuestion
 * decrypts the accepted answers and reveals the input widget for the question's type, and
 * onSubmitClick turns that widget into a normalised string for checkAnswer. checkAnswer pops the
 * queue, scores the answer, updates statistics and achievements, then animates on to the next
 * question, shows the incorrect-answer screen, or moves to a new-level, game-over or game-complete
 * activity. Three lives with a levelScore of -1 marks a level still to be started, and onPause
 * writes all state back so the next onCreate can resume or start it.
 */
package au.org.op.catholicbibletrivia;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import core.app.trivia.user.RsvceCancelListener;
import core.app.trivia.user.RsvceUnderstoodListener;
import core.app.trivia.user.SixChoiceListener1;
import core.app.trivia.user.SixChoiceListener2;
import core.app.trivia.user.SixChoiceListener3;
import core.app.trivia.user.SixChoiceListener4;
import core.app.trivia.user.SixChoiceListener5;
import core.app.trivia.user.SixChoiceListener6;
import core.app.trivia.user.SmallScreenListener;
import app.trivia.user.UserRepository;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** Activity that runs the Challenge Mode game */
public class ChallengeModeActivity extends Activity {
    
    /** The Data Store */
    public UserRepository dataStore;

    /**
     * AnswerType is an enum for each type of question we can ask the player. Includes
     * questions with multiple-choice answers, text answers, and number answers.
     */
    public enum AnswerType {
        /**
         * Chosen by showQuestion when question field 3 is "4m"; its four radio buttons are filled
         * and optionally shuffled by showMultipleChoiceAnswers.
         */
        FOUR_MULTIPLE_CHOICE,
        /**
         * Code "6m"; six plain buttons with no radio group, so the chosen one is recognised by its
         * background colour rather than by a checked id.
         */
        SIX_MULTIPLE_CHOICE,
        /**
         * Code "t"; free text typed into text_answer, lower-cased and trimmed before it is
         * matched.
         */
        TEXT,
        /**
         * Code "n"; typed into number_answer and only stripped of leading zeros, without
         * lower-casing or trimming.
         */
        NUMBER,
        /**
         * Code "pt"; a text answer shown under a drawable named "p" followed by question fields 0,
         * 1 and 2.
         */
        PICTURE_TEXT,
        /**
         * Code "pm"; four radio choices shown under a picture named the same way as for
         * PICTURE_TEXT.
         */
        PICTURE_MULTIPLE_CHOICE,
        /**
         * Code "b"; a single spinner filled from book_array.
         */
        BOOK_SPINNER,
        /**
         * Code "bc"; book and chapter spinners whose selections are joined as "book chapter".
         */
        BOOK_CHAPTER_SPINNER,
        /**
         * Code "bcv"; book, chapter and verse spinners joined as "book chapter:verse".
         */
        BOOK_CHAPTER_VERSE_SPINNER,
        /**
         * Code "tf"; a toggle button whose currently shown label is taken as the answer.
         */
        TRUE_OR_FALSE,
        /**
         * Code "tfmc"; two radio buttons in tfmc_radio_group, and the only type shown without the
         * answer-field fade-in.
         */
        TRUE_OR_FALSE_MC
    }

    /** Answer type for the current question being asked */
    public AnswerType answerType;

    /** Secure shared preferences */
    public static SharedPreferences securePrefs;

    /** Handler */
    public Handler handler = new Handler();

    /** Alert Dialog */
    public AlertDialog dialog = null;

    /** Time of last submit press */
    public long lastSubmitTime = 0;

    /**
     * Menu objects
     */
    public Menu optionsMenu;

    /**
     * Share action provider
     */
    public ShareActionProvider shareProvider;

    /**
     * The index of the current question in the question arrays of the current level.
     */
    public int questionIndex;

    /** The correct answers as decrypted, separated by "~" */
    public String correctAnswers;

    /** The correct answers, lower-cased */
    public String lowerCaseCorrectAnswers;

    /** The lower-cased correct answers split into their alternatives */
    public String[] correctAnswerParts;

    /** The user's answer to the current question */
    public String submittedAnswer;

    /** The user's answer as typed, visible to the user if given incorrect answer */
    public String userAnswer;

    /** The blurb shown after an incorrect answer */
    public String blurb;

    /**
     * Sound resource variables
     */
    public static SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    /**
     * Pool id from soundPool.load in onCreate, unloaded in onDestroy; played for a right answer
     * that leaves the level goal unreached.
     */
    public int correctSoundId;
    /**
     * Played for every wrong answer while the pref_sound preference is on.
     */
    public int incorrectSoundId;
    /**
     * Played instead of the correct sound for the answer that brings levelScore up to levelGoal.
     */
    public int gongSoundId;

    /** List of remaining question choices */
    public List<Integer> questionQueue;

    /** ProgressBar for current level */
    public ProgressBar progressBar;
    
    /**
     * Question data of the current level and game state variables
     */
    public static String[] questionData;
    /**
     * Per-level answer information, filtered in onCreate the same way as questionData, so entry i
     * must describe the same question as questionData[i]; it is static, so every onCreate
     * overwrites it for its own level.
     */
    public static String[] questionInfoData;
    /**
     * Per-level blurbs, filtered the same way and indexed by questionIndex; field 3 holds the
     * text, and the literal "empty" hides the blurb panel.
     */
    public static String[] blurbData;
    /**
     * Runs from 1 to 7; onCreate finishes the activity for any other value, and completing level 7
     * or emptying the queue at level 7 wraps it back to 1.
     */
    public int level;                  // Current level
    /**
     * Starts at 3, drops by one per wrong answer and is put back to 3 when it reaches 0; the
     * streak bonus adds one only when it is 1 or 2, so it never exceeds 3.
     */
    public int lives;                  // Number of attempts left on current level
    /**
     * Sum of the raw point values (question field 6) answered correctly in this level, compared
     * against levelGoal; -1 together with three lives is the marker for a level that onCreate must
     * start through startNewLevel.
     */
    public int levelScore;             // Points on current level
    /**
     * Each right answer adds points × 2^level × 10; for example a 2-point question at level 3 adds
     * 2 × 8 × 10 = 160.
     */
    public int totalScore;             // Total points on game
    /**
     * Raised to totalScore whenever totalScore passes it in checkAnswer, and stored encrypted like
     * the other scores.
     */
    public int highScore;              // The game high score
    /**
     * Copied from totalScore when a level is completed; when onCreate starts a pending level other
     * than level 1 it sets totalScore back to this value, so losing all lives only removes the
     * points earned in the level being played.
     */
    public int levelStartScore;        // Total points at the beginning of the current level

    /**
     * Assigned in the wrong-answer path of checkAnswer before the Continue listener that reads it
     * is attached; true only when that answer used the last life, so Continue goes to
     * startGameOver instead of the next question.
     */
    public Boolean gameOverPending;
    /**
     * Set when totalScore first passes highScore and cleared once the high-score toast has been
     * shown, at game over or on finishing level 7; saved through setHighScoreReached so the
     * pending toast survives the activity.
     */
    public Boolean newHighScore;       // Flag for new high score

    /** Level goal and fields of the current question */
    public int levelGoal;
    /**
     * Fields of the current question split on ";": 0 is the level, 1 the category letter, 3 the
     * answer type code, 4 the question text, 5 the encrypted answers and 6 the point value; fields
     * 0 to 2 together also name the picture drawable.
     */
    public String[] currentQuestionFields;
    /**
     * Fields of the current answer-info entry split on ";"; answer options are read from indexes 3
     * to 8 and index 9 set to "1" allows the options to be shuffled.
     */
    public String[] currentAnswerFields;

    /**
     * Decrypts a Base64 encoded answer with the stored key
     */
    public static String decrypt(String transformation) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key is the stored string's bytes, so it must encode to 16, 24 or 32 bytes to be an
        // AES key; the fallback returned when no key is stored is five bytes, so cipher.init then
        // throws InvalidKeyException, which every caller catches and logs.
        String password = securePrefs.getString("key", "error");
        // Plain "AES" leaves mode and padding to the provider's default, so encrypt and decrypt
        // must keep using the very same transformation string to read each other's output.
        String algorithm = "AES";

        // getBytes uses the platform default charset, which matters only if the stored key
        // contains non-ASCII characters.
        byte[] keyBytes = password.getBytes();

        // The input must be Base64 text as written by encrypt; Base64.decode throws
        // IllegalArgumentException on bad padding, which is undeclared here but caught by the
        // callers' catch of Exception.
        byte[] enc_cipher = Base64.decode(transformation,
                Base64.DEFAULT);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
        // Cipher.getInstance can throw NoSuchAlgorithmException or NoSuchPaddingException, which
        // is why both appear in the throws clause.
        Cipher cipher = Cipher.getInstance(algorithm);
        // Uses the same key spec as encrypt; a wrong key or altered ciphertext usually surfaces as
        // BadPaddingException from doFinal below.
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] trans = cipher.doFinal(enc_cipher);

        // Decoded as UTF-8 and every backslash removed, so a stored answer can never keep a
        // literal backslash; the "~" separators between alternatives pass through untouched.
        return new String(trans,
                Charset.forName("UTF8")).replace("\\", "");
    }

    /**
     * Encrypts a value with the stored key and returns it Base64 encoded
     */
    public static String encrypt(String transformation) throws InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Same key lookup as decrypt; both read the static securePrefs, so onCreate must have
        // created it before either method is called.
        String password = securePrefs.getString("key", "error");
        String algorithm = "AES";

        byte[] keyBytes = password.getBytes();

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // The plaintext is encoded with the platform default charset while decrypt decodes UTF-8;
        // the two agree for ASCII text such as the numeric scores this class stores.
        byte[] trans = cipher.doFinal(transformation.getBytes());

        // Base64.DEFAULT inserts line breaks into longer output, and all CR and LF characters are
        // removed so the stored value is a single line.
        return Base64.encodeToString(trans,
                Base64.DEFAULT).replaceAll("[\\n\\r]", "");
    }

    /**
     * Opens the encrypted preferences and retrieves the level, lives, and score state
     * variables from the Data Store. If a new level is due, starts it; otherwise loads the
     * question data for the current level and shows the current question.
     * @param savedInstanceState A bundle of data from another activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("onCreate", "called");

        String masterKey;

        try {
            // Gets or creates the AES-256-GCM master key in the Android keystore and returns its
            // alias, which EncryptedSharedPreferences needs below.
            masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {
            Log.e("CBT", "MaterKeys exception");
            // finish() only marks the activity to close; onCreate keeps running, so every
            // following step still executes after a failure here.
            finish();
            masterKey = "";
        }

        try {

            // Assigns the static securePrefs that encrypt and decrypt read; preference names are
            // encrypted deterministically with AES256-SIV so lookups by name still work, and
            // values with AES256-GCM.
            securePrefs = EncryptedSharedPreferences.create(
                    "secret_shared_prefs",
                    masterKey,
                    getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            Log.e("CBT ChallengeModeAct", "encryptedPrefs exception");
            finish();
        }

        /** Open the database to retrieve and save the state of the game */
        dataStore = new UserRepository(this);
        // Opened here for the reads below; the helper is closed again once the queue is loaded,
        // and every later access in this class reopens the repository first.
        dataStore.open();

        level = dataStore.getLevel();

        lives = dataStore.getLives();

        try {
            // Each score is stored as encrypted text and parsed after decryption; if any step
            // throws, that score and the ones after it keep their default of 0, and the failure is
            // only logged.
            levelScore = Integer.valueOf(decrypt(dataStore.getPoints()));

            totalScore = Integer.valueOf(decrypt(dataStore.getScore()));

            highScore = Integer.valueOf(decrypt(dataStore.getHighScore()));

            levelStartScore = Integer.valueOf(decrypt(dataStore.getEndLevelScore()));


        } catch (Exception ex) {
            Log.v("Exception: ", ex.toString());
        }

        newHighScore = dataStore.isHighScore();

        // Three lives with levelScore -1 is the marker written when a level was finished or the
        // last life was lost; then no question is shown here and the level is started through the
        // new-level screen.
        if ((lives ==  3) && (levelScore == -1)) {

            // Cleared to 0 and saved at once so the marker is not seen again by the next onCreate.
            levelScore = 0;

            try {

                dataStore.setPoints(encrypt("0"));

            } catch (Exception ex) {
                Log.e("Exception: ", ex.toString());
            }

            // At level 1 the total is left as loaded, because the game-over and game-complete
            // paths already stored 0; at a higher level it returns to the score recorded when this
            // level began, e.g. levelStartScore 600 and a game lost at 760 restarts with 600.
            if (level!= 1) {

                totalScore = levelStartScore;

                try {

                    dataStore.setScore(encrypt(String.valueOf(totalScore)));

                } catch (Exception ex) {
                    Log.e("Exception: ", ex.toString());
                }
            }

            // startNewLevel reloads this level's queue and replaces this activity with the
            // new-level screen, so none of the question setup in the else branch runs.
            startNewLevel();

        } else {

            // Points of raw question value needed to finish each level; any other level finishes
            // the activity, though the rest of this branch still runs.
            switch (level) {
                case 1:
                    levelGoal = 30;
                    break;
                case 2:
                    levelGoal = 45;
                    break;
                case 3:
                    levelGoal = 60;
                    break;
                case 4:
                    levelGoal = 75;
                    break;
                case 5:
                    levelGoal = 90;
                    break;
                case 6:
                    levelGoal = 105;
                    break;
                case 7:
                    levelGoal = 120;
                    break;
                default:
                    finish();
            }

            // The saved queue of question indexes for this level; its head is the question to
            // show, so it must not be empty when this branch runs.
            questionQueue = dataStore.getLevelQuestions(level);

            // The repository's helper is closed until the next write, which reopens it.
            dataStore.dbHelper.close();

            /**
             * Load the sound files
             */
            incorrectSoundId = soundPool.load(this, R.raw.incorrect_sound, 1);
            // All three sounds go into the static pool shared by every instance of this activity;
            // SoundPool loads asynchronously, so a sound played before its load finishes may stay
            // silent.
            correctSoundId = soundPool.load(this, R.raw.correct_sound, 1);
            gongSoundId = soundPool.load(this, R.raw.gong_three, 1);

            /**
             * Sets the default audio stream for sound effects
             */
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Set questionData to string data from respective resource
            questionData = getResources().getStringArray(R.array.questions_list_array);

            // Extract the questions for the current level
            List<String> levelQuestionData = new ArrayList<String>();
            // Keeps entries whose first ";" field equals the level number as text; the match is
            // exact, so level "1" does not pick up an entry starting with "10".
            for (String element : questionData)
                if (((element.split(";"))[0]).compareTo(String.valueOf(level)) == 0)
                    levelQuestionData.add(element);
            // Replaces the static array with the filtered one; the indexes in questionQueue refer
            // to positions in this filtered array, not in the full resource.
            questionData = levelQuestionData.toArray(new String[]{});

            // Set questionInfoData to string data from respective resource
            questionInfoData = getResources().getStringArray(R.array.questions_info_array);

            // The list is reused for the next filter, so it must be cleared first or the info
            // array would also contain the question entries.
            levelQuestionData.clear();
            // Extract the question info for the current level
            for (String element : questionInfoData)
                if (((element.split(";"))[0]).compareTo(String.valueOf(level)) == 0)
                    levelQuestionData.add(element);
            // Filtered in the same order as questionData, so both resources must list each level's
            // entries in matching order for index i to refer to one question in both.
            questionInfoData = levelQuestionData.toArray(new String[]{});

            // Set blurbData to string data from respective resource
            blurbData = getResources().getStringArray(R.array.blurbs_array);

            // Cleared again before the blurbs are filtered into the same list.
            levelQuestionData.clear();
            // Extract the blurb for the current level
            for (String element : blurbData)
                if (((element.split(";"))[0]).compareTo(String.valueOf(level)) == 0)
                    levelQuestionData.add(element);
            // After this, all three static arrays hold only this level's entries, in parallel
            // order.
            blurbData = levelQuestionData.toArray(new String[]{});

            // The head of the queue is the current question; checkAnswer later removes it and
            // moves questionIndex to the new head.
            questionIndex = questionQueue.get(0);
            Log.d("CatholicTrivia", String.valueOf(questionQueue));

            // The layout must be set before any findViewById call below, or those calls return
            // null.
            setContentView(R.layout.question_container);

            /**
             * Set the level image
             */
            Log.d("setLevelImage", "called");

            // A stored flag in the app's private preferences replaces the per-level icon with a
            // single other icon; otherwise each level 1 to 7 gets its own icon and spoken
            // description.
            if (getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE).getBoolean("masterOfTheSacredPalace", false)) {
                setImageByName(R.id.level_image, "st_peters_icon");
                findViewById(R.id.level_image).setContentDescription("The Sacred Palace");
            } else {
                switch (level) {
                    case 1:
                        setImageByName(R.id.level_image, "level_1_icon");
                        findViewById(R.id.level_image).setContentDescription("A Philistine");
                        break;
                    case 2:
                        setImageByName(R.id.level_image, "level_2_icon");
                        findViewById(R.id.level_image).setContentDescription("A Lyre");
                        break;
                    case 3:
                        setImageByName(R.id.level_image, "level_3_icon");
                        findViewById(R.id.level_image).setContentDescription("A Crown");
                        break;
                    case 4:
                        setImageByName(R.id.level_image, "level_4_icon");
                        findViewById(R.id.level_image).setContentDescription("A Prophet");
                        break;
                    case 5:
                        setImageByName(R.id.level_image, "level_5_icon");
                        findViewById(R.id.level_image).setContentDescription("A Disciple praying");
                        break;
                    case 6:
                        setImageByName(R.id.level_image, "level_6_icon");
                        findViewById(R.id.level_image).setContentDescription("A Quill");
                        break;
                    case 7:
                        setImageByName(R.id.level_image, "level_7_icon");
                        findViewById(R.id.level_image).setContentDescription("An Apostle with a net");
                        break;
                }
            }

            /**
             * Set the score text
             */
            ((TextView) findViewById(R.id.score_text)).setText(String.valueOf(totalScore));

            /** Set progress bar properties and progress */
            progressBar = findViewById(R.id.my_progress_bar);
            // The bar counts displayed points, not raw points: its maximum is levelGoal × 2^level
            // × 10, e.g. 30 × 2 × 10 = 600 at level 1, and checkAnswer's counting thread adds one
            // per displayed point.
            progressBar.setMax(levelGoal * (int) Math.pow(2, level) * 10);
            // Restores saved progress on the same scale; a levelScore of 15 at level 1 gives 15 ×
            // 2 × 10 = 300 of 600.
            progressBar.setProgress(levelScore * (int) Math.pow(2, level) * 10);
            // The spoken percentage uses integer arithmetic, e.g. 300 × 100 / 600 = 50; the
            // 2^level × 10 factor cancels, so the result equals levelScore × 100 / levelGoal
            // rounded down.
            progressBar.setContentDescription("Level " +
                    String.valueOf(
                            levelScore * (int) Math.pow(2, level) * 10 * 100 /
                                    (levelGoal * (int) Math.pow(2, level) * 10))
                    + " percent complete");

            /**
             * Show the current question
             */
            showQuestion();

            // The translation notice is shown while this preference is set; its button and cancel
            // actions are handled by separate listener classes constructed with this activity.
            if (getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE).getBoolean("RSVCECheck", false)) {

                Log.d("showRSVCECheckDialog", "called");

                new AlertDialog.Builder(this)
                        .setTitle("Revised Standard Version Catholic Edition")
                        .setMessage("All questions and answers are based on the RSVCE " +
                                "translation unless otherwise indicated!")
                        .setNeutralButton("I understand", new RsvceUnderstoodListener(this))
                        .setOnCancelListener(new RsvceCancelListener(this))
                        .show();
            }
        }
    }

    /**
     * Lifecycle hook; only logs.
     */
    @Override
    public void onStart() {

        super.onStart();

        Log.d("onStart", "called");
    }

    /**
     * Saves the game state to the Data Store and cancels any open dialog.
     */
    @Override
    public void onPause() {

        // Every value written here is what onCreate reads back, so this is where an interrupted
        // question, a finished level or a lost game is committed.
        super.onPause();

        Log.d("onPause", "called");

        // The repository was closed after onCreate, so it is reopened for these writes and its
        // helper closed again at the end.
        dataStore.open();

        dataStore.setLevel(level);

        dataStore.setLives(lives);

        try {

            // Scores are stored as encrypted strings; if encryption throws, the score writes after
            // the failing one are skipped, but level, lives, the high-score flag and the queue are
            // still saved.
            dataStore.setPoints(encrypt(String.valueOf(levelScore)));

            dataStore.setScore(encrypt(String.valueOf(totalScore)));

            dataStore.setHighScore(encrypt(String.valueOf(highScore)));

            dataStore.setEndLevelScore(encrypt(String.valueOf(levelStartScore)));

        } catch (Exception ex) {

            Log.e("Error: ", ex.getMessage());
        }

        dataStore.setHighScoreReached(newHighScore);

        // Saves the remaining queue with the question on screen still at its head, so the next
        // onCreate shows that same question again.
        dataStore.setLevelQuestions(level, questionQueue);

        dataStore.dbHelper.close();

        // Cancelling fires any cancel listener attached to the dialog held in this field.
        if (dialog != null) dialog.cancel();
    }

    /**
     * Lifecycle hook; only logs.
     */
    @Override
    public void onResume() {

        super.onResume();

        Log.d("onResume", "called");
    }

    /**
     * Lifecycle hook; only logs.
     */
    @Override
    public void onStop() {

        super.onStop();

        Log.d("onStop", "called");
    }

    /**
     * Lifecycle hook; only logs.
     */
    @Override
    public void onRestart() {

        super.onRestart();

        Log.d("onRestart", "called");
    }

    /**
     * Closes the Data Store helper and unloads this activity's sounds from the shared sound pool.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.d("onDestroy", "called");

        // dataStore is only assigned part way through onCreate, hence the null check.
        if (dataStore != null) dataStore.dbHelper.close();

        // The pool is static and outlives this activity, so each instance unloads the three ids it
        // loaded.
        soundPool.unload(incorrectSoundId);
        soundPool.unload(correctSoundId);
        soundPool.unload(gongSoundId);
    }

    /**
     * Closes the keyboard.
     */
    public void closeKeyboard(View v) {

        // Hides the soft keyboard attached to the given view's window; used after text, number and
        // picture-text submissions, including when the field was empty.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // isActive reports whether any view is currently using the input method, so the hide call
        // is skipped otherwise.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Starts the DonateActivity via its java class.
     */
    public void openDonate() {

        Intent intent = new Intent(this, DonateActivity.class);

        startActivity(intent);

        // Replaces the default transition with a fade, as every screen change in this class does.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * Starts the NewLevelActivity.
     */
    public final void startNewLevel() {

        // Called from onCreate for a pending level and from the level-complete dialogs and the
        // empty-queue path of checkAnswer.
        Log.d("startNewLevel", "called");

        dataStore.open();

        // A level starts as perfect; any wrong answer in checkAnswer clears this, and finishing
        // the level with it still set grants that level's Perfect achievement.
        dataStore.setPerfectLevel(true);

        Intent intent = new Intent(this, NewLevelActivity.class);

        // The level about to be played is passed as an extra to the new-level screen.
        intent.putExtra("level", level);

        // The level's stored queue is refreshed and read back into questionQueue before this
        // activity finishes, so the onPause that follows finish() saves the fresh queue rather
        // than the old one.
        dataStore.updateLevelQuestions(level);

        questionQueue = dataStore.getLevelQuestions(level);

        dataStore.dbHelper.close();

        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Finishing triggers onPause, which writes level, lives, scores and the queue just loaded.
        finish();
    }

    /**
     * Starts the GameOverActivity.
     */
    public final void startGameOver() {

        Log.d("gameOver", "called");

        // Cleared so that a later pass through the Continue button cannot start game over twice.
        gameOverPending = false;

        // The high-score toast is shown at game over rather than when the score was reached;
        // clearing the flag keeps it from being shown a second time.
        if (newHighScore) {

            showHighScoreToast();

            newHighScore = false;
        }

        Intent intent = new Intent(this, GameOverActivity.class);

        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Finishing triggers onPause, which saves the reset lives and scores that checkAnswer
        // stored when the last life was lost.
        finish();
    }

    /**
     * Loads the current question's data and sets up the question screen.
     */
    public final void showQuestion() {

        // Called from onCreate, from the delayed task after a right answer and from the Continue
        // button after a wrong one; questionIndex must already point at the question to show.
        Log.d("selectQuestion", "called");

        // All three arrays are indexed by the same questionIndex, so each must hold an entry for
        // it or this throws ArrayIndexOutOfBoundsException.
        currentQuestionFields = (questionData[questionIndex]).split(";");
        currentAnswerFields = (questionInfoData[questionIndex]).split(";");
        // Field 3 of a blurb entry is its text; the literal "empty" means the question has none.
        blurb = (blurbData[questionIndex]).split(";")[3];
        Log.d("CatholicTrivia", blurb);

        // Before onCreateOptionsMenu has run the menu is null; that method then calls
        // updateShareIntent itself for this first question.
        if (optionsMenu != null) updateShareIntent();

        // Field 5 holds the Base64 ciphertext of all accepted answers, separated by "~" once
        // decrypted.
        String encryptedAnswer = currentQuestionFields[5];

        Log.d("encryptedAnswer", "|" + encryptedAnswer + "|");

        try {

            // If decryption throws, correctAnswers keeps whatever it held before and the failure
            // is only logged.
            correctAnswers = decrypt(encryptedAnswer);

            Log.d("decryptedAnswer", "|" + decrypt(encryptedAnswer) + "|");
            Log.d("encryptedDecryptedAnswe", "|" + encrypt(correctAnswers) + "|");
        } catch (Exception ex) {
            Log.v("Exception: ", ex.toString());
        }

        String firstCorrectAnswer = correctAnswers.split("~")[0];

        // Matching is case-insensitive: checkAnswer splits this lower-cased copy on "~", while the
        // incorrect screen and the report use the original case.
        lowerCaseCorrectAnswers = correctAnswers.toLowerCase(Locale.getDefault());

        Log.d("setUpScreen", "called");

        // Re-enables submit, which checkAnswer makes unclickable while an answer is scored.
        findViewById(R.id.submit).setClickable(true);

        findViewById(R.id.my_progress_bar).setVisibility(View.VISIBLE);

        // At the start of a level the bar is reset explicitly so no progress from a previous level
        // remains.
        if (levelScore == 0) progressBar.setProgress(0);

        // All three life icons are set to full first and the lost ones then marked from the right:
        // two lives marks the third icon, one life the second and third, three lives none.
        setImageByName(R.id.life_image_1, "life_image");
        findViewById(R.id.life_image_1).setContentDescription("One life");
        setImageByName(R.id.life_image_2, "life_image");
        findViewById(R.id.life_image_2).setContentDescription("One life");
        setImageByName(R.id.life_image_3, "life_image");
        findViewById(R.id.life_image_3).setContentDescription("One life");

        if (lives == 2) {
            setImageByName(R.id.life_image_3, "life_lost_image");
            findViewById(R.id.life_image_3).setContentDescription("No life");
        } else if (lives == 1) {
            setImageByName(R.id.life_image_3, "life_lost_image");
            findViewById(R.id.life_image_3).setContentDescription("No life");
            setImageByName(R.id.life_image_2, "life_lost_image");
            findViewById(R.id.life_image_2).setContentDescription("No life");
        }

        /**
         * Set the category text
         */
        if (currentQuestionFields[1].compareTo("a") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("Arts and Culture");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.dark_green));
        } else if (currentQuestionFields[1].compareTo("b") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("Love and War");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.blue));
        } else if (currentQuestionFields[1].compareTo("c") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("Characters");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.brown));
        } else if (currentQuestionFields[1].compareTo("g") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("General Knowledge");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.red));
        } else if (currentQuestionFields[1].compareTo("l") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("Locations");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.gold));
        } else if (currentQuestionFields[1].compareTo("p") == 0) {
            ((TextView) findViewById(R.id.category_text)).setText("Prophets");
            ((TextView) findViewById(R.id.category_text)).setTextColor(getResources().getColor(R.color.purple));
        }

        // Category letters a, b, c, g, l and p above each set a label and colour; any other letter
        // leaves the label of the previous question unchanged, and the label fades in for every
        // question.
        Animation categoryAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_show_category);
        TextView categoryTextView = findViewById(R.id.category_text);
        categoryTextView.startAnimation(categoryAnimation);

        ((TextView) findViewById(R.id.level_number_text)).setText(String.valueOf(level));

        Log.d("setQuestionText", "called");

        // Made visible again because clearScreen hides the question text after a wrong answer.
        TextView questionText = findViewById(R.id.question_text);
        questionText.setVisibility(View.VISIBLE);
        questionText.setText(currentQuestionFields[4]);

        questionText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_show_category));

        // Turn submit back on
        findViewById(R.id.submit).setVisibility(View.VISIBLE);

        Log.d("setAnswerInput", "called");

        // Show the small screen warning if it is enabled
        SharedPreferences settings = this.getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE);
        // Shown before every question while this preference is set; its button is handled by a
        // listener class constructed with this activity.
        boolean showSmallScreenWarning = settings.getBoolean("smallscreenwarning", false);
        if (showSmallScreenWarning) {
            new AlertDialog.Builder(this)
                    .setTitle("SCREEN SIZE")
                    .setMessage("If you cannot see the \"submit\" button, simply scroll down")
                    .setNeutralButton("Got it", new SmallScreenListener(this))
                    .show();
        }

        // The type code in question field 3 picks answerType and the widget to reveal; an unknown
        // code leaves answerType from the previous question and shows no input at all.
        if (currentQuestionFields[3].compareTo("4m") == 0) {

            answerType = AnswerType.FOUR_MULTIPLE_CHOICE;

            // The four-choice widgets and their option texts are passed as ids so the same method
            // also serves picture multiple choice.
            showMultipleChoiceAnswers(R.id.four_mc_radio_group, R.id.four_mc_first_answer, R.id.four_mc_second_answer, R.id.four_mc_third_answer, R.id.four_mc_fourth_answer);

        } else if (currentQuestionFields[3].compareTo("6m") == 0) {

            answerType = AnswerType.SIX_MULTIPLE_CHOICE;

            findViewById(R.id.six_mc_group).setVisibility(View.VISIBLE);

            // The six buttons in display order; index k here is the button position used by
            // scramble.
            Button[] button = new Button[]{
                    findViewById(R.id.six_mc_first_answer),
                    findViewById(R.id.six_mc_second_answer),
                    findViewById(R.id.six_mc_third_answer),
                    findViewById(R.id.six_mc_fourth_answer),
                    findViewById(R.id.six_mc_fifth_answer),
                    findViewById(R.id.six_mc_sixth_answer)
            };

            // scramble[k] is the button that receives option k; it stays the identity mapping
            // unless field 9 of the info entry is "1".
            int[] scramble = new int[]{0, 1, 2, 3, 4, 5};

            if (currentAnswerFields[9].compareTo("1") == 0) {

                int i, i1, i2, hold;

                scramble = new int[]{0, 1, 2, 3, 4, 5};

                Random generator = new Random();

                // Fifty swaps of two distinct random positions shuffle the mapping; each swap
                // keeps a permutation, so every option still lands on exactly one button. For
                // example a first swap of positions 0 and 3 gives {3, 1, 2, 0, 4, 5}, putting
                // option field 3 on the fourth button.
                for (i = 0; i < 50; i++) {

                    do {

                        i1 = generator.nextInt(6);

                        i2 = generator.nextInt(6);

                    } while (i1 == i2);

                    hold = scramble[i1];
                    scramble[i1] = scramble[i2];
                    scramble[i2] = hold;
                }
            }

            // Options come from info fields 3 to 8, each written to the button chosen for it.
            button[scramble[0]].setText(currentAnswerFields[3]);
            button[scramble[1]].setText(currentAnswerFields[4]);
            button[scramble[2]].setText(currentAnswerFields[5]);
            button[scramble[3]].setText(currentAnswerFields[6]);
            button[scramble[4]].setText(currentAnswerFields[7]);
            button[scramble[5]].setText(currentAnswerFields[8]);

            // Every background is reset to the unclicked colour, because onSubmitClick and
            // checkAnswer treat a button as chosen when its background equals six_mc_clicked.
            for (Button b : button) {
                b.setBackgroundColor(getResources().getColor(R.color.six_mc_unclicked));
                b.setVisibility(View.VISIBLE);
            }

            // Each button position gets its own listener class, constructed with this activity.
            button[0].setOnClickListener(new SixChoiceListener1(this));
            button[1].setOnClickListener(new SixChoiceListener2(this));
            button[2].setOnClickListener(new SixChoiceListener3(this));
            button[3].setOnClickListener(new SixChoiceListener4(this));
            button[4].setOnClickListener(new SixChoiceListener5(this));
            button[5].setOnClickListener(new SixChoiceListener6(this));

        } else if (currentQuestionFields[3].compareTo("b") == 0) {

            // The spinner container and spinner are shown, then faded in by showAnswerField below.
            answerType = AnswerType.BOOK_SPINNER;

            findViewById(R.id.book_spinner_container).setVisibility(View.VISIBLE);

            findViewById(R.id.book_spinner).setVisibility(View.VISIBLE);

            // Books come from book_array; onSubmitClick rejects the item "Tap to choose a book",
            // so that placeholder must stay in the array spelled exactly that way.
            ArrayAdapter<CharSequence> bAdapter = ArrayAdapter.createFromResource(this,
                            R.array.book_array, R.layout.bcv_spinner);

            bAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner bSpinner = findViewById(R.id.book_spinner);

            // Setting a fresh adapter for every question returns the selection to the first item
            // of the array.
            bSpinner.setAdapter(bAdapter);

            showAnswerField( findViewById(R.id.book_spinner_container));

        } else if (currentQuestionFields[3].compareTo("bc") == 0) {

            // Book and chapter spinners share one container that is hidden again by clearScreen or
            // the post-answer task.
            answerType = AnswerType.BOOK_CHAPTER_SPINNER;

            findViewById(R.id.bc_spinners_container).setVisibility(View.VISIBLE);

            findViewById(R.id.bc_book_spinner).setVisibility(View.VISIBLE);
            findViewById(R.id.bc_chapter_spinner).setVisibility(View.VISIBLE);

            ArrayAdapter<CharSequence> bAdapter = ArrayAdapter.createFromResource(this,
                    R.array.book_array, R.layout.bcv_spinner);

            bAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner bSpinner = findViewById(R.id.bc_book_spinner);

            bSpinner.setAdapter(bAdapter);

            // Chapters come from chapter_array, whose placeholder "Tap to choose a chapter" is
            // rejected on submit.
            ArrayAdapter<CharSequence> cAdapter = ArrayAdapter.createFromResource(this,
                    R.array.chapter_array, R.layout.bcv_spinner);

            cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner cSpinner = findViewById(R.id.bc_chapter_spinner);

            cSpinner.setAdapter(cAdapter);

            showAnswerField( findViewById(R.id.bc_spinners_container));

        } else if (currentQuestionFields[3].compareTo("bcv") == 0) {

            // Book, chapter and verse spinners share one container.
            answerType = AnswerType.BOOK_CHAPTER_VERSE_SPINNER;

            findViewById(R.id.bcv_spinners_container).setVisibility(View.VISIBLE);

            findViewById(R.id.bcv_book_spinner).setVisibility(View.VISIBLE);
            findViewById(R.id.bcv_chapter_spinner).setVisibility(View.VISIBLE);
            findViewById(R.id.bcv_verse_spinner).setVisibility(View.VISIBLE);

            ArrayAdapter<CharSequence> bAdapter = ArrayAdapter.createFromResource(this,
                    R.array.book_array, R.layout.bcv_spinner);

            bAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner bSpinner = findViewById(R.id.bcv_book_spinner);

            bSpinner.setAdapter(bAdapter);

            ArrayAdapter<CharSequence> cAdapter = ArrayAdapter.createFromResource(this,
                    R.array.chapter_array, R.layout.bcv_spinner);

            cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner cSpinner = findViewById(R.id.bcv_chapter_spinner);

            cSpinner.setAdapter(cAdapter);

            // Verses come from verse_array, whose placeholder "Tap to choose a verse" is rejected
            // on submit.
            ArrayAdapter<CharSequence> vAdapter = ArrayAdapter.createFromResource(this,
                    R.array.verse_array, R.layout.bcv_spinner);

            vAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner vSpinner = findViewById(R.id.bcv_verse_spinner);

            vSpinner.setAdapter(vAdapter);

            showAnswerField( findViewById(R.id.bcv_spinners_container));

        } else if (currentQuestionFields[3].compareTo("t") == 0) {

            // The field was emptied by clearScreen or by the post-answer task, so it starts blank.
            answerType = AnswerType.TEXT;

            findViewById(R.id.text_answer).setVisibility(View.VISIBLE);

            showAnswerField(findViewById(R.id.text_answer));

        } else if (currentQuestionFields[3].compareTo("n") == 0) {

            // Number answers use a separate field so that its text is compared without
            // lower-casing.
            answerType = AnswerType.NUMBER;

            findViewById(R.id.number_answer).setVisibility(View.VISIBLE);

            showAnswerField( findViewById(R.id.number_answer));

        } else if (currentQuestionFields[3].compareTo("pt") == 0) {

            // The picture container holds both the image and the pt_answer text field.
            answerType = AnswerType.PICTURE_TEXT;

            findViewById(R.id.pt_container).setVisibility(View.VISIBLE);

            // The drawable name is "p" followed by question fields 0, 1 and 2, the same name
            // onPictureClick passes to the picture viewer.
            setImageByName(R.id.pt_image, "p" + currentQuestionFields[0] + currentQuestionFields[1] + currentQuestionFields[2]);

            // Made clickable for each picture question and unclickable once a picture answer is
            // submitted.
            findViewById(R.id.pt_image).setClickable(true);

            // The picture hint appears while "firstpicture" is set; only its button clears that
            // preference.
            if (getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE).getBoolean("firstpicture", false))
                showPictureDialog();

            showAnswerField( findViewById(R.id.pt_container));

        } else if (currentQuestionFields[3].compareTo("pm") == 0) {

            // The picture container holds the image and the pm radio group.
            answerType = AnswerType.PICTURE_MULTIPLE_CHOICE;

            findViewById(R.id.pm_container).setVisibility(View.VISIBLE);

            setImageByName(R.id.pm_image, "p" + currentQuestionFields[0] + currentQuestionFields[1] + currentQuestionFields[2]);

            findViewById(R.id.pm_image).setClickable(true);

            // Fills and reveals the four pm radio buttons, shuffled when the info entry allows it.
            showMultipleChoiceAnswers(R.id.pm_radio_group, R.id.pm_first_answer, R.id.pm_second_answer, R.id.pm_third_answer, R.id.pm_fourth_answer);

            if (getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE).getBoolean("firstpicture", false))
                showPictureDialog();

            showAnswerField(findViewById(R.id.pm_container));

        } else if (currentQuestionFields[3].compareTo("tf") == 0) {

            // The toggle container is faded in by showAnswerField below.
            answerType = AnswerType.TRUE_OR_FALSE;

            findViewById(R.id.toggle_container).setVisibility(View.VISIBLE);

            // nextInt(2) yields 0 or 1; the toggle starts checked and is unchecked on 0, so each
            // label is equally likely to be shown first.
            int coinFlip = new Random().nextInt(2);

            ((ToggleButton) findViewById(R.id.toggle_button)).setChecked(true);

            if (coinFlip == 0)
                ((ToggleButton) findViewById(R.id.toggle_button)).setChecked(false);

            showAnswerField( findViewById(R.id.toggle_container));

        } else if (currentQuestionFields[3].compareTo("tfmc") == 0) {

            // This type gets no fade-in through showAnswerField.
            answerType = AnswerType.TRUE_OR_FALSE_MC;

            // The group is shown and cleared of any previous check, but not faded in.
            findViewById(R.id.tfmc_radio_group).setVisibility(View.VISIBLE);

            ((RadioGroup) findViewById(R.id.tfmc_radio_group)).clearCheck();

            findViewById(R.id.tfmc_first_answer).setVisibility(View.VISIBLE);
            findViewById(R.id.tfmc_second_answer).setVisibility(View.VISIBLE);

        }
    }
    /**
     * Shows a radio group with four answers, shuffling their order when the question
     * allows it.
     */
    public final void showMultipleChoiceAnswers
    (int rg,
     int r1,
     int r2,
     int r3,
     int r4) {

        // ordering holds info-field indexes, not button positions: ordering[k] is the field whose
        // text goes on the k-th radio button.
        Log.d("setMultipleChoiceText", "called");

        int[] ordering = new int[]{3, 4, 5, 6};

        // Field 9 set to "1" permits shuffling; otherwise options appear in field order 3, 4, 5,
        // 6.
        if (currentAnswerFields[9].compareTo("1") == 0) {

            int i, i1, i2, hold;

            Log.d("scramble", "called");

            ordering = new int[]{3, 4, 5, 6};

            Random generator = new Random();

            // Fifty swaps of distinct positions shuffle the four indexes; e.g. swapping positions
            // 0 and 2 turns {3, 4, 5, 6} into {5, 4, 3, 6}, so the first button shows field 5.
            for (i = 0; i < 50; i++) {

                do {

                    i1 = generator.nextInt(4);

                    i2 = generator.nextInt(4);

                } while (i1 == i2);

                hold = ordering[i1];
                ordering[i1] = ordering[i2];
                ordering[i2] = hold;
            }
        }

        // The group and buttons are made visible because clearScreen and the post-answer task hide
        // them after each question.
        findViewById(rg).setVisibility(View.VISIBLE);

        // Uncheck any previously selected answer
        ((RadioGroup) findViewById(rg)).clearCheck();

        findViewById(r1).setVisibility(View.VISIBLE);
        findViewById(r2).setVisibility(View.VISIBLE);
        findViewById(r3).setVisibility(View.VISIBLE);
        findViewById(r4).setVisibility(View.VISIBLE);

        // The whole group fades in with the same animation showAnswerField uses.
        Animation showAnswer = AnimationUtils.loadAnimation(this, R.anim.alpha_show_answer_field);

        ((RadioGroup) findViewById(rg)).startAnimation(showAnswer);

        ((RadioButton) findViewById(r1)).setText(currentAnswerFields[ordering[0]]);
        ((RadioButton) findViewById(r2)).setText(currentAnswerFields[ordering[1]]);
        ((RadioButton) findViewById(r3)).setText(currentAnswerFields[ordering[2]]);
        ((RadioButton) findViewById(r4)).setText(currentAnswerFields[ordering[3]]);
    }

    /**
     * Update share action provider text
     */
    public final void updateShareIntent() {

        // Called from showQuestion once the menu exists and from onCreateOptionsMenu; depends on
        // currentQuestionFields and currentAnswerFields already being set.
        Log.d("CTrivia", "prepareShareIntent()");

        Intent shareIntent;

        String shareString;

        /** Set the option menu item to visible */
        optionsMenu.findItem(R.id.challenge_share).setVisible(true);

        // Every share text starts with the question; multiple-choice types add lettered options in
        // info-field order, not in the shuffled on-screen order.
        shareString = "Hi!\n" +
                "Can you help me with this Catholic Bible Trivia question?\n" +
                currentQuestionFields[4] + "\n";

        if (currentQuestionFields[3].compareTo("4m") == 0) {

            // Letters A to D map to info fields 3 to 6.
            shareString += "A: " + currentAnswerFields[3] +
                    "\nB: " + currentAnswerFields[4] +
                    "\nC: " + currentAnswerFields[5] +
                    "\nD: " + currentAnswerFields[6] +
                    "\nThanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            // The intent is handed to the provider only when one was found in the menu; otherwise
            // it is built and dropped.
            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("6m") == 0) {

            // Letters A to F map to info fields 3 to 8.
            shareString += "A: " + currentAnswerFields[3] +
                    "\nB: " + currentAnswerFields[4] +
                    "\nC: " + currentAnswerFields[5] +
                    "\nD: " + currentAnswerFields[6] +
                    "\nE: " + currentAnswerFields[7] +
                    "\nF: " + currentAnswerFields[8] +
                    "\nThanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("b") == 0) {

            // Spinner, text, number and true-or-false types share only the question text, since
            // there are no options to list.
            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("bc") == 0) {

            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("bcv") == 0) {

            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("t") == 0) {

            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        }  else if (currentQuestionFields[3].compareTo("n") == 0) {

            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        } else if (currentQuestionFields[3].compareTo("pt") == 0) {

            /** Hide the share item for picture questions */
            optionsMenu.findItem(R.id.challenge_share).setVisible(false);

        }  else if (currentQuestionFields[3].compareTo("pm") == 0) {

            /** Hide the share item for picture questions */
            optionsMenu.findItem(R.id.challenge_share).setVisible(false);

        }   else if (currentQuestionFields[3].compareTo("tf") == 0 || currentQuestionFields[3].compareTo("tfmc") == 0) {

            // An unknown type code matches no branch, so the share item then stays visible with
            // the previous question's intent.
            shareString += "Thanks!" + "\n\n" + "Check out Catholic Bible Trivia:\n" +
                    "https://play.google.com/store/apps/details?id=au.org.op.catholicbibletrivia&hl=en";

            shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Question");

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

            shareIntent.setType("text/plain");

            if (shareProvider == null) return;

            shareProvider.setShareIntent(shareIntent);

        }
    }

    /**
     * Fades in an answer field.
     */
    public final void showAnswerField(View view) {

        // The animation is loaded per call, so each view gets its own instance.
        Animation showAnswerFill = AnimationUtils.loadAnimation(this, R.anim.alpha_show_answer_field);

        view.startAnimation(showAnswerFill);
    }

    /**
     * Set an ImageView to a named drawable
     */
    public final void setImageByName(int imageViewId, String imageName) {

        Log.d("setImage", "called");
        ImageView levelIcon = findViewById(imageViewId);
        // Resolves the drawable by name at run time, so names built from question fields need no R
        // constant; getIdentifier returns 0 when no drawable has that name.
        int rsrcId = getResources().getIdentifier(imageName, "drawable", "au.org.op.catholicbibletrivia");
        levelIcon.setImageResource(rsrcId);
    }

    /**
     * Show achievement toast for (specified) achievement
     */
    public final void showAchievementToast(String achievement) {

        // Shows the achievement name in the custom toast layout; callers grant each achievement in
        // the Data Store before calling this.
        LayoutInflater inflater = getLayoutInflater();
        View customToastLayout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_container));
        TextView text = customToastLayout.findViewById(R.id.custom_toast_text);
        text.setText(achievement + " Achievement Unlocked!");

        // A Toast given its own view through setView shows the inflated layout, anchored at the
        // bottom centre with a y offset of -50.
        Toast customToast = new Toast(getApplicationContext());

        customToast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, -50);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(customToastLayout);

        customToast.show();
    }

    /**
     * Show the first picture dialog
     */
    public final void showPictureDialog() {

        Log.d("showFirstPictureDialog", "called");

        new AlertDialog.Builder(this)
                .setTitle("PICTURES")
                .setMessage("Click on the picture to see and rotate an enlarged version")
                .setNeutralButton("Got it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the button clears "firstpicture"; dismissing the dialog another way
                        // leaves it set, so the hint appears again with the next picture question.
                        SharedPreferences settings = getSharedPreferences("au.org.op.catholicbibletrivia", Context.MODE_PRIVATE);
                        settings.edit()
                                .putBoolean("firstpicture", false)
                                .apply();
                    }
                })
                .show();
    }

    /**
     * Show high score toast
     */
    public final void showHighScoreToast() {

        // Reads the highScore field, so it must be called after checkAnswer has raised it.
        LayoutInflater inflater = getLayoutInflater();
        View customToastLayout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_container));
        TextView text = customToastLayout.findViewById(R.id.custom_toast_text);
        text.setText(highScore + " is a high score!\nCongratulations!");

        Toast customToast = new Toast(getApplicationContext());

        customToast.setGravity(Gravity.CENTER|Gravity.FILL_HORIZONTAL, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(customToastLayout);

        customToast.show();
    }

    /**
     * Hide the current question and its answer field
     */
    public final void clearScreen() {

        // Used by the incorrect screen's Continue button before showQuestion loads the next
        // question.
        Log.d("clearScreen", "called");

        findViewById(R.id.question_text).setVisibility(View.GONE);
        findViewById(R.id.submit).setVisibility(View.GONE);

        // Hides only the widgets of the current answerType, so it must run before showQuestion
        // changes that type; typed text is cleared so it is not prefilled next time.
        switch(answerType) {
            case FOUR_MULTIPLE_CHOICE:
                findViewById(R.id.four_mc_radio_group).setVisibility(View.GONE);
                findViewById(R.id.four_mc_first_answer).setVisibility(View.GONE);
                findViewById(R.id.four_mc_second_answer).setVisibility(View.GONE);
                findViewById(R.id.four_mc_third_answer).setVisibility(View.GONE);
                findViewById(R.id.four_mc_fourth_answer).setVisibility(View.GONE);
                break;
            case SIX_MULTIPLE_CHOICE:
                findViewById(R.id.six_mc_group).setVisibility(View.GONE);
                findViewById(R.id.six_mc_first_answer).setVisibility(View.GONE);
                findViewById(R.id.six_mc_second_answer).setVisibility(View.GONE);
                findViewById(R.id.six_mc_third_answer).setVisibility(View.GONE);
                findViewById(R.id.six_mc_fourth_answer).setVisibility(View.GONE);
                findViewById(R.id.six_mc_fifth_answer).setVisibility(View.GONE);
                findViewById(R.id.six_mc_sixth_answer).setVisibility(View.GONE);
                break;
            case TEXT:
                findViewById(R.id.text_answer).setVisibility(View.GONE);
                // Clear the text
                ((EditText) findViewById(R.id.text_answer)).setText("");
                break;
            case NUMBER:
                findViewById(R.id.number_answer).setVisibility(View.GONE);
                // Clear the text
                ((EditText) findViewById(R.id.number_answer)).setText("");
                break;
            case PICTURE_TEXT:
                findViewById(R.id.pt_container).setVisibility(View.GONE);
                ((EditText) findViewById(R.id.pt_answer)).setText("");
                break;
            case PICTURE_MULTIPLE_CHOICE:
                findViewById(R.id.pm_container).setVisibility(View.GONE);
                findViewById(R.id.pm_radio_group).setVisibility(View.GONE);
                findViewById(R.id.pm_first_answer).setVisibility(View.GONE);
                findViewById(R.id.pm_second_answer).setVisibility(View.GONE);
                findViewById(R.id.pm_third_answer).setVisibility(View.GONE);
                findViewById(R.id.pm_fourth_answer).setVisibility(View.GONE);
                break;
            case BOOK_SPINNER:
                findViewById(R.id.book_spinner_container).setVisibility(View.GONE);
                break;
            case BOOK_CHAPTER_SPINNER:
                findViewById(R.id.bc_spinners_container).setVisibility(View.GONE);
                break;
            case BOOK_CHAPTER_VERSE_SPINNER:
                findViewById(R.id.bcv_spinners_container).setVisibility(View.GONE);
                break;
            case TRUE_OR_FALSE:
                findViewById(R.id.toggle_container).setVisibility(View.GONE);
                break;
            case TRUE_OR_FALSE_MC:
                findViewById(R.id.tfmc_radio_group).setVisibility(View.GONE);
                findViewById(R.id.tfmc_first_answer).setVisibility(View.GONE);
                findViewById(R.id.tfmc_second_answer).setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Called when the user taps the Submit button. Reads the answer given for the current
     * answer type, asks for one if none was given, and otherwise checks it.
     * @param v The View object that called the method
     */
    public void onSubmitClick(View v) {

        // Invoked from the layout for the submit button; each branch reads its widget, keeps the
        // raw text in userAnswer and passes a normalised submittedAnswer to checkAnswer.
        Log.d("onSubmitClick", "called");

        /** Ignore repeated presses within 1.5 seconds */
        long elapsedTime = SystemClock.elapsedRealtime() - lastSubmitTime;

        // elapsedRealtime counts from boot and ignores clock changes; an accepted press at 10,000
        // ms followed by one at 11,200 ms gives 1,200 < 1,500, so the second is ignored.
        if (elapsedTime < 1500) {
            Log.d("Submit: ", "Press suppressed");
            return;
        } else {
            // Updated only on accepted presses, so taps inside the window do not extend it; a
            // rejected empty answer still counts as accepted here.
            lastSubmitTime = SystemClock.elapsedRealtime();
        }

        final Button submitButton = findViewById(R.id.submit);

        switch (answerType) {
            case SIX_MULTIPLE_CHOICE:

                // Six-choice has no radio group, so the choice is found by comparing each button's
                // background colour with six_mc_clicked; this needs the backgrounds to be
                // ColorDrawables, as set in showQuestion.
                final int[] colors = new int[6];

                final Button[] button = new Button[]{
                        findViewById(R.id.six_mc_first_answer),
                        findViewById(R.id.six_mc_second_answer),
                        findViewById(R.id.six_mc_third_answer),
                        findViewById(R.id.six_mc_fourth_answer),
                        findViewById(R.id.six_mc_fifth_answer),
                        findViewById(R.id.six_mc_sixth_answer)
                };

                // The cast to ColorDrawable throws ClassCastException if a button's background was
                // replaced by another drawable type.
                for (int i = 0; i < button.length; i++)
                    colors[i] = ((ColorDrawable) button[i].getBackground()).getColor();

                Boolean answerGiven = false;

                for (int i = 0; i < button.length; i++) {

                    if (colors[i] == getResources().getColor(R.color.six_mc_clicked)) {

                        answerGiven = true;

                        submittedAnswer = button[i].getText().toString();

                        userAnswer = submittedAnswer;

                        // The shown text is kept in userAnswer for the incorrect screen and the
                        // report, while the lower-cased, trimmed copy is what checkAnswer
                        // compares.
                        submittedAnswer = userAnswer.toLowerCase(Locale.getDefault()).trim();

                        checkAnswer();
                    }
                }

                // With nothing chosen the answer is not scored and submit stays on screen; the
                // press still started a new 1.5-second window.
                if (!answerGiven) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select an answer", Toast.LENGTH_SHORT);
                    toast.show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }

                break;
            case TRUE_OR_FALSE_MC:

                // getCheckedRadioButtonId returns -1 when no button is checked; showQuestion
                // clears the check for every new question.
                int tfmcSelectedId = ((RadioGroup) findViewById(R.id.tfmc_radio_group)).getCheckedRadioButtonId();

                if (tfmcSelectedId == -1) {
                    Toast.makeText(getApplicationContext(), "Please select an answer", Toast.LENGTH_SHORT).show();
                    submitButton.setClickable(true);
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    RadioButton tfmcSelectedButton = findViewById(tfmcSelectedId);
                    submittedAnswer = String.valueOf(tfmcSelectedButton.getText());
                }

                // Assigns userAnswer the raw text and submittedAnswer its lower-cased, trimmed
                // form in a single statement.
                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case FOUR_MULTIPLE_CHOICE:

                // Same pattern as TRUE_OR_FALSE_MC, reading the four-choice group.
                int fmcSelectedId = ((RadioGroup) findViewById(R.id.four_mc_radio_group)).getCheckedRadioButtonId();

                if (fmcSelectedId == -1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select an answer", Toast.LENGTH_SHORT);
                    toast.show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    RadioButton selectedButton = findViewById(fmcSelectedId);
                    submittedAnswer = String.valueOf(selectedButton.getText());
                }

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case TEXT:

                submittedAnswer = ((EditText) findViewById(R.id.text_answer)).getText().toString();

                // Only an exactly empty field is rejected; a field of spaces passes, is trimmed to
                // an empty string and then matches only an empty alternative.
                if (submittedAnswer.compareTo("") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter an answer", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    // The keyboard is closed on both the reject path and the submit path.
                    closeKeyboard(v);
                    return;
                }

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                closeKeyboard(v);

                break;
            case PICTURE_MULTIPLE_CHOICE:

                int pmSelectedId = ((RadioGroup) findViewById(R.id.pm_radio_group)).getCheckedRadioButtonId();

                if (pmSelectedId == -1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select an answer", Toast.LENGTH_SHORT);
                    toast.show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Locks the picture so the enlarged view cannot be opened while the answer is
                    // scored.
                    findViewById(R.id.pm_image).setClickable(false);
                    RadioButton selectedButton = findViewById(pmSelectedId);
                    submittedAnswer = String.valueOf(selectedButton.getText());
                }

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case PICTURE_TEXT:

                // Read from pt_answer inside the picture container, not from text_answer.
                submittedAnswer = ((EditText) findViewById(R.id.pt_answer)).getText().toString();

                if (submittedAnswer.compareTo("") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter an answer", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    closeKeyboard(v);
                    return;
                } else {
                    // The picture is locked only once a non-empty answer has been entered.
                    findViewById(R.id.pt_image).setClickable(false);
                }

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                closeKeyboard(v);

                break;
            case NUMBER:

                // Number answers skip lower-casing and trimming; the leading-zero strip below
                // removes zeros only when something follows them, so "007" becomes "7" and "000"
                // becomes "0", while " 7" stays unmatched against "7".
                submittedAnswer = ((EditText) findViewById(R.id.number_answer)).getText().toString();

                if (submittedAnswer.compareTo("") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter an answer", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    closeKeyboard(v);
                    return;
                }

                // Strip leading zeros, keeping a single "0"
                submittedAnswer = (userAnswer = submittedAnswer).replaceFirst("^0+(?!$)", "");

                checkAnswer();

                closeKeyboard(v);

                break;
            case BOOK_SPINNER:
                // getSelectedItem returns the item from book_array; the cast needs the adapter to
                // hold strings, as createFromResource supplies.
                submittedAnswer = (String) ((Spinner) findViewById(R.id.book_spinner)).getSelectedItem();

                // The placeholder item means no book was chosen.
                if (submittedAnswer.compareTo("Tap to choose a book") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please select a book", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case BOOK_CHAPTER_SPINNER:

                String bcSelectedBookAnswer = (String) ((Spinner) findViewById(R.id.bc_book_spinner)).getSelectedItem();
                String bcSelectedChapterAnswer = (String) ((Spinner) findViewById(R.id.bc_chapter_spinner)).getSelectedItem();

                // Either placeholder still selected rejects the answer, with one message for both
                // cases.
                if (bcSelectedBookAnswer.compareTo("Tap to choose a book") == 0
                        || bcSelectedChapterAnswer.compareTo("Tap to choose a chapter") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter a book and a chapter", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }

                // Joined as "book chapter", so "Genesis" and "3" become "genesis 3" after
                // lower-casing; accepted answers must use the same single-space form.
                submittedAnswer = ((Spinner)findViewById(R.id.bc_book_spinner)).getSelectedItem()
                        + " "
                        + ((Spinner)findViewById(R.id.bc_chapter_spinner)).getSelectedItem();

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case BOOK_CHAPTER_VERSE_SPINNER:

                String bcvSelectedBookAnswer = (String) ((Spinner) findViewById(R.id.bcv_book_spinner)).getSelectedItem();
                String bcvSelectedChapterAnswer = (String) ((Spinner) findViewById(R.id.bcv_chapter_spinner)).getSelectedItem();
                String bcvSelectedVerseAnswer = (String) ((Spinner) findViewById(R.id.bcv_verse_spinner)).getSelectedItem();

                if (bcvSelectedBookAnswer.compareTo("Tap to choose a book") == 0
                        || bcvSelectedChapterAnswer.compareTo("Tap to choose a chapter") == 0
                        || bcvSelectedVerseAnswer.compareTo("Tap to choose a verse") == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter a book, a chapter, and a verse", Toast.LENGTH_SHORT).show();
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }

                // Joined as "book chapter:verse", so the accepted form is e.g. "genesis 3:15".
                submittedAnswer = ((Spinner)findViewById(R.id.bcv_book_spinner)).getSelectedItem()
                        + " "
                        + ((Spinner)findViewById(R.id.bcv_chapter_spinner)).getSelectedItem()
                        + ":"
                        + ((Spinner)findViewById(R.id.bcv_verse_spinner)).getSelectedItem();

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;
            case TRUE_OR_FALSE:

                // The toggle's currently shown label is the answer, so accepted answers must spell
                // one of its two labels, lower-cased.
                submittedAnswer = String.valueOf(((ToggleButton) findViewById(R.id.toggle_button)).getText());

                submittedAnswer = (userAnswer = submittedAnswer).toLowerCase(Locale.getDefault()).trim();

                checkAnswer();

                break;

        }
    }
    /**
     * Verify answer and respond accordingly.
     */
    public final void checkAnswer() {

        // Called only from onSubmitClick after submittedAnswer and userAnswer are set and
        // lowerCaseCorrectAnswers holds the current question's answers.
        Log.d("checkAnswer", "called");

        // Disallow further answer selection until the player presses "Continue"
        findViewById(R.id.submit).setClickable(false);

        // Reused below as the duration of each colour animation.
        int progressBarSpeed;

        // The queue head is removed before scoring, so from here on questionIndex already names
        // the next question whenever one remains, while currentQuestionFields still describes the
        // question just answered.
        Boolean correctAnswer = false;

        /** Remove the current question from the question queue */
        questionQueue.remove(0);

        /** If question queue is empty, a new level is set up once this answer is scored */
        if (!questionQueue.isEmpty()) {

            /** Otherwise, update the current question index */
            questionIndex = questionQueue.get(0);

        }

        /** Loop through array of acceptable answers to see if one matches */
        correctAnswerParts = lowerCaseCorrectAnswers.split("~");

        // An answer is right only when it equals one alternative exactly; answers "Moses~Moshe"
        // give parts "moses" and "moshe", and a typed " Moses " trims to "moses" and matches.
        for (int i = 0; i < correctAnswerParts.length; i++) {

            if (correctAnswerParts[i].compareTo(submittedAnswer) == 0) correctAnswer = true;
        }

        if (correctAnswer) {							// If answer is correct

            // The level of the question answered, kept for the thread, as the level may move on
            final int answeredLevel = level;

            // Counts the on-screen score and the progress bar up one displayed point at a time on
            // a background thread, posting each step to the main-thread handler because views may
            // only be changed there.
            new Thread(new Runnable() {
                public void run() {

                    // Count the score and progress up one point at a time
                    int i = 0;
                    // Ticks equal the displayed points for the question, value × 2^level × 10, the
                    // same amount added to totalScore below; a 1-point question at level 2 gives
                    // 40 ticks.
                    int progressBarMaxValue = Integer.valueOf(currentQuestionFields[6]) * (int) Math.pow(2, answeredLevel) * 10;

                    while (i < progressBarMaxValue && !Thread.interrupted()) {

                        handler.post(new Runnable() {

                            public void run() {

                                // Each step reads the number on screen and adds one, so the label
                                // ends at its starting value plus the tick count.
                                int hold = Integer.valueOf(String.valueOf(((TextView) findViewById(R.id.score_text)).getText()));

                                ((TextView) findViewById(R.id.score_text)).setText(String.valueOf(hold + 1));

                                progressBar.incrementProgressBy(1);
                            }
                        });

                        try {
                            // The delay halves each level: 32 ms at level 1, 16 at level 2, down
                            // to 1 ms at level 6; at level 7, 32 / 64 is 0 in integer division, so
                            // ticks run without pause. Level 1 with 20 ticks takes about 640 ms.
                            Thread.sleep(32 / (int) (Math.pow(2, (answeredLevel - 1))));
                        } catch (InterruptedException e) {
                            Log.v("e.printStackTrace", e.toString());
                        }

                        i++;
                    }
                }
            }).start();

            // The stored scores change at once; only the display catches up through the thread.
            levelScore += Integer.valueOf(currentQuestionFields[6]);

            totalScore += Integer.valueOf(currentQuestionFields[6]) * (int) Math.pow(2, level) * 10;

            // highScore follows totalScore upward, and newHighScore records that a toast is still
            // owed.
            if (totalScore > highScore) {

                highScore = totalScore;

                newHighScore = true;
            }

            /** Store that question has been answered correctly */
            dataStore.open();

            // The streak counter is read back below for the bonus life and the streak
            // achievements; a wrong answer sets it to 0.
            dataStore.incrementStreakCorrect();

            dataStore.addUniqueQuestionAnsweredCorrectly(questionIndex);

            // Integer percentage of distinct questions ever answered correctly; 123 of 1230 gives
            // 12300 / 1230 = 10. Achievements fire only when it equals 10, 25, 50 or 100 exactly,
            // and the else-if chain grants at most one per answer.
            int questionCoveragePercent = dataStore.getUniqueQuestionsAnsweredCorrectly().size()
                    * 100
                    / dataStore.getTotalNumberOfQuestions();

            if ((!dataStore.isAchievement10PercentCompleted())
                    && (questionCoveragePercent == 10)) {
                dataStore.setAchievement10PercentCompleted(true);
            } else if ((!dataStore.isAchievement25PercentCompleted())
                    && (questionCoveragePercent == 25)) {
                dataStore.setAchievement25PercentCompleted(true);
            } else if ((!dataStore.isAchievement50PercentCompleted())
                    && (questionCoveragePercent == 50)) {
                dataStore.setAchievement50PercentCompleted(true);
            } else if ((!dataStore.isAchievement100PercentCompleted())
                    && (questionCoveragePercent == 100)) {
                dataStore.setAchievement100PercentCompleted(true);
                // Of the four coverage steps, only the 100 percent one shows a toast.
                showAchievementToast("Marie-Joseph Lagrange");
            }

            /** If streak is 10 answers long, and lives is 1 or 2, add a life*/
            if (dataStore.getStreakCorrect() == 10
                    && (lives == 1 || lives == 2)) {

                lives++;

                // The same custom toast layout as the achievement toast, centred with a y offset
                // of 50.
                LayoutInflater inflater = getLayoutInflater();
                View customToastLayout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.custom_toast_container));
                TextView text = customToastLayout.findViewById(R.id.custom_toast_text);
                text.setText("Bonus Life!");

                Toast customToast = new Toast(getApplicationContext());

                customToast.setGravity(Gravity.CENTER, 0, 50);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.setView(customToastLayout);

                customToast.show();
            }

            // Streak achievements are checked after the bonus life and granted once each, at
            // streaks of exactly 10 and 100.
            if ((!dataStore.isAchievement10inarow())
                    && (dataStore.getStreakCorrect() == 10)) {
                dataStore.setAchievement10inarow(true);
                showAchievementToast("10-in-a-Row");
            }

            if ((!dataStore.isAchievement100inarow())
                    && (dataStore.getStreakCorrect() == 100)) {
                dataStore.setAchievement100inarow(true);
                showAchievementToast("100-in-a-Row");
            }

            /** Store total number of questions answered correctly */
            dataStore.incrementTotalCorrect();

            dataStore.incrementTotalQuestionsAnswered();

            // Equality grants Veteran on the single answer that brings the count to 1000; the
            // wrong-answer path makes the same check after its own increment.
            if (dataStore.getTotalQuestionsAnswered() == 1000) {
                dataStore.setAchievementVeteran(true);
                showAchievementToast("Veteran");
            }

            // Category letters match those in showQuestion; any other letter updates no category
            // counter.
            if (currentQuestionFields[1].compareTo("a") == 0)
                dataStore.incrementArtCorrect();
            else if (currentQuestionFields[1].compareTo("b") == 0)
                dataStore.incrementBattlesCorrect();
            else if (currentQuestionFields[1].compareTo("c") == 0)
                dataStore.incrementCharactersCorrect();
            else if (currentQuestionFields[1].compareTo("g") == 0)
                dataStore.incrementGeneralCorrect();
            else if (currentQuestionFields[1].compareTo("l") == 0)
                dataStore.incrementLocationsCorrect();
            else if (currentQuestionFields[1].compareTo("p") == 0)
                dataStore.incrementProphecyCorrect();

            // Counts by the current level, the level of the question answered.
            switch (level) {
                case 1:
                    dataStore.incrementLevel1Correct();
                    break;
                case 2:
                    dataStore.incrementLevel2Correct();
                    break;
                case 3:
                    dataStore.incrementLevel3Correct();
                    break;
                case 4:
                    dataStore.incrementLevel4Correct();
                    break;
                case 5:
                    dataStore.incrementLevel5Correct();
                    break;
                case 6:
                    dataStore.incrementLevel6Correct();
                    break;
                case 7:
                    dataStore.incrementLevel7Correct();
                    break;
            }

            dataStore.close();

            // Sound stays off unless pref_sound is set in the default preferences.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

            if (sharedPref.getBoolean("pref_sound", false)) {

                // The gong marks the answer that completes the level; any other right answer plays
                // the correct sound.
                if (levelScore < levelGoal) {

                    Log.d("catholicbibletrivia", "soundsGong");

                    soundPool.play(correctSoundId, 1, 1, 5, 0, 1f);

                } else {

                    soundPool.play(gongSoundId, 1, 1, 5, 0, 1f);

                }
            }

            // The level is done once its raw points reach the goal, e.g. 30 at level 1; any
            // surplus is not carried over.
            if (levelScore >= levelGoal) {

                // Opened for the achievement, queue and perfect-level reads below and closed after
                // the branch.
                dataStore.open();

                /** Completing level 7 completes the game */
                if (level == 7) {

                    // Both the perfect-level flag and the achievement flag are checked, so Perfect
                    // Apostle is granted only once.
                    if (dataStore.isPerfectLevel() && !dataStore.isAchievementPerfectApostle()) {
                        dataStore.setAchievementPerfectApostle(true);
                        showAchievementToast("Perfect Apostle");
                    }

                    if (newHighScore) {

                        showHighScoreToast();

                        newHighScore = false;
                    }

                    // Stores the pending-start marker for level 1, three lives and levelScore -1,
                    // so after onPause saves it the next onCreate begins level 1 with a zero
                    // total.
                    level = 1;

                    lives = 3;

                    levelScore = -1;

                    totalScore = 0;

                    // Refreshes level 1's stored queue and reads it back so onPause saves the new
                    // one.
                    dataStore.updateLevelQuestions(1);

                    questionQueue = dataStore.getLevelQuestions(1);

                    // The game-complete screen replaces this activity; finishing triggers onPause
                    // with the reset state.
                    Intent intent = new Intent(this, GameCompleteActivity.class);

                    startActivity(intent);

                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    finish();

                } else {

                    // Grants the Perfect achievement for the level just finished when no wrong
                    // answer was given in it; each is granted only once.
                    if (dataStore.isPerfectLevel()) {
                        switch (level) {
                            case 1:
                                if (!dataStore.isAchievementPerfectPhilistine()) {
                                    dataStore.setAchievementPerfectPhilistine(true);
                                    showAchievementToast("Perfect Philistine");
                                }
                                break;
                            case 2:
                                if (!dataStore.isAchievementPerfectPsalmist()) {
                                    dataStore.setAchievementPerfectPsalmist(true);
                                    showAchievementToast("Perfect Psalmist");
                                }
                                break;
                            case 3:
                                if (!dataStore.isAchievementPerfectKing()) {
                                    dataStore.setAchievementPerfectKing(true);
                                    showAchievementToast("Perfect King");
                                }
                                break;
                            case 4:
                                if (!dataStore.isAchievementPerfectProphet()) {
                                    dataStore.setAchievementPerfectProphet(true);
                                    showAchievementToast("Perfect Prophet");
                                }
                                break;
                            case 5:
                                if (!dataStore.isAchievementPerfectDisciple()) {
                                    dataStore.setAchievementPerfectDisciple(true);
                                    showAchievementToast("Perfect Disciple");
                                }
                                break;
                            case 6:
                                if (!dataStore.isAchievementPerfectEvangelist()) {
                                    dataStore.setAchievementPerfectEvangelist(true);
                                    showAchievementToast("Perfect Evangelist");
                                }
                                break;
                            case 7:
                                if (!dataStore.isAchievementPerfectApostle()) {
                                    dataStore.setAchievementPerfectApostle(true);
                                    showAchievementToast("Perfect Apostle");
                                }
                                break;
                        }
                    }

                    // From here level names the next level, which is why the dialog text below
                    // shows level - 1 for the one completed.
                    level++;

                    dataStore.updateLevelQuestions(level);

                    // Three lives with levelScore -1 is the pending-start marker, so if the
                    // activity is left through the donation path the next onCreate starts this new
                    // level itself.
                    lives = 3;

                    levelScore = -1;

                    SharedPreferences settings = getSharedPreferences("au.org.op.catholicbibletrivia", MODE_PRIVATE);
                    // Sets the "newlevel" flag in the app's private preferences.
                    settings.edit().putBoolean("newlevel", true).apply();

                    // levelStartScore is recorded right after this, so a later game over in the
                    // new level returns totalScore to the total reached here.
                    questionQueue = dataStore.getLevelQuestions(level);

                    /** Record the total score at the start of the new level */
                    levelStartScore = totalScore;

                    // Players recorded as having donated get a plain congratulation; others are
                    // offered the donation screen.
                    if (getSharedPreferences("au.org.op.catholicbibletrivia", MODE_PRIVATE).getBoolean("hasDonated", false)) {

                        new AlertDialog.Builder(this)
                                .setTitle("CONGRATULATIONS!")
                                .setMessage("You have completed level " + Integer.toString(level - 1))
                                .setNeutralButton("Continue", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        // Clearing the marker before startNewLevel stops the
                                        // following onPause from saving -1, so onCreate will not
                                        // start the level a second time.
                                        levelScore = 0;

                                        startNewLevel();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Dismissing the dialog takes the same path as the button,
                                        // so the new level starts either way.
                                        levelScore = 0;

                                        startNewLevel();
                                    }
                                })
                                .show();
                    } else {

                        new AlertDialog.Builder(this)
                                .setTitle("CONGRATULATIONS!")
                                .setMessage("You have completed level " + Integer.toString(level - 1) + "!\n\n" +
                                        "Would you like to make a donation for this game?")
                                .setPositiveButton("Yes please!", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        // Leaves with levelScore still -1, so the next onCreate of
                                        // this activity starts the new level through
                                        // startNewLevel.
                                        openDonate();

                                        finish();
                                    }
                                })
                                .setNegativeButton("Not at this time", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        // Declining takes the same path as the plain
                                        // congratulation.
                                        levelScore = 0;

                                        startNewLevel();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        levelScore = 0;

                                        startNewLevel();
                                    }
                                })
                                .show();
                    }
                }

                // The dialogs run later, after this close; startNewLevel reopens the repository
                // itself.
                dataStore.close();

            } else {

                // Right answer below the level goal: the chosen option turns dark green over 1500
                // ms while the others fade to light grey over 500 ms, and typed or spinner answers
                // simply turn green.
                ObjectAnimator colorAnimation = null;

                // Exposes text colour as an int property for ObjectAnimator; ArgbEvaluator then
                // blends each colour channel, which plain interpolation of the packed ARGB int
                // would not.
                Property<TextView, Integer> textColor = new Property<TextView, Integer>(int.class, "textColor") {
                    @Override
                    public Integer get(TextView object) {
                        return object.getCurrentTextColor();
                    }

                    @Override
                    public void set(TextView object, Integer value) {
                        object.setTextColor(value);
                    }
                };

                // Enum compareTo returns 0 only for the same constant, so each test picks exactly
                // one answer type.
                if (answerType.compareTo(AnswerType.FOUR_MULTIPLE_CHOICE) == 0) {

                    // The choices are made unclickable so the selection cannot change during the
                    // animation; the delayed task below restores them.
                    final RadioGroup rg = findViewById(R.id.four_mc_radio_group);
                    final RadioButton r1 = findViewById(R.id.four_mc_first_answer);
                    r1.setClickable(false);
                    final RadioButton r2 = findViewById(R.id.four_mc_second_answer);
                    r2.setClickable(false);
                    final RadioButton r3 = findViewById(R.id.four_mc_third_answer);
                    r3.setClickable(false);
                    final RadioButton r4 = findViewById(R.id.four_mc_fourth_answer);
                    r4.setClickable(false);

                    // Only the checked button gets the green target and the slower 1500 ms
                    // duration.
                    if (r1.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    // The duration set just above depends on whether this button was the chosen
                    // one.
                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r2.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r3.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r3, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r3, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r4.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r4, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r4, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.SIX_MULTIPLE_CHOICE) == 0) {

                    // Six-choice again finds the chosen button through its background colour, read
                    // before the animations start.
                    final int[] colors = new int[6];

                    final Button[] button = new Button[]{
                            findViewById(R.id.six_mc_first_answer),
                            findViewById(R.id.six_mc_second_answer),
                            findViewById(R.id.six_mc_third_answer),
                            findViewById(R.id.six_mc_fourth_answer),
                            findViewById(R.id.six_mc_fifth_answer),
                            findViewById(R.id.six_mc_sixth_answer)
                    };

                    // The buttons are locked while their colours animate.
                    for (int i = 0; i < button.length; i++) {
                        button[i].setClickable(false);
                        colors[i] = ((ColorDrawable) button[i].getBackground()).getColor();
                    }

                    if (colors[0] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[0], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[0], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (colors[1] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[1], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[1], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (colors[2] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[2], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[2], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (colors[3] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[3], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[3], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (colors[4] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[4], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[4], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (colors[5] == getResources().getColor(R.color.six_mc_clicked)) {

                        colorAnimation = ObjectAnimator.ofInt(button[5], textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(button[5], textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.TEXT) == 0) {

                    // rg is the text field here; disabling it stops edits while its text turns
                    // green.
                    final TextView rg = findViewById(R.id.text_answer);
                    rg.setEnabled(false);

                    colorAnimation = ObjectAnimator.ofInt(rg, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.NUMBER) == 0) {

                    // Same treatment as the text field, for the number field.
                    final TextView rg = findViewById(R.id.number_answer);
                    rg.setEnabled(false);

                    colorAnimation = ObjectAnimator.ofInt(rg, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.PICTURE_TEXT) == 0) {

                    // Same treatment for the picture text field.
                    final TextView rg = findViewById(R.id.pt_answer);
                    rg.setEnabled(false);

                    colorAnimation = ObjectAnimator.ofInt(rg, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.PICTURE_MULTIPLE_CHOICE) == 0) {

                    // Picture multiple choice is animated exactly like the four-choice group.
                    final RadioGroup rg = findViewById(R.id.pm_radio_group);
                    final RadioButton r1 = findViewById(R.id.pm_first_answer);
                    r1.setClickable(false);
                    final RadioButton r2 = findViewById(R.id.pm_second_answer);
                    r2.setClickable(false);
                    final RadioButton r3 = findViewById(R.id.pm_third_answer);
                    r3.setClickable(false);
                    final RadioButton r4 = findViewById(R.id.pm_fourth_answer);
                    r4.setClickable(false);

                    if (r1.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r2.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r3.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r3, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r3, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r4.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r4, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r4, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.BOOK_SPINNER) == 0) {

                    final Spinner rg = findViewById(R.id.book_spinner);
                    rg.setEnabled(false);

                    // getSelectedView is the TextView the spinner shows for its selection; that
                    // view's colour is animated, not the spinner's.
                    TextView selected = (TextView) rg.getSelectedView();

                    colorAnimation = ObjectAnimator.ofInt(selected, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.BOOK_CHAPTER_SPINNER) == 0) {

                    final Spinner sb = findViewById(R.id.bc_book_spinner);
                    sb.setEnabled(false);

                    TextView selected = (TextView) sb.getSelectedView();

                    final Spinner sc = findViewById(R.id.bc_chapter_spinner);
                    sc.setEnabled(false);

                    TextView selectedOne = (TextView) sc.getSelectedView();

                    // The book text uses a fixed 1500 ms; progressBarSpeed is set only for the
                    // last animation of this branch.
                    colorAnimation = ObjectAnimator.ofInt(selected, textColor, getResources().getColor(R.color.dark_green));
                    colorAnimation.setDuration(1500);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    colorAnimation = ObjectAnimator.ofInt(selectedOne, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.BOOK_CHAPTER_VERSE_SPINNER) == 0) {

                    final Spinner sb = findViewById(R.id.bcv_book_spinner);
                    sb.setEnabled(false);

                    TextView selected = (TextView) sb.getSelectedView();

                    final Spinner sc = findViewById(R.id.bcv_chapter_spinner);
                    sc.setEnabled(false);

                    TextView selectedOne = (TextView) sc.getSelectedView();

                    final Spinner sv = findViewById(R.id.bcv_verse_spinner);
                    sv.setEnabled(false);

                    TextView selectedTwo = (TextView) sv.getSelectedView();

                    // Book, chapter and verse texts each turn green over 1500 ms.
                    colorAnimation = ObjectAnimator.ofInt(selected, textColor, getResources().getColor(R.color.dark_green));
                    colorAnimation.setDuration(1500);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    colorAnimation = ObjectAnimator.ofInt(selectedOne, textColor, getResources().getColor(R.color.dark_green));
                    colorAnimation.setDuration(1500);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    colorAnimation = ObjectAnimator.ofInt(selectedTwo, textColor, getResources().getColor(R.color.dark_green));
                    progressBarSpeed = 1500;

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else if (answerType.compareTo(AnswerType.TRUE_OR_FALSE) == 0) {

                    // The toggle turns green at once, without an animation.
                    final ToggleButton rg = findViewById(R.id.toggle_button);
                    rg.setTextColor(getResources().getColor(R.color.dark_green));
                    rg.setEnabled(false);

                } else if (answerType.compareTo(AnswerType.TRUE_OR_FALSE_MC) == 0) {

                    final RadioButton r1 = findViewById(R.id.tfmc_first_answer);
                    r1.setClickable(false);
                    final RadioButton r2 = findViewById(R.id.tfmc_second_answer);
                    r2.setClickable(false);

                    // Only the checked option turns green; the other fades to grey.
                    if (r1.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r1, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                    if (r2.isChecked()) {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.dark_green));
                        progressBarSpeed = 1500;

                    } else {

                        colorAnimation = ObjectAnimator.ofInt(r2, textColor, getResources().getColor(R.color.light_grey));
                        progressBarSpeed = 500;
                    }

                    colorAnimation.setDuration(progressBarSpeed);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.setInterpolator(new DecelerateInterpolator(2));
                    colorAnimation.start();

                } else {

                    // An answerType outside these cases closes the activity.
                    finish();
                }

                // Restore the answer fields and show the next question after the animations
                new Handler().postDelayed(new Runnable() {

                    // Runs 1750 ms later on the main thread, after the longest 1500 ms colour
                    // animation, restoring clickability and default colours for the type just
                    // answered and then hiding it.
                    @Override
                    public void run() {

                        // Text colours are set back to black so the next question does not show
                        // the previous green or grey.
                        if (answerType.compareTo(AnswerType.FOUR_MULTIPLE_CHOICE) == 0) {
                            findViewById(R.id.four_mc_first_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.four_mc_first_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.four_mc_second_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.four_mc_second_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.four_mc_third_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.four_mc_third_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.four_mc_fourth_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.four_mc_fourth_answer)).setTextColor(Color.BLACK);

                        } else if (answerType.compareTo(AnswerType.SIX_MULTIPLE_CHOICE) == 0) {
                            // Six-choice labels are restored to white and made clickable again.
                            findViewById(R.id.six_mc_first_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_first_answer)).setTextColor(Color.WHITE);
                            findViewById(R.id.six_mc_second_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_second_answer)).setTextColor(Color.WHITE);
                            findViewById(R.id.six_mc_third_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_third_answer)).setTextColor(Color.WHITE);
                            findViewById(R.id.six_mc_fourth_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_fourth_answer)).setTextColor(Color.WHITE);
                            findViewById(R.id.six_mc_fifth_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_fifth_answer)).setTextColor(Color.WHITE);
                            findViewById(R.id.six_mc_sixth_answer).setClickable(true);
                            ((Button) findViewById(R.id.six_mc_sixth_answer)).setTextColor(Color.WHITE);

                        } else if (answerType.compareTo(AnswerType.TEXT) == 0) {
                            ((TextView) findViewById(R.id.text_answer)).setTextColor(Color.BLACK);
                            // The field is re-enabled after its colour reset so the next text
                            // question can be typed.
                            findViewById(R.id.text_answer).setEnabled(true);

                        } else if (answerType.compareTo(AnswerType.NUMBER) == 0) {
                            ((TextView) findViewById(R.id.number_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.number_answer).setEnabled(true);

                        } else if (answerType.compareTo(AnswerType.PICTURE_TEXT) == 0) {
                            ((TextView) findViewById(R.id.pt_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.pt_answer).setEnabled(true);

                        } else if (answerType.compareTo(AnswerType.PICTURE_MULTIPLE_CHOICE) == 0) {
                            findViewById(R.id.pm_first_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.pm_first_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.pm_second_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.pm_second_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.pm_third_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.pm_third_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.pm_fourth_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.pm_fourth_answer)).setTextColor(Color.BLACK);

                        } else if (answerType.compareTo(AnswerType.BOOK_SPINNER) == 0) {
                            // Restores the spinner's selected text view to black and re-enables
                            // the spinner.
                            TextView selected = (TextView) ((Spinner) findViewById(R.id.book_spinner)).getSelectedView();
                            selected.setTextColor(Color.BLACK);
                            findViewById(R.id.book_spinner).setEnabled(true);
                        } else if (answerType.compareTo(AnswerType.BOOK_CHAPTER_SPINNER) == 0) {
                            TextView selected = (TextView) ((Spinner) findViewById(R.id.bc_book_spinner)).getSelectedView();
                            selected.setTextColor(Color.BLACK);
                            findViewById(R.id.bc_book_spinner).setEnabled(true);
                            TextView selectedOne = (TextView) ((Spinner) findViewById(R.id.bc_chapter_spinner)).getSelectedView();
                            selectedOne.setTextColor(Color.BLACK);
                            findViewById(R.id.bc_chapter_spinner).setEnabled(true);

                        } else if (answerType.compareTo(AnswerType.BOOK_CHAPTER_VERSE_SPINNER) == 0) {
                            TextView selected = (TextView) ((Spinner) findViewById(R.id.bcv_book_spinner)).getSelectedView();
                            selected.setTextColor(Color.BLACK);
                            findViewById(R.id.bcv_book_spinner).setEnabled(true);
                            TextView selectedOne = (TextView) ((Spinner) findViewById(R.id.bcv_chapter_spinner)).getSelectedView();
                            selectedOne.setTextColor(Color.BLACK);
                            findViewById(R.id.bcv_chapter_spinner).setEnabled(true);
                            TextView selectedTwo = (TextView) ((Spinner) findViewById(R.id.bcv_verse_spinner)).getSelectedView();
                            selectedTwo.setTextColor(Color.BLACK);
                            findViewById(R.id.bcv_verse_spinner).setEnabled(true);

                        } else if (answerType.compareTo(AnswerType.TRUE_OR_FALSE) == 0) {
                            ((ToggleButton) findViewById(R.id.toggle_button)).setEnabled(true);
                            ((ToggleButton) findViewById(R.id.toggle_button)).setTextColor(Color.BLACK);
                        } else if (answerType.compareTo(AnswerType.TRUE_OR_FALSE_MC) == 0) {
                            findViewById(R.id.tfmc_first_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.tfmc_first_answer)).setTextColor(Color.BLACK);
                            findViewById(R.id.tfmc_second_answer).setClickable(true);
                            ((RadioButton) findViewById(R.id.tfmc_second_answer)).setTextColor(Color.BLACK);
                        } else {
                            // An unexpected answerType closes the activity here as well.
                            finish();
                        }

                        // Hide the answer field of the answered question
                        switch (answerType) {
                            // Hides the widgets of the answered type, emptying text inputs, so
                            // showQuestion can reveal the next type's widgets on a clean screen.
                            case FOUR_MULTIPLE_CHOICE:
                                findViewById(R.id.four_mc_radio_group).setVisibility(View.GONE);
                                findViewById(R.id.four_mc_first_answer).setVisibility(View.GONE);
                                findViewById(R.id.four_mc_second_answer).setVisibility(View.GONE);
                                findViewById(R.id.four_mc_third_answer).setVisibility(View.GONE);
                                findViewById(R.id.four_mc_fourth_answer).setVisibility(View.GONE);
                                break;
                            case SIX_MULTIPLE_CHOICE:
                                findViewById(R.id.six_mc_group).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_first_answer).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_second_answer).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_third_answer).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_fourth_answer).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_fifth_answer).setVisibility(View.GONE);
                                findViewById(R.id.six_mc_sixth_answer).setVisibility(View.GONE);
                                break;
                            case TEXT:
                                findViewById(R.id.text_answer).setVisibility(View.GONE);
                                // Clear the text
                                ((EditText) findViewById(R.id.text_answer)).setText("");
                                break;
                            case NUMBER:
                                findViewById(R.id.number_answer).setVisibility(View.GONE);
                                // Clear the text
                                ((EditText) findViewById(R.id.number_answer)).setText("");
                                break;
                            case PICTURE_TEXT:
                                findViewById(R.id.pt_container).setVisibility(View.GONE);
                                ((EditText) findViewById(R.id.pt_answer)).setText("");
                                break;
                            case PICTURE_MULTIPLE_CHOICE:
                                findViewById(R.id.pm_container).setVisibility(View.GONE);
                                findViewById(R.id.pm_radio_group).setVisibility(View.GONE);
                                findViewById(R.id.pm_first_answer).setVisibility(View.GONE);
                                findViewById(R.id.pm_second_answer).setVisibility(View.GONE);
                                findViewById(R.id.pm_third_answer).setVisibility(View.GONE);
                                findViewById(R.id.pm_fourth_answer).setVisibility(View.GONE);
                                break;
                            case BOOK_SPINNER:
                                findViewById(R.id.book_spinner_container).setVisibility(View.GONE);
                                break;
                            case BOOK_CHAPTER_SPINNER:
                                findViewById(R.id.bc_spinners_container).setVisibility(View.GONE);
                                break;
                            case BOOK_CHAPTER_VERSE_SPINNER:
                                findViewById(R.id.bcv_spinners_container).setVisibility(View.GONE);
                                break;
                            case TRUE_OR_FALSE:
                                findViewById(R.id.toggle_container).setVisibility(View.GONE);
                                break;
                            case TRUE_OR_FALSE_MC:
                                findViewById(R.id.tfmc_radio_group).setVisibility(View.GONE);
                                findViewById(R.id.tfmc_first_answer).setVisibility(View.GONE);
                                findViewById(R.id.tfmc_second_answer).setVisibility(View.GONE);
                                break;
                        }

                        // showQuestion reads questionIndex, which checkAnswer already moved to the
                        // new head of the queue.
                        showQuestion();
                    }

                }, 1750);
            }

        } else {

            // Make share option invisible
            optionsMenu.findItem(R.id.challenge_share).setVisible(false);

            // Update the Data Store
            dataStore.open();

            // A wrong answer ends the level's Perfect status and resets the correct streak to 0.
            dataStore.setPerfectLevel(false);

            dataStore.setStreakCorrect(0);

            // Category letters match those in showQuestion; any other letter updates no counter.
            if (currentQuestionFields[1].compareTo("a") == 0)
                dataStore.incrementArtWrong();
            else if (currentQuestionFields[1].compareTo("b") == 0)
                dataStore.incrementBattlesWrong();
            else if (currentQuestionFields[1].compareTo("c") == 0)
                dataStore.incrementCharactersWrong();
            else if (currentQuestionFields[1].compareTo("g") == 0)
                dataStore.incrementGeneralWrong();
            else if (currentQuestionFields[1].compareTo("l") == 0)
                dataStore.incrementLocationsWrong();
            else if (currentQuestionFields[1].compareTo("p") == 0)
                dataStore.incrementProphecyWrong();

            // Counts the wrong answer under the current level, 1 to 7.
            switch (level) {
                case 1:
                    dataStore.incrementLevel1Wrong();
                    break;
                case 2:
                    dataStore.incrementLevel2Wrong();
                    break;
                case 3:
                    dataStore.incrementLevel3Wrong();
                    break;
                case 4:
                    dataStore.incrementLevel4Wrong();
                    break;
                case 5:
                    dataStore.incrementLevel5Wrong();
                    break;
                case 6:
                    dataStore.incrementLevel6Wrong();
                    break;
                case 7:
                    dataStore.incrementLevel7Wrong();
                    break;
            }

            dataStore.incrementTotalWrong();

            dataStore.incrementTotalQuestionsAnswered();

            // Same exact-1000 check as the right-answer path, since both increment the same
            // counter.
            if (dataStore.getTotalQuestionsAnswered() == 1000) {
                dataStore.setAchievementVeteran(true);
                showAchievementToast("Veteran");
            }

            // Sound and vibration each depend on their own preference, both off unless set.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

            if (sharedPref.getBoolean("pref_sound", false)) {
                soundPool.play(incorrectSoundId, 1, 1, 5, 0, 1f);
            }

            if (sharedPref.getBoolean("pref_vibration", false)) {

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // Runs the vibrator for 250 ms.
                v.vibrate(250);
            }

            // Lives drops before the icons are updated, so the value tested below is the count
            // remaining.
            lives--;

            // Reset for every wrong answer and set true only when this answer used the last life.
            gameOverPending = false;

            // Marks only the icon for the life lost now; showQuestion rebuilds all three icons
            // from lives for the next question.
            if (lives == 2) {
                setImageByName(R.id.life_image_3, "life_lost_image");
                findViewById(R.id.life_image_3).setContentDescription("No life");
            } else if (lives == 1) {
                setImageByName(R.id.life_image_2, "life_lost_image");
                findViewById(R.id.life_image_2).setContentDescription("No life");
            } else if (lives == 0) {
                setImageByName(R.id.life_image_1, "life_lost_image");
                findViewById(R.id.life_image_1).setContentDescription("No life");

                // Read by the Continue button, which then calls startGameOver instead of showing
                // another question.
                gameOverPending = true;

                /** Reset lives and scores and reload the level's questions */
                lives = 3;
                // Writes the pending-start marker and a zero total; onPause saves them, and the
                // next onCreate restarts this level with totalScore taken from levelStartScore, or
                // 0 at level 1.
                levelScore= -1;
                totalScore= 0;

                // The level's stored queue is refreshed and read back so the restart begins with a
                // new queue.
                dataStore.updateLevelQuestions(level);

                questionQueue = dataStore.getLevelQuestions(level);
            }

            dataStore.close();
            
            // Fade out the submit button
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_out_500);

            // Used to fade in the report and continue buttons once submit has faded out.
            final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in_500);

            // When submit has faded out it is removed from the layout and the report and continue
            // buttons fade in where it was.
            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {

                    // Make the submit button gone
                    findViewById(R.id.submit).setVisibility(View.GONE);

                    // Make the view and fade in the report buttons
                    findViewById(R.id.report_continue_buttons).setVisibility(View.VISIBLE);
                    findViewById(R.id.report_continue_buttons).startAnimation(fadeIn);
                }

                public void onAnimationRepeat(Animation animation) {
                    // Don't use
                }

                public void onAnimationStart(Animation animation) {
                    // Don't use
                }
            });

            /** Fade out the submit button */
            findViewById(R.id.submit).startAnimation(fadeOut);

            // The panel that shows the given answer, the first correct answer and the blurb.
            final LinearLayout incorrectLayout = findViewById(R.id.incorrect_linear_layout);

            // Fade-in of the incorrect panel; its start fills the panel and its end wires the
            // buttons, so Continue and Report get their new handlers only once the panel is fully
            // shown.
            final Animation hold = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in_500);

            hold.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {

                    // OnClickListeners for the continue and report buttons
                    findViewById(R.id.incorrect_continue).setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // Blocks a second tap from repeating the transition;
                            // setOnClickListener makes a view clickable again, so attaching the
                            // listener after the next wrong answer re-enables it.
                            findViewById(R.id.incorrect_continue).setClickable(false);

                            // Make the report screen gone
                            incorrectLayout.setVisibility(View.GONE);

                            // Make the report and continue buttons gone
                            findViewById(R.id.report_continue_buttons).setVisibility(View.GONE);

                            // Game over is chosen only when the answer just scored used the last
                            // life.
                            if (gameOverPending) {
                                startGameOver();
                            } else {

                                // Show the submit button again
                                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                                findViewById(R.id.report_continue_buttons).setVisibility(View.GONE);
                                // Turn question text default color again
                                ((TextView) findViewById(R.id.question_text)).setTextColor(getResources().getColor(R.color.black));

                                // clearScreen must run before showQuestion because it hides the
                                // widgets of the old answerType, which showQuestion may replace.
                                clearScreen();

                                /**
                                 * Show the next question
                                 */
                                showQuestion();
                            }

                        }
                    });

                    findViewById(R.id.report_button).setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // Lists the accepted answers in their original case, joined by " OR"
                            // and a line break, so "Moses~Moshe" gives "Moses OR" followed by
                            // "Moshe" on the next line.
                            String[] parts = correctAnswers.split("~");

                            String acceptedAnswers = "";

                            for (int i = 0; i < parts.length; i++) {

                                if (i == 0) acceptedAnswers  = parts[0];
                                else acceptedAnswers += " OR\n" + parts[i];
                            }

                            // ACTION_SENDTO with a bare mailto: URI limits the choice to email
                            // apps; the body holds the question, the accepted answers, the given
                            // answer and an empty suggestion section.
                            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                            mailIntent.setData(Uri.parse("mailto:"));
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@trivia.example"});
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Report");
                            mailIntent.putExtra(Intent.EXTRA_TEXT, "Question:\n" + currentQuestionFields[4] + "\n\n" +
                                    "App answer(s):\n" + acceptedAnswers + "\n\n" +
                                    "Answer given:\n" + userAnswer + "\n\n" +
                                    "Suggestion(s):\n\n");

                            // resolveActivity returns null when no app can take the intent; then
                            // nothing happens apart from the log line.
                            if (mailIntent.resolveActivity(getPackageManager()) != null) {
                                Log.d("catholicbibletrivia", "matilIntent.resolveActivity(getPackageManager()) != null");
                                // The activity finishes before the mail app opens, so onPause
                                // saves the state with the answered question already removed from
                                // the queue.
                                finish();
                                startActivity(mailIntent);

                            } else {

                                Log.d("mailIntent.", "resolveActivity(getPackageManager()) == null");

                            }
                        }
                    });

                }

                // Filled when the fade-in starts, so the panel never appears with the previous
                // question's text.
                public void onAnimationStart(Animation animation) {

                    // Make the report TextViews visible, set their text
                    ((TextView) findViewById(R.id.incorrect_answer)).setText(userAnswer);

                    ((TextView) findViewById(R.id.correct_answer)).setText((correctAnswers.split("~"))[0]);

                    // The literal "empty" means the question has no blurb, and its scroll area is
                    // hidden.
                    if (blurb.compareTo("empty") != 0) {

                        findViewById(R.id.scroll_blurb).setVisibility(View.VISIBLE);

                        // Scrolls back to the top so a long previous blurb's position does not
                        // carry over.
                        findViewById(R.id.scroll_blurb).scrollTo(0,0);

                        ((TextView) findViewById(R.id.blurb_text)).setText(blurb);

                    } else {

                        findViewById(R.id.scroll_blurb).setVisibility(View.GONE);

                    }

                }

                public void onAnimationRepeat(Animation animation) {
                    // Don't use
                }
            });

            /** Fade out the answer field of the current question */
            Animation fadeOutQuestionScreen = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_out_500);

            // After the answer widget fades out, every answer container is hidden whatever the
            // type, then the incorrect panel is shown and faded in with hold.
            fadeOutQuestionScreen.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {

                    // Hide all answer fields
                    findViewById(R.id.four_mc_radio_group).setVisibility(View.GONE);
                    findViewById(R.id.six_mc_group).setVisibility(View.GONE);
                    findViewById(R.id.text_answer).setVisibility(View.GONE);
                    findViewById(R.id.number_answer).setVisibility(View.GONE);
                    findViewById(R.id.pt_container).setVisibility(View.GONE);
                    findViewById(R.id.pm_container).setVisibility(View.GONE);
                    findViewById(R.id.book_spinner_container).setVisibility(View.GONE);
                    findViewById(R.id.bc_spinners_container).setVisibility(View.GONE);
                    findViewById(R.id.bcv_spinners_container).setVisibility(View.GONE);
                    findViewById(R.id.toggle_container).setVisibility(View.GONE);
                    findViewById(R.id.tfmc_radio_group).setVisibility(View.GONE);

                    // Made visible before its animation starts, so the fade-in is seen.
                    incorrectLayout.setVisibility(View.VISIBLE);

                    incorrectLayout.startAnimation(hold);
                }

                public void onAnimationRepeat(Animation animation) {
                    // Don't use
                }

                public void onAnimationStart(Animation animation) {
                    // Don't use
                }
            });

            // A second copy of the colour property, since the one in the right-answer branch is
            // scoped to that branch.
            Property<TextView, Integer> textColor = new Property<TextView, Integer>(int.class, "textColor") {
                @Override
                public Integer get(TextView object) {
                    return object.getCurrentTextColor();
                }

                @Override
                public void set(TextView object, Integer value) {
                    object.setTextColor(value);
                }
            };

            /** Grey out the question text */
            ObjectAnimator colorAnimation = ObjectAnimator.ofInt((TextView) findViewById(R.id.question_text), textColor, Color.GRAY);
            // The question text dims to grey over 500 ms, the same length as the fades; the
            // Continue button sets it back to black.
            colorAnimation.setDuration(500);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setInterpolator(new DecelerateInterpolator(2));
            colorAnimation.start();

            // Fade out the answer field of the current answer type
            switch (answerType) {
                // Only this fade-out's end listener reveals the incorrect panel, so it is started
                // on the container of the current answer type.
                case FOUR_MULTIPLE_CHOICE:
                    findViewById(R.id.four_mc_radio_group).startAnimation(fadeOutQuestionScreen);
                    break;
                case SIX_MULTIPLE_CHOICE:
                    findViewById(R.id.six_mc_group).startAnimation(fadeOutQuestionScreen);
                    break;
                case TEXT:
                    findViewById(R.id.text_answer).startAnimation(fadeOutQuestionScreen);
                    break;
                case NUMBER:
                    findViewById(R.id.number_answer).startAnimation(fadeOutQuestionScreen);
                    break;
                case PICTURE_TEXT:
                    findViewById(R.id.pt_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case PICTURE_MULTIPLE_CHOICE:
                    findViewById(R.id.pm_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case BOOK_SPINNER:
                    findViewById(R.id.book_spinner_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case BOOK_CHAPTER_SPINNER:
                    findViewById(R.id.bc_spinners_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case BOOK_CHAPTER_VERSE_SPINNER:
                    findViewById(R.id.bcv_spinners_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case TRUE_OR_FALSE:
                    findViewById(R.id.toggle_container).startAnimation(fadeOutQuestionScreen);
                    break;
                case TRUE_OR_FALSE_MC:
                    findViewById(R.id.tfmc_radio_group).startAnimation(fadeOutQuestionScreen);
                    break;
            }
        }

        /** If question queue is empty, set up a new level with new question queue */
        if (questionQueue.isEmpty()) {
            // Reached after either branch when the answer used the last queued question; the level
            // advances, wrapping from 7 to 1, and startNewLevel replaces this activity.
            if (level < 7) {
                level++;
            } else {
                level = 1;
            }

            // Set to 0 rather than the -1 marker, since startNewLevel is called directly here.
            levelScore = 0;

            startNewLevel();
        }
    }

    /** Sets up the options menu and its share action provider */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.challenge_mode_menu, menu);

        // Set .optionsMenu object
        optionsMenu = menu;

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.challenge_share);

        // Get ShareActionProvider from MenuItem
        shareProvider = (ShareActionProvider) item.getActionProvider();

        // The menu is usually created after onCreate has shown the first question, so its share
        // intent is set here.
        updateShareIntent();

        // Returning true lets the inflated menu be displayed.
        return true;

    }

    /** Opens the enlarged picture of a picture question */
    public void onPictureClick(View view) {

        // Builds the same drawable name used for the question's picture and passes it to the
        // picture viewer as "ref".
        String biblerefString = "p" + currentQuestionFields[0] + currentQuestionFields[1] + currentQuestionFields[2];
        Intent intent = new Intent(this, ShowPictureActivity.class);
        intent.putExtra("ref", biblerefString);
        startActivity(intent);

        // The viewer opens on top, so this activity and its question stay as they are when the
        // viewer is closed.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
