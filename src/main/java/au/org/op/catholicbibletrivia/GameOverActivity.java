package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Shown when the game is lost, with a random quote and a fade-in image.
 */
public class GameOverActivity extends Activity {

	public MediaPlayer soundPlayer;

	public SoundPool soundPool;

	/**
	 * The pool is made in the constructor, before onCreate, allowing up to three streams.
	 * onDestroy releases it, so it is not usable after that.
	 */
	public GameOverActivity() {
		// The sound pool is kept until onDestroy releases it
		soundPool = new SoundPool(3,
					3,
					0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);

		// Get the string array of quotes
		String[] gameOverQuotesArray = getResources().getStringArray(R.array.game_over_quotes_array);

        // Create an instance of the random class
        Random random = new Random();

        // Get a random number with a limit of the number of quotes
        int randomQuoteNum = random.nextInt(gameOverQuotesArray.length);

        // Show the random quote
        TextView gameOverQuote = (TextView)findViewById(R.id.game_over_quote);
    	gameOverQuote.setText(gameOverQuotesArray[randomQuoteNum]);

    	ImageView gameOverImage = (ImageView)findViewById(R.id.game_over_image);
    	gameOverImage.setVisibility(View.VISIBLE);

    	// Fade in the image and the quote
    	Animation alphaFadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in_game_over);
    	// Both views share one animation, so they fade in together.
    	gameOverImage.startAnimation(alphaFadeIn);
    	gameOverQuote.startAnimation(alphaFadeIn);

		// Play sound if preference set
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		if (pref.getBoolean("pref_sound", false) == true) {
			// Create media player for game over sound
			soundPlayer = MediaPlayer.create(this, R.raw.game_over_sound);

			soundPlayer.start();
		}

	}

	@Override
	public void onDestroy() {
        super.onDestroy();

        soundPool.release();

	}

	@Override
	public void onPause() {
        super.onPause();

        // The player exists only when sound was turned on in onCreate.
        if(soundPlayer != null)
        {
        	soundPlayer.release();
        }
	}

	public void returnToMenu(View view) {
		// Finishing returns to the screen below this one in the back stack.
		finish();
	}

}
