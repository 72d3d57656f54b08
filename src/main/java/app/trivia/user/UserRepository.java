/*
 * Keeps one player's trivia progress in a local SQLite table and offers a get, set or increment
 * method for nearly every column. open() must run first. It builds the helper that creates
 * users_table on first use, stores a writable handle in the database field, and loads the static
 * encrypted preferences that encrypt() reads its AES key from. createDefaultUser() inserts the
 * starting row, holding each level's shuffled question order as comma-separated text that
 * listToString() and parseIntegerList() convert to and from lists. Every update passes no where
 * clause, so it changes all rows, and every read takes the first row of a distinct query, so the
 * code works as if the table held a single row.
 */
package app.trivia.user;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each instance owns its own helper and database handle, but all instances share encryptedPrefs
 * through the static field. close() closes only this instance's helper.
 */
public class UserRepository {
    /**
     * Used only inside open(): once to build the helper and once to get the application context
     * for the preferences. The repository holds it for its whole lifetime.
     */
    public final Context context;
    /**
     * Set by open() and left in place by close(). A later open() replaces it with a new helper.
     */
    public DatabaseHelper dbHelper;
    /**
     * Every query and update below goes through this handle, so calling any of them before open()
     * throws NullPointerException on the null field.
     */
    public SQLiteDatabase database;

    /**
     * Static, so a successful open() on any instance makes it usable by every instance and by the
     * static encrypt(). Each later open() replaces it.
     */
    public static SharedPreferences encryptedPrefs;

    /**
     * Only stores the context. Nothing touches the database or the preferences until open() is
     * called.
     */
    public UserRepository(Context c) {
        this.context = c;
    }
    /**
     * Returns this, so construction and opening can be chained as new UserRepository(ctx).open().
     * The two try blocks fail separately: a database error propagates to the caller, while key or
     * preference errors are only logged.
     */
    public UserRepository open() {
        dbHelper = new DatabaseHelper(context);
        // getWritableDatabase creates the database file and runs DatabaseHelper.onCreate the first
        // time, so users_table exists before any getter or setter runs. Errors opening the file
        // propagate out of open().
        database = dbHelper.getWritableDatabase();

        String masterKey = "";
        try {
            // getOrCreate returns the alias of an AES-256-GCM key in the Android Keystore,
            // creating the key on the first call and reusing it afterwards. A failure is logged
            // and not rethrown, so the create step below still runs with the initial value.
            masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {
            Log.e("CBT", "MaterKeys exception");
        }

        try {
            // The preference names are encrypted with AES-256-SIV and the values with AES-256-GCM
            // under the master key alias. The application context is passed, so the stored
            // preferences do not hold on to the context the constructor received.
            encryptedPrefs = EncryptedSharedPreferences.create("secret_shared_prefs", masterKey, context.getApplicationContext(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        } catch (Exception e) {
            // On failure encryptedPrefs keeps whatever an earlier open() stored. On the first call
            // that is null, and encrypt() then throws NullPointerException when it reads the key.
            Log.e("CBT DbA", "encryptedPrefs exception");
        }

        // Returning this rather than a new object lets callers keep one repository and reopen it
        // after close().
        return this;
    }

    /**
     * Closing the helper also closes the handle in database. The field is not cleared, so any
     * query after this fails until open() runs again. Throws NullPointerException if open() never
     * ran.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Static nested helper that names the database file, sets its version and creates its single
     * table. It keeps no reference to the enclosing repository.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper{

         /**
          * The framework compares this with the version stored in the file. Raising it triggers
          * onUpgrade, which is empty, so a schema change made only in onCreate would not reach
          * databases that already exist.
          */
         public static final int DATABASE_VERSION = 1;
         /**
          * File name under the app's database directory. Every UserRepository opens the same file.
          */
         public static final String DATABASE_NAME = "data";


        /**
         * A null factory means the default cursor factory is used. The constructor does not open
         * the file; that happens on the first getWritableDatabase call.
         */
        public DatabaseHelper(Context cxt){
            super(cxt, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when the database file is first created. Later opens skip it, so edits here
         * affect only fresh installs.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLite has no boolean type, so the boolean columns get numeric affinity and hold 0
            // or 1. points, score, high_score and end_level_score are text because the default row
            // fills them with Base64 output from encrypt(). The seven level question columns hold
            // orders such as "2,0,1", and _id is assigned automatically on insert.
            String CREATE_USER_TABLE = "create table users_table (_id integer primary key autoincrement, " +
                    "level integer, " +
                    "lives integer, " +
                    "points text, " +
                    "level_one_questions text, " +
                    "level_two_questions text, " +
                    "level_three_questions text, " +
                    "level_four_questions text, " +
                    "level_five_questions text, " +
                    "level_six_questions text, " +
                    "level_seven_questions text, " +
                    "number_level_one integer, " +
                    "number_level_two integer, " +
                    "number_level_three integer, " +
                    "number_level_four integer, " +
                    "number_level_five integer, " +
                    "number_level_six integer, " +
                    "number_level_seven integer, " +
                    "score text, " +
                    "high_score text, " +
                    "is_high_score boolean, " +
                    "end_level_score text, " +
                    "achievement_10inarow boolean, " +
                    "achievement_100inarow boolean, " +
                    "achievement_veteran boolean, " +
                    "achievement_10_percent_completed boolean, " +
                    "achievement_25_percent_completed boolean, " +
                    "achievement_50_percent_completed boolean, " +
                    "achievement_100_percent_completed boolean, " +
                    "achievement_perfect_philistine boolean, " +
                    "achievement_perfect_psalmist boolean, " +
                    "achievement_perfect_king boolean, " +
                    "achievement_perfect_prophet boolean, " +
                    "achievement_perfect_disciple boolean, " +
                    "achievement_perfect_evangelist boolean, " +
                    "achievement_perfect_apostle boolean, " +
                    "is_perfect_level boolean, " +
                    "art_correct integer, " +
                    "battles_correct integer, " +
                    "characters_correct integer, " +
                    "general_correct integer, " +
                    "locations_correct integer, " +
                    "prophecy_correct integer, " +
                    "level_1_correct integer, " +
                    "level_2_correct integer, " +
                    "level_3_correct integer, " +
                    "level_4_correct integer, " +
                    "level_5_correct integer, " +
                    "level_6_correct integer, " +
                    "level_7_correct integer, " +
                    "streak_correct integer, " +
                    "total_correct integer, " +
                    "art_wrong integer, " +
                    "battles_wrong integer, " +
                    "characters_wrong integer, " +
                    "general_wrong integer, " +
                    "locations_wrong integer, " +
                    "prophecy_wrong integer, " +
                    "level_1_wrong integer, " +
                    "level_2_wrong integer, " +
                    "level_3_wrong integer, " +
                    "level_4_wrong integer, " +
                    "level_5_wrong integer, " +
                    "level_6_wrong integer, " +
                    "level_7_wrong integer, " +
                    "total_wrong integer, " +
                    "total_questions_answered integer, " +
                    "unique_questions_answered_correctly text, " +
                    "total_number_of_questions integer);";

            // Logs the full CREATE statement at error level each time the table is created.
            Log.e("catholicbibletrivia", CREATE_USER_TABLE);

            // A malformed statement throws SQLException here, which surfaces from
            // getWritableDatabase in open().
            db.execSQL(CREATE_USER_TABLE);
        }

        /**
         * Empty body: when the version rises, the existing table and its data stay as they are and
         * no columns are added.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {

        }
    }

    /**
     * Inserts the starting row and returns its row id, or -1 if the insert fails.
     * numQuestionsPerLevel needs at least seven entries, with index 0 for level one. Each count
     * sets both the stored size of that level and the length of its shuffled order. A second call
     * adds a second row, and every setter then writes to both rows.
     */
    public long createDefaultUser(int[] numQuestionsPerLevel) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("level", 1);
        initialValues.put("lives", 3);
        // If encrypt throws, for example because the stored key's byte length is not a valid AES
        // key size, the exception is logged and points is left out of the insert. That column is
        // then NULL in the new row.
        try {
            initialValues.put("points", encrypt("0"));
        }
        catch(Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // Each order is a random permutation of 0 to n-1 for that level's count. For example,
        // counts starting {3, ...} give level one an order such as "2,0,1". A count of 0 gives "".
        String levelOneQuestionNumbers = buildShuffledQuestionNumbers(1, numQuestionsPerLevel);
        String levelTwoQuestionNumbers = buildShuffledQuestionNumbers(2, numQuestionsPerLevel);
        String levelThreeQuestionNumbers = buildShuffledQuestionNumbers(3, numQuestionsPerLevel);
        String levelFourQuestionNumbers = buildShuffledQuestionNumbers(4, numQuestionsPerLevel);
        String levelFiveQuestionNumbers = buildShuffledQuestionNumbers(5, numQuestionsPerLevel);
        String levelSixQuestionNumbers = buildShuffledQuestionNumbers(6, numQuestionsPerLevel);
        String levelSevenQuestionNumbers = buildShuffledQuestionNumbers(7, numQuestionsPerLevel);


        // These strings use the same comma-separated form that getLevelQuestions parses back into
        // lists.
        initialValues.put("level_one_questions", levelOneQuestionNumbers);
        initialValues.put("level_two_questions", levelTwoQuestionNumbers);
        initialValues.put("level_three_questions", levelThreeQuestionNumbers);
        initialValues.put("level_four_questions", levelFourQuestionNumbers);
        initialValues.put("level_five_questions", levelFiveQuestionNumbers);
        initialValues.put("level_six_questions", levelSixQuestionNumbers);
        initialValues.put("level_seven_questions", levelSevenQuestionNumbers);

        // updateLevelQuestions later reads these counts to reshuffle a level, so they match the
        // lengths of the orders put above.
        initialValues.put("number_level_one", numQuestionsPerLevel[0]);
        initialValues.put("number_level_two", numQuestionsPerLevel[1]);
        initialValues.put("number_level_three", numQuestionsPerLevel[2]);
        initialValues.put("number_level_four", numQuestionsPerLevel[3]);
        initialValues.put("number_level_five", numQuestionsPerLevel[4]);
        initialValues.put("number_level_six", numQuestionsPerLevel[5]);
        initialValues.put("number_level_seven", numQuestionsPerLevel[6]);

        // Same pattern as points: on failure score is left out and stays NULL, while the rest of
        // the row is still inserted.
        try {
            initialValues.put("score", encrypt("0"));
        }
        catch(Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // high_score starts from the same encrypted "0" as score.
        try {
            initialValues.put("high_score", encrypt("0"));
        }
        catch(Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // ContentValues stores false as the integer 0, which isHighScore reads back with getInt.
        initialValues.put("is_high_score", false);

        // end_level_score also starts as encrypted "0"; a failure here is logged like the others.
        try {
            initialValues.put("end_level_score", encrypt("0"));
        }
        catch(Exception e) {
            Log.e("Exception: ", e.getMessage());
        }

        // Achievement flags start at 0. The is* readers treat only the value 1 as set.
        initialValues.put("achievement_10inarow", 0);
        initialValues.put("achievement_100inarow", 0);
        initialValues.put("achievement_veteran", 0);
        initialValues.put("achievement_10_percent_completed", 0);
        initialValues.put("achievement_25_percent_completed", 0);
        initialValues.put("achievement_50_percent_completed", 0);
        initialValues.put("achievement_100_percent_completed", 0);
        initialValues.put("achievement_perfect_philistine", 0);
        initialValues.put("achievement_perfect_psalmist", 0);
        initialValues.put("achievement_perfect_king", 0);
        initialValues.put("achievement_perfect_prophet", 0);
        initialValues.put("achievement_perfect_disciple", 0);
        initialValues.put("achievement_perfect_evangelist", 0);
        initialValues.put("achievement_perfect_apostle", 0);
        // Stored as 0, the same as setPerfectLevel(false).
        initialValues.put("is_perfect_level", false);
        // Every category, level and total counter starts at zero, so the increment methods always
        // have a number to read and add one to.
        initialValues.put("art_correct", 0);
        initialValues.put("battles_correct", 0);
        initialValues.put("characters_correct", 0);
        initialValues.put("general_correct", 0);
        initialValues.put("locations_correct", 0);
        initialValues.put("prophecy_correct", 0);
        initialValues.put("level_1_correct", 0);
        initialValues.put("level_2_correct", 0);
        initialValues.put("level_3_correct", 0);
        initialValues.put("level_4_correct", 0);
        initialValues.put("level_5_correct", 0);
        initialValues.put("level_6_correct", 0);
        initialValues.put("level_7_correct", 0);
        // The streak starts at zero, the same as setStreakCorrect(0).
        initialValues.put("streak_correct", 0);
        initialValues.put("total_correct", 0);
        initialValues.put("art_wrong", 0);
        initialValues.put("battles_wrong", 0);
        initialValues.put("characters_wrong", 0);
        initialValues.put("general_wrong", 0);
        initialValues.put("locations_wrong", 0);
        initialValues.put("prophecy_wrong", 0);
        initialValues.put("level_1_wrong", 0);
        initialValues.put("level_2_wrong", 0);
        initialValues.put("level_3_wrong", 0);
        initialValues.put("level_4_wrong", 0);
        initialValues.put("level_5_wrong", 0);
        initialValues.put("level_6_wrong", 0);
        initialValues.put("level_7_wrong", 0);
        initialValues.put("total_wrong", 0);
        // Starts at zero and changes through setTotalQuestionsAnswered and
        // incrementTotalQuestionsAnswered.
        initialValues.put("total_questions_answered", 0);
        // Stored as "" in a text column, which parses to an empty list.
        initialValues.put("unique_questions_answered_correctly", "");
        // Starts at zero and is set separately through setTotalNumberOfQuestions; it is not
        // derived from the seven level counts.
        initialValues.put("total_number_of_questions", 0);


        // A null nullColumnHack is enough here because initialValues always holds values.
        return database.insert("users_table", null, initialValues);
    }

    /**
     * Static, so it needs no instance, but it depends on encryptedPrefs having been loaded by an
     * earlier open(). The string under "key" becomes the raw AES key bytes, so its byte length
     * must be 16, 24 or 32, or init throws InvalidKeyException. All checked exceptions are passed
     * to the caller, which in createDefaultUser catches and logs them.
     */
    public static String encrypt(String strToEncrypt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each call reads the key again, so a key written to the preferences later applies to the
        // next encryption.
        String key = encryptedPrefs.getString("key", "error");
        // getBytes without a charset uses the platform default, so a key with non-ASCII characters
        // may not have the byte length its character count suggests.
        byte[] raw = key.getBytes();

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Only the algorithm name is given, so mode and padding are the provider's defaults. Any
        // code that decrypts these values must ask for the same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // The plaintext is also turned into bytes with the platform default charset.
        byte[] encrypted = cipher.doFinal(strToEncrypt.getBytes());
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. The replaceAll
        // removes every CR and LF, so the stored value is a single line.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll("[\n\r]", "");
    }


    /**
     * Returns the numbers 0 to n-1 in random order as comma-separated text, where n is
     * numQuestionsPerLevelArray[level - 1]. Example: level 2 with an array starting {5, 4, ...}
     * gives n = 4 and a result such as "3,0,2,1". level must be from 1 to the array length, or the
     * first loop test throws ArrayIndexOutOfBoundsException.
     */
    public final String buildShuffledQuestionNumbers(int level, int[] numQuestionsPerLevelArray) {
        List<Integer> myQuestionNumbers = new ArrayList<>();
        // The loop bound is read again on each pass, but nothing changes the array during the
        // loop, so it runs exactly n times. A count of 0 or below runs no pass and yields "".
        for (int i = 0; i < numQuestionsPerLevelArray[level - 1]; i++) {
            // Every level from 1 to 7 adds the same index. A level above 7 that is still a valid
            // array index adds nothing and yields "".
            switch (level) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    myQuestionNumbers.add(i);
                    break;
            }
        }

        // Collections.shuffle uses its own default random source, so two calls with the same count
        // usually give different orders.
        Collections.shuffle(myQuestionNumbers);

        Log.v("myQuestionNumbers", "shuffled");

        // ArrayList.toString gives text like "[3, 0, 2]". Removing the brackets and spaces leaves
        // "3,0,2", the form parseIntegerList reads.
        String result = myQuestionNumbers.toString();
        result = result.replace("[", "")  //remove the left bracket
                .replace("]", "")  //remove the right bracket
                .replace(" ", ""); //remove the spaces

        Log.v("result", result);


        return result;

    }

    /**
     * Writes an order chosen by the caller for one level, in the same text form createDefaultUser
     * uses. listToString requires at least one element. level must be 1 to 7: any other value
     * leaves args empty, and SQLiteDatabase.update rejects empty values with
     * IllegalArgumentException. Returns true when at least one row changed.
     */
    public boolean setLevelQuestions(int level, List<Integer> myQuestionNumbers) {
        ContentValues args = new ContentValues();

        // The text is built before the switch, so an empty list throws even for a valid level.
        String levelQuestions = listToString(myQuestionNumbers);

        switch (level){
            case 1:
                args.put("level_one_questions", levelQuestions);
                break;
            case 2:
                args.put("level_two_questions", levelQuestions);
                break;
            case 3:
                args.put("level_three_questions", levelQuestions);
                break;
            case 4:
                args.put("level_four_questions", levelQuestions);
                break;
            case 5:
                args.put("level_five_questions", levelQuestions);
                break;
            case 6:
                args.put("level_six_questions", levelQuestions);
                break;
            case 7:
                args.put("level_seven_questions", levelQuestions);
                break;
        }
        // With no where clause, the order goes into every row.
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Joins the integers with commas and then drops the final comma. Example: [3, 0, 2] builds
     * "3,0,2," and returns "3,0,2". The list needs at least one element: for an empty one the end
     * index becomes -1 and substring throws StringIndexOutOfBoundsException. A null element is
     * written as "null", which parseIntegerList rejects with NumberFormatException.
     */
    public final String listToString(List<Integer> myQuestionNumbers) {
        String result = "";

        // Iteration follows list order, so the stored text keeps the caller's order, including any
        // shuffle.
        for (Integer qInt : myQuestionNumbers) {
            result = result + String.valueOf(qInt);
            result = result + ",";
        }

        // drop the trailing comma
        return result.substring(0, result.length() - 1);
    }

    /**
     * Reads one level's stored order and parses it into a list. A level outside 1 to 7 returns
     * null before any query runs. A NULL column also gives null, and text that is not
     * comma-separated integers makes parseIntegerList throw NumberFormatException.
     */
    public List<Integer> getLevelQuestions(int level) {
        List<Integer> levelQuestions;
        String result = null;
        Cursor mCursor;
        switch (level) {
            case 1:
                // A distinct query over one column merges equal values, and moveToFirst selects
                // the first. With a single row, that is simply the row's value.
                mCursor = database.query(true, "users_table", new String[]{"level_one_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                }
                // Only level one wraps the read in try, so an empty table there is logged and
                // leaves result null. For levels two to seven the same case lets
                // CursorIndexOutOfBoundsException reach the caller.
                try {
                    result = mCursor.getString(0);
                    Log.v("result: ", result);
                } catch (Exception e) {
                    Log.v("result", "null");
                }
                break;
            case 2:
                mCursor = database.query(true, "users_table", new String[]{"level_two_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            case 3:
                mCursor = database.query(true, "users_table", new String[]{"level_three_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            case 4:
                mCursor = database.query(true, "users_table", new String[]{"level_four_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            case 5:
                mCursor = database.query(true, "users_table", new String[]{"level_five_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            case 6:
                mCursor = database.query(true, "users_table", new String[]{"level_six_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            case 7:
                mCursor = database.query(true, "users_table", new String[]{"level_seven_questions"},
                        null, null, null, null,
                        null, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                    result = mCursor.getString(0);
                } else {
                    result = mCursor.getString(0);
                }
                break;
            default:
                return null;
        }

        // One close covers whichever cursor the switch opened. The default branch returns before
        // any cursor exists, so none is left open there.
        mCursor.close();

        // null passes through as null, and "" becomes an empty list, so callers must check for
        // both.
        levelQuestions = parseIntegerList(result);

        return levelQuestions;
    }

    /**
     * Inverse of listToString: "3,0,2" gives [3, 0, 2], "" gives an empty list and null gives
     * null.
     */
    public final List<Integer> parseIntegerList(String string) {
        // String.valueOf in the next log call turns a null input into the text "null" instead of
        // throwing.
        Log.d("convertStrngTIntegrList", "started");
        Log.v("catholicbibletrmString", String.valueOf(string));

        if (string == null) {
            return null;
        }

        // split drops trailing empty strings, so "3,0," reads as [3, 0]. A leading or doubled
        // comma leaves an empty element, so ",3" and "3,,0" throw NumberFormatException. Spaces
        // are not trimmed, so "3, 0" throws as well.
        List<String> stringList = Arrays.asList(string.split(","));

        // A new ArrayList is returned, not the fixed-size Arrays.asList view, so callers such as
        // addUniqueQuestionAnsweredCorrectly can add to the result.
        List<Integer> integerList = new ArrayList<>();

        // split returns one empty element for an empty string, so the string is checked instead.
        if (!string.isEmpty()) {
            // Elements are converted in stored order, so a shuffled order such as "2,0,1" comes
            // back as [2, 0, 1].
            for (String itm : stringList) {
                // Integer.valueOf accepts a leading sign, so "-1" parses. Numbers outside int
                // range throw NumberFormatException.
                integerList.add(Integer.valueOf(itm));
            }

            Log.d("listInteger: ", String.valueOf(integerList));
        }

        return integerList;
    }

    /**
     * Writes the level to every row with no range check. Any int is stored and getLevel returns it
     * unchanged.
     */
    public boolean setLevel(int level) {
        ContentValues args = new ContentValues();
        args.put("level", level);
        Log.v("level", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * The same read pattern as every single-value getter: a distinct one-column query, move to the
     * first row, read, close. With no row, moveToFirst returns false and getInt throws
     * CursorIndexOutOfBoundsException, so createDefaultUser must have run first.
     */
    public int getLevel() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"level"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * No bounds are applied, so zero or a negative number of lives is stored as given.
     */
    public boolean setLives(int lives) {
        ContentValues args = new ContentValues();
        args.put("lives", lives);
        Log.v("lives", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns 3 on a fresh row, the value createDefaultUser puts.
     */
    public int getLives() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"lives"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }


    /**
     * Returns the stored text unchanged. On a fresh row that is the Base64 output of encrypt("0"),
     * not the digit 0, so callers must not parse it as a number without first turning it back.
     */
    public String getEndLevelScore() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"end_level_score"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        String result = mCursor.getString(0);
        mCursor.close();
        return result;
    }

    /**
     * Stores the string without encrypting it. To match the form of the default row, callers must
     * pass the value through encrypt first.
     */
    public boolean setEndLevelScore (String endLevelScore) {
        ContentValues args = new ContentValues();
        args.put("end_level_score", endLevelScore);
        Log.v("end_level_score", "updated");
        return database.update("users_table", args, null, null) > 0;
    }


    /**
     * Like the other score setters, it writes the text as given to every row.
     */
    public boolean setPoints(String points) {
        ContentValues args = new ContentValues();
        args.put("points", points);
        Log.v("points", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the raw stored text, which on a fresh row is Base64 output from encrypt("0").
     */
    public String getPoints() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"points"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        String result = mCursor.getString(0);
        mCursor.close();
        return result;
    }

    /**
     * Reshuffles one level from its stored count and writes the new order over the old one.
     * Example: with number_level_three = 5, level 3 writes something like "4,1,0,3,2". Returns
     * true when a row changed. A level outside 1 to 7 leaves args empty, and update then throws
     * IllegalArgumentException after all seven counts have been read.
     */
    public boolean updateLevelQuestions(int level) {
        ContentValues args = new ContentValues();
        String levelQuestions;
        boolean result = false;

        // The zeros are only placeholders; the seven reads below overwrite each one. The array has
        // seven entries so that level n maps to index n-1 in buildShuffledQuestionNumbers.
        int[] numQuestionsPerLevel = {0,0,0,0,0,0,0};

            // Each count comes from its own query and cursor, closed before the next opens. All
            // seven are read even though only the entry for level is used.
            Cursor mCursor1 = database.query(true, "users_table", new String[]{"number_level_one"},
                    null, null, null, null,
                    null, null);
            if (mCursor1 != null) {
                mCursor1.moveToFirst();
            }
        // With no row in the table this getInt throws CursorIndexOutOfBoundsException before
        // anything is written.
        numQuestionsPerLevel[0] = mCursor1.getInt(0);

        mCursor1.close();

        Cursor mCursor2 = database.query(true, "users_table", new String[]{"number_level_two"},
                null, null, null, null,
                null, null);
        if (mCursor2 != null) {
            mCursor2.moveToFirst();
        }
        // A stored count of 0 for a level later produces an empty order "" for it, which parses
        // back to an empty list.
        numQuestionsPerLevel[1] = mCursor2.getInt(0);

        mCursor2.close();

        Cursor mCursor3 = database.query(true, "users_table", new String[]{"number_level_three"},
                null, null, null, null,
                null, null);
        if (mCursor3 != null) {
            mCursor3.moveToFirst();
        }
        numQuestionsPerLevel[2] = mCursor3.getInt(0);

        mCursor3.close();

        Cursor mCursor4 = database.query(true, "users_table", new String[]{"number_level_four"},
                null, null, null, null,
                null, null);
        if (mCursor4 != null) {
            mCursor4.moveToFirst();
        }
        numQuestionsPerLevel[3] = mCursor4.getInt(0);

        mCursor4.close();

        Cursor mCursor5 = database.query(true, "users_table", new String[]{"number_level_five"},
                null, null, null, null,
                null, null);
        if (mCursor5 != null) {
            mCursor5.moveToFirst();
        }
        numQuestionsPerLevel[4] = mCursor5.getInt(0);

        mCursor5.close();

        Cursor mCursor6 = database.query(true, "users_table", new String[]{"number_level_six"},
                null, null, null, null,
                null, null);
        if (mCursor6 != null) {
            mCursor6.moveToFirst();
        }
        numQuestionsPerLevel[5] = mCursor6.getInt(0);

        mCursor6.close();

        Cursor mCursor7 = database.query(true, "users_table", new String[]{"number_level_seven"},
                null, null, null, null,
                null, null);
        if (mCursor7 != null) {
            mCursor7.moveToFirst();
        }
        numQuestionsPerLevel[6] = mCursor7.getInt(0);

        mCursor7.close();

        // Each case builds from the counts just read, so a recent setNumbersOfQuestionsPerLevel
        // call changes the length of the new order.
        switch (level) {
            case 1:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);

                args.put("level_one_questions", levelQuestions);
                break;
            case 2:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_two_questions", levelQuestions);

                break;
            case 3:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_three_questions", levelQuestions);

                break;
            case 4:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_four_questions", levelQuestions);

                break;
            case 5:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_five_questions", levelQuestions);

                break;
            case 6:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_six_questions", levelQuestions);

                break;
            case 7:
                levelQuestions = buildShuffledQuestionNumbers(level, numQuestionsPerLevel);
                args.put("level_seven_questions", levelQuestions);

                break;
        }

        // No where clause: the new order replaces the old one in every row.
        int updateResult = database.update("users_table", args, null, null);

        result = updateResult > 0;

        return result;
    }


    /**
     * Overwrites all seven counts in one update. The array needs at least seven entries, with
     * index 0 for level one. Stored orders are not rebuilt, so a level's order and its count
     * disagree until updateLevelQuestions runs for that level.
     */
    public boolean setNumbersOfQuestionsPerLevel(int[] numbersOfQuestionsPerLevel) {
        ContentValues args = new ContentValues();
        args.put("number_level_one", numbersOfQuestionsPerLevel[0]);
        args.put("number_level_two", numbersOfQuestionsPerLevel[1]);
        args.put("number_level_three", numbersOfQuestionsPerLevel[2]);
        args.put("number_level_four", numbersOfQuestionsPerLevel[3]);
        args.put("number_level_five", numbersOfQuestionsPerLevel[4]);
        args.put("number_level_six", numbersOfQuestionsPerLevel[5]);
        args.put("number_level_seven", numbersOfQuestionsPerLevel[6]);

        Log.v("numbOfQuestionsPerLevel", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Writes the text as passed. The default row holds an encrypted value, so callers choose
     * whether what they store matches that form.
     */
    public boolean setScore(String score) {
        ContentValues args = new ContentValues();
        args.put("score", score);
        Log.v("score", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns whatever text setScore or createDefaultUser last stored, with no parsing or
     * decoding.
     */
    public String getScore() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"score"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        String result = mCursor.getString(0);
        mCursor.close();
        return result;
    }

    /**
     * Stores the high score text without comparing it with the current score. Any comparison has
     * to happen before this call.
     */
    public boolean setHighScore(String highScore) {
        ContentValues args = new ContentValues();
        args.put("high_score", highScore);
        Log.v("high_score", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the raw text; on a fresh row it is the encrypted "0".
     */
    public String getHighScore() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"high_score"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        String result = mCursor.getString(0);
        mCursor.close();
        return result;
    }

    /**
     * Stores true as 1 and false as 0 explicitly, the only two values isHighScore distinguishes.
     */
    public boolean setHighScoreReached(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("is_high_score", bool ? 1 : 0);
        Log.v("is_high_score", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * True only when the stored value is exactly 1. Zero and any other number, such as 2, give
     * false.
     */
    public boolean isHighScore() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"is_high_score"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        // The nested tests come down to result == 1: a nonzero value other than 1 falls into the
        // inner else.
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * The flag is written to every row as 1 or 0, with no link to the achievement flags.
     */
    public boolean setPerfectLevel(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("is_perfect_level", bool ? 1 : 0);
        Log.v("is_perfect_level", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Same rule as isHighScore: only a stored 1 counts as true.
     */
    public boolean isPerfectLevel() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"is_perfect_level"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Like every achievement setter, it writes 1 or 0 to all rows, so passing false clears a flag
     * that was set earlier.
     */
    public boolean setAchievement10inarow(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_10inarow", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }
    /**
     * Reads the flag with getInt and reports true only for the value 1.
     */
    public boolean isAchievement10inarow() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_10inarow"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Independent of achievement_10inarow. Setting one flag does not set or clear the other.
     */
    public boolean setAchievement100inarow(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_100inarow", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns false on a fresh row, where createDefaultUser stored 0.
     */
    public boolean isAchievement100inarow() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_100inarow"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Writes 1 or 0 to every row; nothing here checks a condition before setting it.
     */
    public boolean setAchievementVeteran(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_veteran", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only the value 1 counts as earned. A NULL column is read through getInt and is not 1.
     */
    public boolean isAchievementVeteran() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_veteran"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    /**
     * The four percentage flags are separate columns, each set and read on its own.
     */
    public boolean setAchievement10PercentCompleted(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_10_percent_completed", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * True only for a stored 1, the value setAchievement10PercentCompleted(true) writes.
     */
    public boolean isAchievement10PercentCompleted() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_10_percent_completed"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Stores 1 or 0 in achievement_25_percent_completed for all rows.
     */
    public boolean setAchievement25PercentCompleted(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_25_percent_completed", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievement25PercentCompleted() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_25_percent_completed"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }
    /**
     * Writes 1 or 0 to every row without touching the other percentage flags.
     */
    public boolean setAchievement50PercentCompleted(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_50_percent_completed", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true; 0 or any other value gives false.
     */
    public boolean isAchievement50PercentCompleted() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_50_percent_completed"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Setting this flag leaves the lower percentage flags as they were.
     */
    public boolean setAchievement100PercentCompleted(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_100_percent_completed", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievement100PercentCompleted() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_100_percent_completed"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }


    /**
     * The seven achievement_perfect columns each have their own setter and reader with the same 1
     * or 0 rule.
     */
    public boolean setAchievementPerfectPhilistine(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_philistine", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectPhilistine() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_philistine"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectPsalmist(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_psalmist", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectPsalmist() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_psalmist"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectKing(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_king", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectKing() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_king"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectProphet(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_prophet", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectProphet() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_prophet"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }
    /**
     * Writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectDisciple(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_disciple", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectDisciple() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_disciple"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectEvangelist(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_evangelist", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectEvangelist() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_evangelist"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * The last of the perfect-level achievement setters; it writes 1 or 0 to every row.
     */
    public boolean setAchievementPerfectApostle(boolean bool) {
        ContentValues args = new ContentValues();
        args.put("achievement_perfect_apostle", bool ? 1 : 0);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Only a stored 1 gives true.
     */
    public boolean isAchievementPerfectApostle() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"achievement_perfect_apostle"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        if (result != 0) {
            if (result ==1) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Replaces the counter outright, for example to reset it to zero. Negative numbers are stored
     * as given.
     */
    public boolean setArtCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("art_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }
    /**
     * Same single-row read as getLevel; it throws if the table is empty.
     */
    public int getArtCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"art_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one by reading the current value and then writing value + 1 in a separate update. The
     * two statements run outside any transaction, so one column should be incremented from one
     * thread at a time. At Integer.MAX_VALUE the ++ wraps to Integer.MIN_VALUE.
     */
    public void incrementArtCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"art_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        // An empty table makes this read throw before any update, so nothing is written.
        int currentValue = cursor.getInt(0);
        // The cursor is closed before the update, so no cursor stays open during the write.
        cursor.close();

        ContentValues cv = new ContentValues();
        // Prefix ++ means the incremented value is the one stored: a read of 4 writes 5.
        cv.put("art_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites the battles counter with the given number in every row.
     */
    public boolean setBattlesCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("battles_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the counter from the first row.
     */
    public int getBattlesCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"battles_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Read-then-write increment like incrementArtCorrect: a stored 7 becomes 8. The update's row
     * count is not returned.
     */
    public void incrementBattlesCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"battles_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("battles_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites the characters counter in every row.
     */
    public boolean setCharactersCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("characters_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the counter from the first row.
     */
    public int getCharactersCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"characters_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to characters_correct through a separate read and write.
     */
    public void incrementCharactersCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"characters_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("characters_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites the general counter in every row.
     */
    public boolean setGeneralCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("general_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the counter from the first row.
     */
    public int getGeneralCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"general_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to general_correct. Calling it without a row throws from getInt.
     */
    public void incrementGeneralCorrect() {

        Cursor cursor = database.query(true, "users_table", new String[]{"general_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("general_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites the locations counter in every row.
     */
    public boolean setLocationsCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("locations_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the counter from the first row.
     */
    public int getLocationsCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"locations_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to locations_correct through a separate read and write.
     */
    public void incrementLocationsCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"locations_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("locations_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites the prophecy counter in every row.
     */
    public boolean setProphecyCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("prophecy_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns the counter from the first row.
     */
    public int getProphecyCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"prophecy_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to prophecy_correct. Category counters are separate from the level and total
     * counters, so a correct answer that should count in several places needs one call per column.
     */
    public void incrementProphecyCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"prophecy_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("prophecy_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites level_1_correct in every row; setLevel2Correct to setLevel5Correct follow the
     * same pattern.
     */
    public boolean setLevel1Correct(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("level_1_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_1_correct through a separate read and write.
     */
    public void incrementLevel1Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_1_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_1_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    public boolean setLevel2Correct(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("level_2_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_2_correct.
     */
    public void incrementLevel2Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_2_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_2_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    public boolean setLevel3Correct(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("level_3_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_3_correct.
     */
    public void incrementLevel3Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_3_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_3_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    public boolean setLevel4Correct(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("level_4_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_4_correct.
     */
    public void incrementLevel4Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_4_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_4_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    public boolean setLevel5Correct(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("level_5_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_5_correct.
     */
    public void incrementLevel5Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_5_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_5_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * level_6_correct can only be raised by one per call through the methods here, starting from
     * the zero that createDefaultUser stores.
     */
    public void incrementLevel6Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_6_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_6_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Same as above for level_7_correct.
     */
    public void incrementLevel7Correct () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_7_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_7_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Writing 0 restarts the streak, after which each incrementStreakCorrect call adds one. The
     * value is not compared with any earlier best.
     */
    public boolean setStreakCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("streak_correct", numCorrect);
        Log.v("streak_correct", "updated");
        return database.update("users_table", args, null, null) > 0;

    }

    /**
     * Returns the current streak from the first row.
     */
    public int getStreakCorrect () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"streak_correct"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to the streak: after setStreakCorrect(0) and three calls, the stored value is 3.
     */
    public void incrementStreakCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"streak_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("streak_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites total_correct; it is not recomputed from the category or level counters.
     */
    public boolean setTotalCorrect(int numCorrect) {
        ContentValues args = new ContentValues();
        args.put("total_correct", numCorrect);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to total_correct, independent of the other correct counters.
     */
    public void incrementTotalCorrect () {

        Cursor cursor = database.query(true, "users_table", new String[]{"total_correct"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("total_correct", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    /**
     * Overwrites art_wrong in every row.
     */
    public boolean setArtWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("art_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns art_wrong from the first row.
     */
    public int getArtWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"art_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to art_wrong through a separate read and write, with the same single-thread rule as
     * the correct counters.
     */
    public void incrementArtWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"art_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("art_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    /**
     * Overwrites battles_wrong in every row.
     */
    public boolean setBattlesWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("battles_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns battles_wrong from the first row.
     */
    public int getBattlesWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"battles_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to battles_wrong.
     */
    public void incrementBattlesWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"battles_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("battles_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites characters_wrong in every row.
     */
    public boolean setCharactersWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("characters_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns characters_wrong from the first row.
     */
    public int getCharactersWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"characters_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to characters_wrong.
     */
    public void incrementCharactersWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"characters_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("characters_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites general_wrong in every row.
     */
    public boolean setGeneralWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("general_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns general_wrong from the first row.
     */
    public int getGeneralWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"general_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to general_wrong.
     */
    public void incrementGeneralWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"general_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("general_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites locations_wrong in every row.
     */
    public boolean setLocationsWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("locations_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns locations_wrong from the first row.
     */
    public int getLocationsWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"locations_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to locations_wrong.
     */
    public void incrementLocationsWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"locations_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("locations_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Overwrites prophecy_wrong in every row.
     */
    public boolean setProphecyWrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("prophecy_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns prophecy_wrong from the first row.
     */
    public int getProphecyWrong () {
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"prophecy_wrong"}, null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one to prophecy_wrong.
     */
    public void incrementProphecyWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"prophecy_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("prophecy_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    /**
     * Overwrites level_1_wrong; the setters for levels 2 to 5 work the same way.
     */
    public boolean setLevel1Wrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("level_1_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_1_wrong.
     */
    public void incrementLevel1Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_1_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_1_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    public boolean setLevel2Wrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("level_2_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_2_wrong.
     */
    public void incrementLevel2Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_2_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_2_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    public boolean setLevel3Wrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("level_3_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_3_wrong.
     */
    public void incrementLevel3Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_3_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_3_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    public boolean setLevel4Wrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("level_4_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_4_wrong.
     */
    public void incrementLevel4Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_4_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_4_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    public boolean setLevel5Wrong(int numWrong) {
        ContentValues args = new ContentValues();
        args.put("level_5_wrong", numWrong);
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Adds one to level_5_wrong.
     */
    public void incrementLevel5Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_5_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_5_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * level_6_wrong changes only by one per call through the methods here.
     */
    public void incrementLevel6Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_6_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_6_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

    /**
     * Same as above for level_7_wrong.
     */
    public void incrementLevel7Wrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"level_7_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("level_7_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

/**
 * Overwrites total_wrong; it is kept separately from the category and level wrong counters.
 */
public boolean setTotalWrong(int numWrong) {
    ContentValues args = new ContentValues();
    args.put("total_wrong", numWrong);
    return database.update("users_table", args, null, null) > 0;
}

    /**
     * Adds one to total_wrong.
     */
    public void incrementTotalWrong () {

        Cursor cursor = database.query(true, "users_table", new String[]{"total_wrong"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("total_wrong", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }
    /**
     * Stores the total as given. It is not checked against the seven per-level counts.
     */
    public boolean setTotalNumberOfQuestions(int numberTotalQuestions) {
        ContentValues args = new ContentValues();
        args.put("total_number_of_questions", numberTotalQuestions);
        Log.v("total num of questions", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns 0 on a fresh row until setTotalNumberOfQuestions stores a value.
     */
    public int getTotalNumberOfQuestions() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"total_number_of_questions"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }
    /**
     * Overwrites the answered count. The log message is the same one setTotalNumberOfQuestions
     * writes, so the two calls look alike in the log.
     */
    public boolean setTotalQuestionsAnswered(int numberTotalQuestions) {
        ContentValues args = new ContentValues();
        args.put("total_questions_answered", numberTotalQuestions);
        Log.v("total num of questions", "updated");
        return database.update("users_table", args, null, null) > 0;
    }

    /**
     * Returns total_questions_answered from the first row.
     */
    public int getTotalQuestionsAnswered() {
        Cursor mCursor = database.query(true, "users_table", new String[]{"total_questions_answered"},
                null, null, null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        int result = mCursor.getInt(0);
        mCursor.close();
        return result;
    }

    /**
     * Adds one per call. Unlike the unique list, it counts repeated answers to the same question
     * again.
     */
    public void incrementTotalQuestionsAnswered () {

        Cursor cursor = database.query(true, "users_table", new String[]{"total_questions_answered"},
                null, null, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        int currentValue = cursor.getInt(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("total_questions_answered", ++ currentValue);
        //you can now use cv to update any existing row in db
        database.update("users_table", cv, null, null);

    }

/**
 * Adds a question number to the stored list if it is not already there, then writes the list back.
 * Example: with "4,7" stored, adding 9 writes "4,7,9", while adding 7 writes "4,7" unchanged. The
 * write runs even when nothing was added, so the result is true whenever a row exists. The list
 * keeps insertion order and is not sorted.
 */
public boolean addUniqueQuestionAnsweredCorrectly(int numberUQAC) {
    Log.d("catholicbibletrivia", "entered updateUQAC");
    // Throws NumberFormatException if the stored text is not comma-separated integers.
    List<Integer> mList = getUniqueQuestionsAnsweredCorrectly();

    // A NULL column or a failed read gives null. A fresh list then lets the first number be stored
    // on its own, for example "9".
    if (mList == null) {
        Log.d("catholicbibletrivia", "mList == null");
        mList = new ArrayList<>();
    }
    // contains compares boxed Integers with equals, so duplicates are found by value, including
    // numbers above the Integer cache range.
    if (!mList.contains(numberUQAC)) {
        mList.add(numberUQAC);
        Log.d("mList after", String.valueOf(mList));
    }

    ContentValues args = new ContentValues();
    // mList always holds at least one element here, either the number just added or the one that
    // was already present, so listToString never sees an empty list.
    String listString = listToString(mList);
    Log.d("result UpdateUQAC", listString);
    args.put("unique_questions_answered_correctly", listString);
    return database.update("users_table", args, null, null) > 0;
}

    /**
     * Stores the text without checking it. It must be comma-separated integers with no spaces, or
     * "", for getUniqueQuestionsAnsweredCorrectly and addUniqueQuestionAnsweredCorrectly to parse
     * it.
     */
    public boolean setUniqueQuestionsAnsweredCorrectly(String numberUQAC) {
        ContentValues args = new ContentValues();
        args.put("unique_questions_answered_correctly", numberUQAC);
        return database.update("users_table", args, null, null) > 0;


    }

    /**
     * Returns null when the column is NULL or the read fails; otherwise the parsed list. The
     * default row gives an empty list.
     */
    public List<Integer> getUniqueQuestionsAnsweredCorrectly() {
        Log.d("catholicbibletrivia", "entered fetchLOUQAC");
        String result;
        Cursor mCursor = database.query(true, "users_table",
                new String[]{"unique_questions_answered_correctly"}, null, null, null, null,
                null, null);
        Log.d("catholicbibletrivia", "query done");

        // With an empty table, moveToFirst returns false and the getString below throws
        // CursorIndexOutOfBoundsException, which the catch turns into null.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        try {
            result = mCursor.getString(0);
            Log.d("result: ", result);
        } catch (Exception e) {
            result = null;
            Log.d("result", "null");
        }

        // The cursor is closed whether or not the read succeeded, because the catch does not
        // return early.
        mCursor.close();

        Log.d("catholicbibletrivia", "result" + result);

        // Parsing happens outside the try, so malformed text still throws NumberFormatException to
        // the caller rather than becoming null.
        return parseIntegerList(result);
    }

}
