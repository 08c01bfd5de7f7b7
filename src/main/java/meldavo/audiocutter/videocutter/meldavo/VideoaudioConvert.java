package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import jiya.total.video.converter.R;

/**
 * Converter screen, opened from the video picker with the chosen file in the "videopath" extra; it
 * shows that file.
 */
public class VideoaudioConvert extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path arrives as plain text in the "videopath" extra; a missing extra shows an empty
		// field.
		setContentView(R.layout.act_videoconvert);
		((TextView) findViewById(R.id.txt_videopath)).setText(getIntent().getStringExtra("videopath"));
	}
}
