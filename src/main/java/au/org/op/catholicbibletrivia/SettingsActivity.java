package au.org.op.catholicbibletrivia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The sound and vibration switches, kept in the default shared preferences. */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework saves each switch under its key as it changes.
		addPreferencesFromResource(R.xml.preferences);
	}
}
