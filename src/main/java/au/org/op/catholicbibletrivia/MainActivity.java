package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.trivia.user.UserRepository;

/**
 * The launcher: a menu of the game's screens. The very first run stores the AES key of the
 * answers and scores, creates the progress row and sets the first-run notices.
 */
public class MainActivity extends Activity {

	// 16 characters, so its bytes make an AES-128 key; the stored answers are encrypted with it
	public static final String KEY = "Rsvce7LevelsKey!";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		try {
			SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(
					"secret_shared_prefs",
					MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
					getApplicationContext(),
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			// The key is stored once, on the very first run, and everything after it with it
			if (!encryptedPrefs.contains("key")) {
				// commit() writes before setUpFirstRun starts, so if setup throws, the key is
				// already stored and a later start skips the first run.
				encryptedPrefs.edit().putString("key", KEY).commit();
				setUpFirstRun();
			}
		} catch (Exception e) {
			// Any failure here, including one in setUpFirstRun, is only logged. The menu still
			// shows.
			Log.e("CBT MainAct", "encryptedPrefs exception");
		}
	}

	// Creates the progress row with each level's number of questions and turns on the notices
	public void setUpFirstRun() {
		String[] questions = getResources().getStringArray(R.array.questions_list_array);
		int[] numQuestionsPerLevel = new int[7];
		for (String question : questions) {
			// Each entry starts with its level, 1 to 7, before the first ';'. Level n is counted
			// in slot n-1, so "3;..." adds one to slot 2. A level outside 1 to 7 throws, and
			// onCreate catches it.
			numQuestionsPerLevel[Integer.parseInt(question.split(";")[0]) - 1]++;
		}

		UserRepository userRepository = new UserRepository(this).open();
		userRepository.createDefaultUser(numQuestionsPerLevel);
		userRepository.setTotalNumberOfQuestions(questions.length);
		userRepository.setPerfectLevel(true);
		userRepository.close();

		// Keeps only the size bits of screenLayout, so they can be compared with
		// SCREENLAYOUT_SIZE_SMALL.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		getSharedPreferences("au.org.op.catholicbibletrivia", Activity.MODE_PRIVATE)
				.edit()
				.putBoolean("RSVCECheck", true)
				.putBoolean("firstpicture", true)
				.putBoolean("smallscreenwarning", screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL)
				.commit();
	}

	public void onMenuClick(View view) {
		Class<?> screen;
		switch (view.getId()) {
			case R.id.challenge_mode_button:
				screen = ChallengeModeActivity.class;
				break;
			case R.id.statistics_button:
				screen = StatisticsActivity.class;
				break;
			case R.id.google_services_button:
				screen = GoogleServicesActivity.class;
				break;
			case R.id.donate_button:
				screen = DonateActivity.class;
				break;
			default:
				// Any other id opens the settings, including settings_button.
				screen = SettingsActivity.class;
		}
		startActivity(new Intent(this, screen));
	}
}
