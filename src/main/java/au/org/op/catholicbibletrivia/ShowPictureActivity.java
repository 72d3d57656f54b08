/*
 * Shows full-screen the drawable named by the "ref" intent extra, and closes with a fade when the
 * picture is tapped.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class ShowPictureActivity
		extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Turn off status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_show_picture);

		String ref = getIntent().getStringExtra("ref");

		ImageView im = findViewById(R.id.show_picture_image);
		// Returns 0 when no drawable of that name exists in the package.
		int reference_number = getResources().getIdentifier(ref, "drawable", "au.org.op.catholicbibletrivia");
		im.setImageResource(reference_number);
	}

	public void onPictureClick(View v) {
		finish();
		// Called right after finish so the exit uses a fade instead of the default transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
