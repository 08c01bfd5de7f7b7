/*
 * Shows the act_settings layout; this activity has no logic of its own beyond inflating it.
 */
package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.os.Bundle;

import jiya.total.video.converter.R;

public class AppSettings extends Activity {
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.act_settings);
	  }
}
