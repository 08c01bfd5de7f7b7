/*
 * Lists the device's videos so the user can pick one to convert. onCreate sets up an optional
 * banner and interstitial ad, starts the global image loader, and then runs loadCursordata, which
 * queries the media store on a worker thread behind a progress dialog and builds one VideoData per
 * row with a formatted duration and size. When the query is done, the list goes to
 * VideoSelectListAdapter, whose row clicks call callIntent. callIntent opens VideoaudioConvert
 * with the chosen file path and shows the interstitial if one is ready. initImageLoader has to run
 * before the adapter is built, because the adapter uses the loader for thumbnails.
 */
package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jiya.total.video.converter.R;

import meldavo.app.allmodel.VideoData;
import meldavo.app.allmodel.VideoSelectListAdapter;
import meldavo.pkg.allUtils.ContentUtill;

public class ConvertedSelectVideo extends Activity
{
	
	private InterstitialAd mInterstitialAd;
	TextView toolbar_title;
	ImageButton btn_back;
	ArrayList<VideoData> videoDataList;
	ListView listview;
	ImageLoader imgLoader;
	private AdView adView;
	
	/**
	 * Loads a new interstitial; it is called at start and again whenever one is closed, so one is
	 * usually ready for the next pick.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder() //
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitialAd.loadAd(adRequest);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectvideo);
        
        if(WWApp_const.isActive_adMob)
		{
		// Facebook Banner ADs Coding
        	 adView = new AdView(this, WWApp_const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
		 LinearLayout adContainer = findViewById(R.id.banner_container);
		 adContainer.addView(adView);
		 adView.loadAd();
		}

		// Created even when ads are off, because callIntent calls isLoaded on it whatever the ad
		// flag is.
		mInterstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		if(WWApp_const.isActive_adMob)
		{
		try {
		mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

		// Prepare an Interstitial Ad Listener
		mInterstitialAd.setAdListener(new AdListener() {


			public void onAdClosed() {
				requestNewInterstitial();
			}
			 public void onAdLoaded() {
			 }

		});
		
		// Load ads into Interstitial Ads
		requestNewInterstitial();
		}
		catch (Exception e) {
		}
		}

        // Filled by the background task and read by position in callIntent; the adapter copies it
        // in the same order.
        videoDataList=new ArrayList<VideoData>();
        btn_back = findViewById(R.id.btn_back);
        toolbar_title      = findViewById(R.id.toolbar_title);
        btn_back.setOnClickListener(new BackClickListener());
        initImageLoader();
        listview           = findViewById(R.id.listview);
        new loadCursordata().execute();
        
	}
	
	/**
	 * Takes exp as the whole number of unit powers in bytes and picks the prefix letter at exp-1.
	 * For example, with si true, 1,500,000 bytes gives exp 2 and the prefix M, and 1500000/1000^2
	 * = 1.5, so the result is "1.5 MB". With si false the binary letters get an i suffix, so the
	 * same size becomes "1.4 MiB". Sizes below one unit print as a plain "N B", and the decimal
	 * separator follows the default locale.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = si ? 1000 : 1024;
	    String s;
	    if (bytes < unit) s = bytes + " B";
	    else {
	        int exp = (int) (Math.log(bytes) / Math.log(unit));
	        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	         s = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre); 
	    }
	    return s;
	}
	
	/**
	 * Sets up the process-wide ImageLoader singleton with a weakly referenced memory cache, memory
	 * and disk caching, RGB_565 bitmaps and a 400 ms fade-in as its defaults; the adapter passes
	 * its own options with each call.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
						.memoryCache(new WeakMemoryCache())
						.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory()
						.cacheOnDisc()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new FadeInBitmapDisplayer(400))
						.build()).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}
	
	/**
	 * Called by a row click in the adapter with that row's position. It starts the converter with
	 * the file path under the key videopath, then shows the interstitial over it if one has
	 * loaded.
	 */
	public void callIntent(int position)
	{
		Intent intent=new Intent(this, VideoaudioConvert.class);
		Bundle b = new Bundle();
		b.putString("videopath", videoDataList.get(position).VideoPath);
		intent.putExtras(b);
		startActivity(intent);
		if (mInterstitialAd.isLoaded()) 
		{
			mInterstitialAd.show();
		} 
	}
	
	class BackClickListener implements View.OnClickListener {
		   	@Override
		   	public void onClick(View v) {      
		       finish();
		   	}
		}
	
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		Cursor ecursor = null;

		/**
		 * The dialog cannot be cancelled, so the screen stays blocked until the list has been
		 * filled.
		 */
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ConvertedSelectVideo.this);
			pd.setMessage("Loading Video...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Video rows are read with the audio column names, because these constants are the
			// shared media column names that the video table uses as well.
			String[] parameters = { AudioColumns._ID, AudioColumns.DATA,
					AudioColumns.DISPLAY_NAME, AudioColumns.SIZE,
					AudioColumns.DURATION, AudioColumns.DATE_ADDED };

			// skip videos stored in the app's own output folder
			ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parameters,
					AudioColumns.DATA + " not like ? ",
					new String[] { "%" + getResources().getString(R.string.folder_name)+ "/Video" +"%" },
					"datetaken DESC");
			// An empty result skips the loop, so the list stays empty and the adapter shows no
			// rows.
			if (ecursor.moveToFirst()) {
				do {
					String file_id = ContentUtill.getLong(ecursor);

					// The row's id is appended to the video collection URI, which gives this item
					// its own content URI.
					final Uri trackUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file_id);

					String videoName = ecursor.getString(ecursor.getColumnIndexOrThrow(AudioColumns.DISPLAY_NAME));

					String path = ecursor.getString(ecursor.getColumnIndex(AudioColumns.DATA));

					// The duration in milliseconds. Example: 125000 ms gives "02:05". Minutes are not
					// wrapped into hours, so a long video shows something like "75:00".
					long duration = ecursor.getLong(ecursor.getColumnIndexOrThrow(AudioColumns.DURATION));

					String strDuration = String.format("%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(duration),
					TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.
					toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

					// Read as a long, so a file over about 2 GB does not overflow before it is formatted.
					long filesize=ecursor.getLong(ecursor.getColumnIndexOrThrow(AudioColumns.SIZE));

					String strfilesize=humanReadableByteCount(filesize,true);

					// Each row becomes one entry, in the newest-first order set by the query's
					// sort.
					videoDataList.add(new VideoData(videoName,trackUri.toString(),path,strDuration,strfilesize,null));
				} while (ecursor.moveToNext());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// The dialog is dismissed only if it is still showing.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// The adapter is set on the main thread only after the whole list is built; because it
			// copies the list, later changes to videoDataList do not reach it.
			listview.setAdapter(new VideoSelectListAdapter(ConvertedSelectVideo.this,videoDataList,imgLoader));
		}
	}
}
