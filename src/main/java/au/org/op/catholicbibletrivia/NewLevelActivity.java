/*
 * Shows "Level N" from the intent's "level" extra, or "Level 1" without it. The start button opens
 * ChallengeModeActivity with a fade and finishes this screen, so Back skips it.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Announces the level that ChallengeModeActivity starts next. */
public class NewLevelActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_level);

		TextView newLevelText = findViewById(R.id.new_level_text);
		// The default of 1 covers an intent without the extra.
		newLevelText.setText("Level " + getIntent().getIntExtra("level", 1));
	}

	public void onStartLevelClick(View view) {
		startActivity(new Intent(this, ChallengeModeActivity.class));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Finishing here keeps this screen off the back stack.
		finish();
	}
}
