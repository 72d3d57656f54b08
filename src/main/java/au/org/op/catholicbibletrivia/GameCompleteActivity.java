/*
 * Shows the game-complete screen, plays a completion sound when the "pref_sound" default
 * preference is true, and records completion as "masterOfTheSacredPalace" in the app's private
 * preferences. Both the back key and the return button open the certificate order screen with a
 * fade, then finish this one.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

public class GameCompleteActivity extends Activity {

	public MediaPlayer soundPlayer;

	// Going back leads to the certificate order screen.
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    Intent intent = new Intent(this, OrderCertificateActivity.class);
	    startActivity(intent);
	    overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
	    finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_complete);

		// Play sound if preference set
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference defaults to false, so no sound plays unless the user has turned it on.
		if (pref.getBoolean("pref_sound", false) == true) {
			// Create media player for game complete sound
			soundPlayer = MediaPlayer.create(this, R.raw.game_complete_sound);

			soundPlayer.start();
		}

		// Save that the game has been completed
		getSharedPreferences("au.org.op.catholicbibletrivia", Activity.MODE_PRIVATE)
				.edit()
				.putBoolean("masterOfTheSacredPalace", true)
				.commit();

	}

	@Override
	public void onPause() {
        super.onPause();

        // soundPlayer stays null when sound is off; onCreate is the only place that creates it.
        if(soundPlayer != null)
        {
        	soundPlayer.release();
        }
	}

	/**
	 * Despite its name, this leads to the certificate order screen, as back navigation does.
	 */
	public void returnToMenu(View view) {
		Intent intent = new Intent(this, OrderCertificateActivity.class);
		startActivity(intent);
	    overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
		finish();
	}

}
