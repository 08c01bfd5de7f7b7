package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.os.Bundle;

import jiya.total.video.converter.R;

/**
 * Privacy policy screen, opened from the exit screen's link; it only shows its layout.
 */
public class Activity_Privacy_Policy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing here reads the intent; all the text this screen shows comes from
		// act_privacy_policy.
		setContentView(R.layout.act_privacy_policy);
	}
}
