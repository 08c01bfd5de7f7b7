package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import jiya.total.video.converter.R;

/**
 * Home screen: opens the video picker and the settings, and shows the converted video and audio
 * lists. Back opens the exit screen, whose "Yes" broadcasts ACTION_CLOSE, which finishes this one.
 */
public class Activity_Start extends Activity {

	/**
	 * Finishes home when the exit screen's "Yes" broadcasts ACTION_CLOSE. It is registered in
	 * onCreate and removed in onDestroy, so it lives exactly as long as this activity.
	 */
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The converted lists bind their rows as soon as the layout inflates them.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		setContentView(R.layout.act_start);
		findViewById(R.id.btn_select_video).setOnClickListener(new OpenClickListener(ConvertedSelectVideo.class));
		findViewById(R.id.btn_settings).setOnClickListener(new OpenClickListener(AppSettings.class));
		// Not exported, so only broadcasts sent from inside this app, such as the exit screen's,
		// reach the receiver.
		registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		// Must pair with the registration in onCreate, or the receiver outlives this activity.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super, so home stays open until the exit screen's broadcast finishes
		// it.
		startActivity(new Intent(this, Activity_AdViewExit.class));
	}

	/**
	 * Opens the given screen on a tap; each button gets its own instance.
	 */
	class OpenClickListener implements View.OnClickListener {
		final Class<? extends Activity> screen;

		OpenClickListener(Class<? extends Activity> screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(Activity_Start.this, screen));
		}
	}

	/**
	 * One promoted app of the exit screen. The fetched list is kept here for the whole process, so
	 * the exit screen fetches it once.
	 */
	public static class AdData {
		/**
		 * Static, so it lasts as long as the process; ExitScreenTest resets it before each test to
		 * force a new fetch.
		 */
		private static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

		private String app_name;
		private String package_name;
		private String app_icon;

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		/**
		 * Replaces the list object itself, so anyone still holding the old list keeps the old
		 * contents.
		 */
		public static void setArrAdDataExit(ArrayList<AdData> arrAdData) {
			arrAdDataExit = arrAdData;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
