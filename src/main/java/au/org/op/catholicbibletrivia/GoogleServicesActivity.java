/*
 * Connects to Google Play Games, pushes local progress to the leaderboard and achievements, and
 * moves the player's progress to and from cloud snapshots. Sign-in runs through a GoogleApiClient
 * that onStart connects and onStop disconnects, while onConnectionFailed and onActivityResult
 * drive the resolution flow using the resolvingError, autoSignIn and signInRequested flags. Saving
 * turns the UserRepository into a semicolon-separated record with buildSaveData and writes it in
 * saveSnapshot. Loading reads a record in loadSnapshot and applyGameData writes it back into the
 * repository. Score-like values are kept as Base64 AES text, made and read by the static encrypt
 * and decrypt, which depend on encryptedPrefs being set in onCreate.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.trivia.user.UserRepository;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registered in onCreate as both the connection callback and the failure listener of apiClient, so
 * every connection outcome lands on this activity's methods.
 */
public class GoogleServicesActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built in onCreate. It is connected in onStart, by beginSignIn, by onConnectionSuspended and
     * after a successful resolution, and disconnected in onStop and on sign-out.
     */
    public GoogleApiClient apiClient;
    /**
     * Opened at the start of each batch of reads or writes (onConnected, buildSaveData,
     * applyGameData) and closed through its dbHelper at the end, so its database is only usable
     * between those points.
     */
    public UserRepository gameData;

    /**
     * Static, so encrypt and decrypt can reach it without an instance. It is assigned in each
     * onCreate, so both methods need one onCreate to have run first. It holds the AES key text
     * under "key".
     */
    public static SharedPreferences encryptedPrefs;

    /**
     * Shared by loadSnapshot and saveSnapshot. Each creates a new dialog and its task dismisses it
     * and nulls the field, so starting a second operation before the first ends replaces the
     * reference.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Last bytes read by loadSnapshot, passed from there to applyGameData.
     */
    public byte[] snapshotData;
    /**
     * Name used when saveSnapshot is given no metadata. onActivityResult sets it to the chosen
     * snapshot's unique name or to a fresh random name.
     */
    public String snapshotName = "snapshotTemp";

    // Request code we use when invoking other Activities to complete the
    // sign-in flow.
    private static final int RC_RESOLVE = 9001;

    // Request code when invoking other Activities to view the Snapshots UI
    private static final int RC_SNAPSHOT = 9009;

    // Request code when invoking other Activities to view the Achievements and Leaderboard UIs
    private static final int RC_PLAY = 5001;

    // Are we currently resolving a connection failure?
    public boolean resolvingError = false;

    // Resolve the first connection failure even without a sign-in click
    public boolean autoSignIn = true;

    // Has the user clicked the sign-in button?
    public boolean signInRequested = false;

    /**
     * Reverses encrypt. It Base64-decodes the text, decrypts it with the AES key text stored in
     * encryptedPrefs, and reads the plaintext as UTF-8. The key string becomes bytes in the
     * platform charset, and Cipher.init throws InvalidKeyException unless that is 16, 24 or 32
     * bytes long. Callers such as onConnected catch these exceptions and keep their defaults.
     * Example: decrypt(encrypt("620")) gives "620".
     */
    public static String decrypt(String message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String keyString = encryptedPrefs.getString("key", "error");
        byte[] keyBytes = keyString.getBytes();
        byte[] encryptedWithoutB64;
        // Base64.DEFAULT decoding accepts input with or without line breaks, so text from encrypt,
        // which strips them, decodes here.
        encryptedWithoutB64 = Base64.decode(message, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        // The plain "AES" name lets the provider pick its default mode and padding; encrypt asks
        // for the same name, so both sides agree.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encryptedWithoutB64);
        message = new String(decrypted, Charset.forName("UTF8"));
        message = message.replace("\\", ""); // strip backslashes
        return message;
    }
    
    /**
     * Receives the results of activities started with RC_RESOLVE and RC_SNAPSHOT. Results under
     * RC_PLAY match no case and pass through without action.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        switch (requestCode) {
            // Both flags are cleared whatever the outcome. This lets onConnectionFailed start a
            // new resolution later, and a failed attempt does not reopen the sign-in UI until the
            // user clicks sign-in again.
            case RC_RESOLVE:
                // We're coming back from an activity that was launched to resolve a
                // connection problem. For example, the sign-in UI.
                signInRequested = false;
                resolvingError = false;
                // RESULT_OK means the resolution finished, so a new connection attempt starts, and
                // onConnected or onConnectionFailed reports how it went.
                if (responseCode == RESULT_OK) {
                    // Ready to try to connect again.
                    apiClient.connect();
                } else {
                    Dialog errorDialog;
                    // Games-specific result codes get their own message. Any other code falls to
                    // the standard Play services dialog for the current availability status, or to
                    // a plain fallback dialog when no standard one exists.
                    switch (responseCode) {
                        case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
                            errorDialog = BaseGameUtils.makeSimpleDialog(this,
                                    getString(R.string.app_misconfigured));
                            break;
                        case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
                            errorDialog = BaseGameUtils.makeSimpleDialog(this,
                                    getString(R.string.license_failed));
                            break;
                        case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
                            errorDialog = BaseGameUtils.makeSimpleDialog(this,
                                    getString(R.string.sign_in_failed));
                            break;
                        default:
                            errorDialog = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil
                                    .isGooglePlayServicesAvailable(this), this, requestCode, null);
                            if (errorDialog == null) {
                                Log.e("BaseGamesUtils", "No standard error dialog available. Making fallback dialog.");
                                errorDialog = BaseGameUtils.makeSimpleDialog(
                                        this, getString(R.string.signin_failure));
                            }
                    }
                    errorDialog.show();
                }
                break;
            case RC_SNAPSHOT:
                // A null intent carries no snapshot choice, so nothing is loaded or saved.
                if (intent == null) return;

                // The save picker returns one of two extras: the metadata of a chosen save, or a
                // flag asking for a new save.
                if (intent
                        .hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                    // Load a snapshot.
                    SnapshotMetadata snapshotMetadata = intent
                            .getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                    // Stored so that a later saveSnapshot(null) writes back under the same name.
                    snapshotName = snapshotMetadata.getUniqueName();

                    loadSnapshot(snapshotMetadata);
                } else if (intent
                        .hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                    // Create a new snapshot named with a unique string
                    String unique = new BigInteger(281, new Random()).toString(13);
                    snapshotName = "snapshotTemp-" + unique;
                    // With null metadata, saveSnapshot opens by snapshotName with creation
                    // allowed, so this creates the new save and fills it with the current
                    // progress.
                    saveSnapshot(null);
                }
                break;
        }
    }

    /**
     * Runs on each successful connection, including those started from onStart, so scores and
     * achievements are pushed again every time the screen is shown while signed in. Steps are set
     * to the local totals rather than incremented, so repeating the push does not double-count
     * them.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Opened here and closed through dbHelper after the last read, before the buttons are
        // switched.
        gameData.open();

        // Both start at 1 and keep that value if decrypting or parsing fails. If only the second
        // call fails, the decoded high score stays and score stays 1.
        int highscore = 1;
        int score = 1;
        try {
            highscore = Integer.valueOf(GoogleServicesActivity.this.decrypt(gameData.getHighScore()));
            score = Integer.valueOf(GoogleServicesActivity.this.decrypt(gameData.getScore()));
        } catch (Exception e)
        {
            Log.e("Exception: ", e.getMessage());
        }
        // The leaderboard gets the larger of the two. For example, a high score of 2660 and a
        // current score of 620 submit 2660.
        if (highscore > score) {
            score = highscore;
        }

        Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard), score);

        if (gameData.isAchievement10inarow()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_10_in_a_Row));
        }
        if (gameData.isAchievement100inarow()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_100_in_a_Row));
        }
        // Only positive totals are pushed. The veteran achievement takes the number of questions
        // answered as its step count.
        int totalAnswered = gameData.getTotalQuestionsAnswered();
        if (totalAnswered > 0) {
            Games.Achievements.setSteps(apiClient, getString(R.string.achievement_veteran), totalAnswered);
        }
        // The same count of distinct correctly answered questions is given to all four completion
        // achievements. Each one unlocks once the count reaches its own step total.
        int uniqueCorrect = gameData.getUniqueQuestionsAnsweredCorrectly().size();
        if (uniqueCorrect > 0) {
            Games.Achievements.setSteps(apiClient, getString(R.string.achievement_10_percent_completed), uniqueCorrect);
            Games.Achievements.setSteps(apiClient, getString(R.string.achievement_25_percent_completed), uniqueCorrect);
            Games.Achievements.setSteps(apiClient, getString(R.string.achievement_50_percent_completed), uniqueCorrect);
            Games.Achievements.setSteps(apiClient, getString(R.string.achievement_100_percent_completed), uniqueCorrect);
        }
        // An unlock is sent only for a flag set locally; an unset flag leaves the remote
        // achievement as it is.
        if (gameData.isAchievementPerfectPhilistine()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_philistine));
        }
        if (gameData.isAchievementPerfectPsalmist()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_psalmist));
        }
        if (gameData.isAchievementPerfectKing()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_king));
        }
        if (gameData.isAchievementPerfectProphet()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_prophet));
        }
        if (gameData.isAchievementPerfectDisciple()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_disciple));
        }
        if (gameData.isAchievementPerfectEvangelist()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_evangelist));
        }
        if (gameData.isAchievementPerfectApostle()) {
            Games.Achievements.unlock(apiClient, getString(R.string.achievement_perfect_apostle));
        }

        gameData.dbHelper.close();

        // Switches to the signed-in layout, the same arrangement onCreate uses when already
        // connected.
        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        findViewById(R.id.achievements_button).setVisibility(View.VISIBLE);
        findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
    }

    /**
     * Asks for a new connection right away. The outcome comes back through onConnected or
     * onConnectionFailed like any other attempt.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        apiClient.connect();
    }

    /**
     * Resolves a failure only when the user clicked sign-in or when autoSignIn is still set. So
     * the automatic attempt from onStart shows the sign-in UI once, and later silent failures are
     * ignored until the next click.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Stops a second resolution from starting while the sign-in UI from the first is still
        // open; onActivityResult clears the flag when that UI returns.
        if (resolvingError) {
            // Already attempting to resolve an error.
            return;
        }
        if (signInRequested || autoSignIn) {
            // Both are cleared before resolving, so this failure uses up the request; a later
            // failure needs another beginSignIn.
            autoSignIn = false;
            signInRequested = false;
            // Tracks whether an outside activity will report back through onActivityResult. When
            // it will not, resolvingError is reset at the end so the next failure can be handled.
            boolean resolving = true;
            resolvingError = true;

            // Attempt to resolve the connection failure; fall back to a
            // generic sign-in error message.
            String errorMessage = getString(R.string.signin_other_error);
            if (result.hasResolution()) {
                try {
                    // The resolution activity returns under RC_RESOLVE, and resolvingError stays
                    // set until then.
                    result.startResolutionForResult(this, RC_RESOLVE);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent; try connecting again.
                    apiClient.connect();
                    resolving = false;
                }
            } else {
                // Without a resolution, the standard Play services dialog for the error code is
                // shown, or a plain message when no such dialog exists.
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, RC_RESOLVE);
                if (errorDialog != null) {
                    errorDialog.show();
                } else {
                    new AlertDialog.Builder(this).setMessage(errorMessage)
                            .setNeutralButton(android.R.string.ok, null).create().show();
                }
                resolving = false;
            }
            if (!resolving) {
                resolvingError = false;
            }
        }
    }

    /**
     * Builds the repository, the encrypted preferences and the Games client, then picks which
     * button bars to show. No connection is made here; that waits for onStart or a sign-in click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameData = new UserRepository(this);

        String mainKey = "";
        try {
            // Gets or creates the AES-256-GCM master key in the Android keystore and returns its
            // alias, which EncryptedSharedPreferences needs below.
            mainKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {
            Log.e("CBT", "MaterKeys exception");
            // finish() only asks the system to close the activity, so the rest of onCreate still
            // runs after either catch.
            finish();
        }
        try {
            // Key names are encrypted with AES256-SIV, which is deterministic so lookups by name
            // still work, and values with AES256-GCM. The file name must stay the same for the
            // stored "key" entry to be found again.
            encryptedPrefs = EncryptedSharedPreferences.create("secret_shared_prefs", mainKey, getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch(Exception e) {
            Log.e("CBT GServAct", "encryptedPrefs exception");
            finish();
        }

        // The client asks for the Games API and its scope and reports to this activity's
        // callbacks. It is not connected until onStart or beginSignIn calls connect.
        apiClient = new GoogleApiClient.Builder(this)
                // add call back to handle connection
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        setContentView(R.layout.activity_google_services);

        // Set up the buttons and the onClick listener for the sign in button
        if (isSignedIn()) {
            findViewById(R.id.achievements_button).setVisibility(View.VISIBLE);
            findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        } else {
            // Signed-out layout: only the sign-in bar shows. The sign-out bar is INVISIBLE, so it
            // keeps its space, while the two buttons are GONE.
            findViewById(R.id.achievements_button).setVisibility(View.GONE);
            findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_bar).setVisibility(View.INVISIBLE);
            findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);

            // The click goes through onSignInButtonClick to beginSignIn, which sets
            // signInRequested so onConnectionFailed will start the resolution.
            findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSignInButtonClick(GoogleServicesActivity.this, view);
                }
            });
        }
    }

    /**
     * Opens the Play Games save picker titled "See My Saves". It allows adding and deleting saves
     * and lists at most two. The choice returns to onActivityResult under RC_SNAPSHOT.
     */
    public void onSaveGameRequested(View view) {
        if (isSignedIn()) {
            Intent snapshotIntent = Games.Snapshots.getSelectSnapshotIntent(apiClient,
                    "See My Saves", true, true, 2);

            startActivityForResult(snapshotIntent, RC_SNAPSHOT);
        } else {
            // The picker needs a connected client, so a simple dialog is shown instead.
            BaseGameUtils.makeSimpleDialog(this, "Game data not accessible at this time.").show();
        }
    }

    /**
     * Static bridge used by the sign-in button listener; it forwards to beginSignIn on the given
     * activity.
     */
    public static void onSignInButtonClick(GoogleServicesActivity gsa,
                                                            View view) {
        gsa.beginSignIn();
    }

    /**
     * Turns the repository into one semicolon-separated record, returned as bytes in the platform
     * default charset. applyGameData reads the record back by position, so the field order here
     * and the indexes there must change together.
     */
    public byte[] buildSaveData() {
        int level;

        // Opened here and closed through dbHelper once the last column has been read. Points,
        // score, high score and end-level score come out in their stored Base64 form, which holds
        // no semicolons and so cannot split a field.
        gameData.open();

        level = gameData.getLevel();
        // Both lists become comma-separated text, so inside a field commas separate ids and no
        // semicolon appears.
        String uniqueQuestionString = joinIntegers(gameData.getUniqueQuestionsAnsweredCorrectly());
        // Record layout: 0 level, 1 lives, 2 points, 3 score, 4 high score, 5 high-score flag, 6
        // end-level score, 7 to 18 achievement flags (14 Philistine, 15 Psalmist, 16 Prophet, 17
        // King, 18 Disciple), 19 perfect-level flag, 20 to 25 correct per category, 26 to 30
        // correct per level, 31 streak, 32 total correct, 33 to 38 wrong per category, 39 to 43
        // wrong per level, 44 total wrong, 45 total answered, 46 unique correct ids, 47 ids for
        // the current level.
        String levelQuestionString = joinIntegers(gameData.getLevelQuestions(level));

        // Read variables from database
        String myString =
                String.valueOf(level) + ";" +
                        String.valueOf(gameData.getLives()) + ";" +
                        String.valueOf(gameData.getPoints()) + ";" +
                        String.valueOf(gameData.getScore()) + ";" +
                        String.valueOf(gameData.getHighScore()) + ";" +
                        String.valueOf(gameData.isHighScore()) + ";" +
                        String.valueOf(gameData.getEndLevelScore()) + ";" +
                        String.valueOf(gameData.isAchievement10inarow()) + ";" +
                        String.valueOf(gameData.isAchievement100inarow()) + ";" +
                        String.valueOf(gameData.isAchievementVeteran()) + ";" +
                        String.valueOf(gameData.isAchievement10PercentCompleted()) + ";" +
                        String.valueOf(gameData.isAchievement25PercentCompleted()) + ";" +
                        String.valueOf(gameData.isAchievement50PercentCompleted()) + ";" +
                        String.valueOf(gameData.isAchievement100PercentCompleted()) + ";" +
                        String.valueOf(gameData.isAchievementPerfectPhilistine()) + ";" +
                        String.valueOf(gameData.isAchievementPerfectPsalmist()) + ";" +
                        String.valueOf(gameData.isAchievementPerfectProphet()) + ";" +
                        String.valueOf(gameData.isAchievementPerfectKing()) + ";" +
                        String.valueOf(gameData.isAchievementPerfectDisciple()) + ";" +
                        String.valueOf(gameData.isPerfectLevel()) + ";" +
                        String.valueOf(gameData.getArtCorrect()) + ";" +
                        String.valueOf(gameData.getBattlesCorrect()) + ";" +
                        String.valueOf(gameData.getCharactersCorrect()) + ";" +
                        String.valueOf(gameData.getGeneralCorrect()) + ";" +
                        String.valueOf(gameData.getLocationsCorrect()) + ";" +
                        String.valueOf(gameData.getProphecyCorrect()) + ";";

        // Per-level and total counters are read straight from users_table rather than through a
        // repository getter. Each distinct query reads column 0 of the first row and closes its
        // cursor before the next query opens.
        Cursor cur = gameData.database.query(true, "users_table", new String[] {
                        "level_1_correct" },
                null, null, null, null, null, null);

        if (cur != null) {
            cur.moveToFirst();
        }
        int level_1_correct = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_1_correct) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_2_correct" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_2_correct = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_2_correct) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_3_correct" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_3_correct = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_3_correct) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_4_correct" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_4_correct = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_4_correct) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_5_correct" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_5_correct = cur.getInt(0);
        cur.close();

        // Field 31, the streak, sits between the per-level correct counts and the total correct
        // count.
        myString += String.valueOf(level_5_correct) + ";" +
                String.valueOf(gameData.getStreakCorrect()) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "total_correct" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int total_correct = cur.getInt(0);
        cur.close();

        // Fields 33 to 38 hold the wrong counts per category, in the same category order as fields
        // 20 to 25.
        myString += String.valueOf(total_correct) + ";" +
                String.valueOf(gameData.getArtWrong()) + ";" +
                String.valueOf(gameData.getBattlesWrong()) + ";" +
                String.valueOf(gameData.getCharactersWrong()) + ";" +
                String.valueOf(gameData.getGeneralWrong()) + ";" +
                String.valueOf(gameData.getLocationsWrong()) + ";" +
                String.valueOf(gameData.getProphecyWrong()) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_1_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_1_wrong = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_1_wrong) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_2_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_2_wrong = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_2_wrong) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_3_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_3_wrong = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_3_wrong) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_4_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_4_wrong = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_4_wrong) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "level_5_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int level_5_wrong = cur.getInt(0);
        cur.close();

        myString += String.valueOf(level_5_wrong) + ";";

        cur = gameData.database.query(true, "users_table", new String[] {
                        "total_wrong" },
                null, null, null, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        int total_wrong = cur.getInt(0);
        cur.close();

        // The two id lists come last, and either may be empty. With both empty the record ends in
        // ";;", which applyGameData still splits into 48 entries.
        myString += String.valueOf(total_wrong) + ";" +
                String.valueOf(gameData.getTotalQuestionsAnswered()) + ";" +
                uniqueQuestionString + ";" +
                levelQuestionString;

        // Closed only after every cursor above has been closed, since all the queries use this
        // database.
        gameData.dbHelper.close();

        Log.d("catholicbibletrivia", " myString " + myString);
        Log.d("catholicbibletrivia", " myString.getBytes() " + myString.getBytes());
        Log.d("catholicbibletrivia", " new String(myString.getBytes() " + new String(myString.getBytes()));

        // getBytes uses the platform default charset, and applyGameData decodes with new
        // String(byte[]) in the same default, so on one device the record comes back unchanged.
        return myString.getBytes();
    }

    /**
     * Encrypts the text with the AES key held in encryptedPrefs and returns it as Base64 on a
     * single line. The message and key become bytes in the platform charset, and decrypt reads the
     * plaintext back as UTF-8. Example: encrypt("-1") gives a Base64 string that decrypt turns
     * back into "-1".
     */
    public static String encrypt(String message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String keyString = encryptedPrefs.getString("key", "error");
        byte[] keyBytes = keyString.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(message.getBytes());
        // Flag 0 is Base64.DEFAULT, which wraps output every 76 characters; the next line removes
        // those breaks so the stored value is a single line.
        message = Base64.encodeToString(encrypted, 0);
        message = message.replaceAll("[\n\r]", "");
        return message;
    }

    /**
     * Joins the list with commas and no trailing comma. For [3, 7, 12] it builds "3,7,12," and
     * cuts the last character to give "3,7,12". An empty list returns "" before the cut could run
     * on an empty string.
     */
    public final String joinIntegers(List<Integer> intList){
        int numIntegers = intList.size();
        if (numIntegers == 0) {
            return "";
        }

        String intAsString = "";
        for (Integer s : intList)
        {
            intAsString = intAsString + String.valueOf(s) + ",";
        }
        return intAsString = intAsString.substring(0, intAsString.length() - 1);
    }
    
    /**
     * Loads the chosen save in the background and applies it. Games.Snapshots.open(...).await()
     * blocks, so it runs in doInBackground. Reading and applying run in onPostExecute on the main
     * thread, which then closes this screen.
     */
    public void loadSnapshot(final SnapshotMetadata metadata) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading from cloud...");
        progressDialog.show();

        AsyncTask<Void, Void, Snapshot> task =
                new AsyncTask<Void, Void, Snapshot>() {
                    @Override
                    protected Snapshot doInBackground(Void... params) {
                        Snapshots.OpenSnapshotResult open = Games.Snapshots.open(apiClient, metadata).await();

                        return open.getSnapshot();
                    }

                    @Override
                    protected void onPostExecute(Snapshot snapshot) {
                        // Dismiss progress dialog and reflect the changes in the UI when complete.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        try {
                            // If the open failed and snapshot is null, or reading fails, the
                            // exception lands in the catch and nothing is applied. The progress
                            // dialog is already dismissed by then.
                            snapshotData = snapshot.getSnapshotContents().readFully();
                            Log.d("catholicbibletrivia", String.valueOf(snapshotData));
                            // Only reading is needed, so the snapshot is released without
                            // committing any change.
                            Games.Snapshots.discardAndClose(apiClient, snapshot);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // applyGameData returns true whenever it completes, so a finished load
                        // closes this screen.
                        if (applyGameData(snapshotData)) {
                            // Close the screen once the loaded data is applied
                            GoogleServicesActivity.this.finish();
                        }
                    }
                };

        task.execute();
    }

    /**
     * Writes a record from buildSaveData into the repository by position. split with limit -1
     * keeps trailing empty fields, so a record ending ";;" still gives 48 entries, with empty
     * strings at 46 and 47. Integer.valueOf on a non-numeric field throws NumberFormatException,
     * which is not caught here, and fields written before it stay written.
     */
    public boolean applyGameData(byte[] snapshotData) {

        Log.d("catholicbibletrivia", "entering loadGameData");

        String myString = new String(snapshotData);
        String[] myString_Array = myString.split(";", -1);

        gameData.open();

        gameData.setLevel(Integer.valueOf(myString_Array[0]));
        gameData.setLives(3); // lives are always reset on a cloud load

        // Points restart from an encrypted -1 on every cloud load.
        try {
            gameData.setPoints(encrypt("-1"));
        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // The saved level picks a fixed starting score, used both as score and as end-level score:
        // level 1 gives 0, 2 gives 620, 3 gives 2660, 4 gives 8340, 5 gives 23860, and any other
        // value gives 0. Example: a save at level 3 stores encrypt("2660") in both.
        int score;
        switch (Integer.valueOf(myString_Array[0])) {
            case 1: {
                score = 0;
                break;
            }
            case 2: {
                score = 620;
                break;
            }
            case 3: {
                score = 2660;
                break;
            }
            case 4: {
                score = 8340;
                break;
            }
            case 5: {
                score = 23860;
                break;
            }
            default: {
                score = 0;
                break;
            }
        }

        try {
            gameData.setScore(encrypt(String.valueOf(score)));
        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // Field 4 is already in encrypted form, since buildSaveData copied it from the repository
        // as stored, so it goes in without calling encrypt; the high-score-reached flag is then
        // reset.
        gameData.setHighScore(myString_Array[4]);
        gameData.setHighScoreReached(false);

        try {
            gameData.setEndLevelScore(encrypt(String.valueOf(score)));
        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // Each achievement flag is taken from the save only when it is false locally, so a local
        // true is kept even if the save holds false.
        if (gameData.isAchievement10inarow() == false) {
            gameData.setAchievement10inarow(Boolean.valueOf(myString_Array[7]));
        }
        if (gameData.isAchievement100inarow() == false) {
            gameData.setAchievement100inarow(Boolean.valueOf(myString_Array[8]));
        }
        if (gameData.isAchievementVeteran() == false) {
            gameData.setAchievementVeteran(Boolean.valueOf(myString_Array[9]));
        }
        if (gameData.isAchievement10PercentCompleted() == false) {
            gameData.setAchievement10PercentCompleted(Boolean.valueOf(myString_Array[10]));
        }
        if (gameData.isAchievement25PercentCompleted() == false) {
            gameData.setAchievement25PercentCompleted(Boolean.valueOf(myString_Array[11]));
        }
        if (gameData.isAchievement50PercentCompleted() == false) {
            gameData.setAchievement50PercentCompleted(Boolean.valueOf(myString_Array[12]));
        }
        if (gameData.isAchievement100PercentCompleted() == false) {
            gameData.setAchievement100PercentCompleted(Boolean.valueOf(myString_Array[13]));
        }
        if (gameData.isAchievementPerfectPhilistine() == false) {
            gameData.setAchievementPerfectPhilistine(Boolean.valueOf(myString_Array[14]));
        }
        if (gameData.isAchievementPerfectPsalmist() == false) {
            gameData.setAchievementPerfectPsalmist(Boolean.valueOf(myString_Array[15]));
        }
        // King comes from index 17 and Prophet from 16, matching the order in which buildSaveData
        // writes them.
        if (gameData.isAchievementPerfectKing() == false) {
            gameData.setAchievementPerfectKing(Boolean.valueOf(myString_Array[17]));
        }
        if (gameData.isAchievementPerfectProphet() == false) {
            gameData.setAchievementPerfectProphet(Boolean.valueOf(myString_Array[16]));
        }
        if (gameData.isAchievementPerfectDisciple() == false) {
            gameData.setAchievementPerfectDisciple(Boolean.valueOf(myString_Array[18]));
        }
        // The perfect-level flag is set to true whatever field 19 holds.
        gameData.setPerfectLevel(true);
        // Fields 20 to 45 overwrite the local counters outright, unlike the achievement flags
        // above.
        gameData.setArtCorrect(Integer.valueOf(myString_Array[20]));
        gameData.setBattlesCorrect(Integer.valueOf(myString_Array[21]));
        gameData.setCharactersCorrect(Integer.valueOf(myString_Array[22]));
        gameData.setGeneralCorrect(Integer.valueOf(myString_Array[23]));
        gameData.setLocationsCorrect(Integer.valueOf(myString_Array[24]));
        gameData.setProphecyCorrect(Integer.valueOf(myString_Array[25]));
        gameData.setLevel1Correct(Integer.valueOf(myString_Array[26]));
        gameData.setLevel2Correct(Integer.valueOf(myString_Array[27]));
        gameData.setLevel3Correct(Integer.valueOf(myString_Array[28]));
        gameData.setLevel4Correct(Integer.valueOf(myString_Array[29]));
        gameData.setLevel5Correct(Integer.valueOf(myString_Array[30]));
        gameData.setStreakCorrect(Integer.valueOf(myString_Array[31]));
        gameData.setTotalCorrect(Integer.valueOf(myString_Array[32]));
        gameData.setArtWrong(Integer.valueOf(myString_Array[33]));
        gameData.setBattlesWrong(Integer.valueOf(myString_Array[34]));
        gameData.setCharactersWrong(Integer.valueOf(myString_Array[35]));
        gameData.setGeneralWrong(Integer.valueOf(myString_Array[36]));
        gameData.setLocationsWrong(Integer.valueOf(myString_Array[37]));
        gameData.setProphecyWrong(Integer.valueOf(myString_Array[38]));
        gameData.setLevel1Wrong(Integer.valueOf(myString_Array[39]));
        gameData.setLevel2Wrong(Integer.valueOf(myString_Array[40]));
        gameData.setLevel3Wrong(Integer.valueOf(myString_Array[41]));
        gameData.setLevel4Wrong(Integer.valueOf(myString_Array[42]));
        gameData.setLevel5Wrong(Integer.valueOf(myString_Array[43]));
        gameData.setTotalWrong(Integer.valueOf(myString_Array[44]));
        gameData.setTotalQuestionsAnswered(Integer.valueOf(myString_Array[45]));
        // Field 46 is passed as the comma-separated text that joinIntegers produced.
        gameData.setUniqueQuestionsAnsweredCorrectly(myString_Array[46]);

        // Ends the database use opened at the top of this method.
        gameData.dbHelper.close();

        return true;
    }

    /**
     * Opens a save in the background, then writes the current progress into it on the main thread.
     * With null metadata it opens by snapshotName and creates the save when none has that name;
     * otherwise it opens the given save. The record is built from the repository when the open
     * completes, not when the task starts.
     */
    public void saveSnapshot(final SnapshotMetadata metadata) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving to cloud...");
        progressDialog.show();

        AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task =
                new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() {
                    @Override
                    protected Snapshots.OpenSnapshotResult doInBackground(Void... params) {
                        PendingResult<Snapshots.OpenSnapshotResult> onDone;

                        if (metadata == null) {
                            onDone = Games.Snapshots.open(apiClient, snapshotName, true);
                        } else {
                            onDone = Games.Snapshots.open(apiClient, metadata);
                        }

                        // await() blocks until the open finishes, which is why it runs off the
                        // main thread.
                        Snapshots.OpenSnapshotResult open = onDone.await();

                        return open;
                    }

                    @Override
                    protected void onPostExecute(Snapshots.OpenSnapshotResult result) {
                        Snapshot snapshot = result.getSnapshot();

                        // writeBytes replaces the snapshot contents with the whole record.
                        snapshot.getSnapshotContents().writeBytes(buildSaveData());

                        // The description records the local date and time of the save.
                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                .setDescription("Saved on " + Calendar.getInstance().getTime())
                                .build();

                        // commitAndClose sends the contents and description together and releases
                        // the snapshot, so it must not be used after this.
                        Games.Snapshots.commitAndClose(apiClient, snapshot, metadataChange);

                        // Dismiss progress dialog and reflect the changes in the UI when complete.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A custom toast layout confirms the save. It is shown once the commit has
                        // been requested, not after any reply from the server.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,
                                (ViewGroup) findViewById(R.id.custom_toast_container));
                        TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
                        text.setText("Game Saved");
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                };

        task.execute();
    }

    /**
     * Marks that the user asked to sign in and starts connecting.
     */
    public final void beginSignIn() {
        // The flag is set before connecting so onConnectionFailed resolves a failure even after
        // autoSignIn has been used up.
        signInRequested = true;
        apiClient.connect();
    }

    /**
     * Called when the sign-out button is clicked.
     */
    public void onSignOutButtonClicked(View view) {
        // Back to the signed-out layout, the same arrangement onCreate uses.
        findViewById(R.id.achievements_button).setVisibility(View.GONE);
        findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_bar).setVisibility(View.INVISIBLE);
        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        signInRequested = false;
        // signOut goes through the client, so it runs before disconnect.
        Games.signOut(apiClient);
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Show the achievements UI.
     */
    public void onShowAchievementsRequested(View view) {
        // The UI returns under RC_PLAY, which onActivityResult passes over.
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient),
                    RC_PLAY);
        } else {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.achievements_not_available)).show();
        }
    }

    /**
     * Show the leaderboard UI.
     */
    public void onShowLeaderboardsRequested(View view) {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient),
                    RC_PLAY);
        } else {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.leaderboards_not_available)).show();
        }

    }

    /**
     * The null check covers calls made before onCreate builds the client.
     */
    public final boolean isSignedIn() {
        return (apiClient != null && apiClient.isConnected());
    }

    /**
     * connect here pairs with disconnect in onStop, so the client is connected only while the
     * activity is started. While autoSignIn is still set, the first failure after a start is
     * resolved without a click.
     */
    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // disconnect is called only when the client is connected.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
