/*
 * Runs an exit confirmation screen that also shows a grid of promoted apps. When the ad flag is
 * on, onCreate loads an interstitial that shows itself as soon as it has loaded; it then wires up
 * the privacy link and the Yes and No buttons. The app list comes from the static cache in
 * Activity_Start.AdData. If that cache is empty, AdDataExitFetch posts the package name to the ad
 * service on a worker thread, parses the JSON reply into AdData items, stores them back into the
 * cache, and then showAd builds a three-column RecyclerView. Tapping an item posts a click count
 * in the background and opens the store page for that package.
 */
package meldavo.audiocutter.videocutter.meldavo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jiya.total.video.converter.R;

public class Activity_AdViewExit extends Activity implements
		OnClickListener {

	Button btnYes, btnNo;
	private Context mContext;
	/**
	 * getAdDataExit appends the parsed entries to whatever list this field holds and then
	 * publishes that list as the exit cache.
	 */
	ArrayList<Activity_Start.AdData> arrAdData = new ArrayList<Activity_Start.AdData>();
	public static final String HOST_URL = "http://ads.example/prank_adservice/";
	RecyclerView ad_exit_recycle_view;
	ListView listView;
	/**
	 * Holds the success flag from the last service reply; the data array is parsed only when it is
	 * 1.
	 */
	int success = 0;
	TextView txt_nav,txt_privacyPolicy;
	private InterstitialAd interstitialAd;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adview_layout_exit);

		
		
		// The interstitial is created only when the ad flag is on, and its listener shows it from
		// onAdLoaded, so it appears as soon as loading completes.
		if(WWApp_const.isActive_adMob)
		{
			interstitialAd = new InterstitialAd(this, WWApp_const.FB_INTRESTITIAL_AD_PUB_ID);
			interstitialAd.loadAd();

		try
		{
			interstitialAd.setAdListener(new InterstitialAdListener() {
			    @Override
			    public void onInterstitialDisplayed(Ad ad) {
			        // Interstitial ad displayed callback
			    	
			    }

			    // The field is cleared after dismissal, so the ad that was shown is not reused.
			    @Override
			    public void onInterstitialDismissed(Ad ad) {
			        // Interstitial dismissed callback
			    	interstitialAd=null;
			    }

			    @Override
			    public void onError(Ad ad, AdError adError) {
			        // Ad error callback
			    	
			    }

			    // Shows the ad as soon as it is loaded, through the field rather than through the
			    // callback's argument.
			    @Override
			    public void onAdLoaded(Ad ad) {
			        // Interstitial ad is loaded and ready to be displayed
			    	interstitialAd.show();
			    }

			    @Override
			    public void onAdClicked(Ad ad) {
			        // Ad clicked callback
			    }

				@Override
				public void onLoggingImpression(Ad ad) {
					
				}
			}); 
		}
		catch (Exception e) {
		}
		}
		// mContext has to be set before the setup below, because its click handlers and the
		// background ad fetch both use it.
		mContext = this;
		setContentView();
	}

	private void setContentView() {

		txt_nav=findViewById(R.id.txt_nav);
		txt_privacyPolicy=findViewById(R.id.txt_inter_privacy);
		
		// PRIVACY_POLICY holds HTML markup, which is rendered as styled text; a tap anywhere on
		// this view opens the privacy policy screen.
		Spanned Text=Html.fromHtml(WWApp_const.PRIVACY_POLICY);
		txt_privacyPolicy.setTextColor(Color.WHITE);
		txt_privacyPolicy.setText(Text);
		
		txt_privacyPolicy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, Activity_Privacy_Policy.class);
			    // If the policy screen is already in the task, the activities above it are
			    // finished and it is brought forward instead of being stacked again.
			    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(i);
			}
		});
		
		btnYes = findViewById(R.id.btn_yes);
		btnNo = findViewById(R.id.btn_no);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		arrAdData = Activity_Start.AdData.getArrAdDataExit();
		// A non-empty cache skips the network entirely; an empty one starts the background fetch,
		// which calls showAd when it ends.
		if (arrAdData.size() > 0) {
			showAd();
		} else {
			new AdDataExitFetch().execute();
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			// Yes broadcasts the ACTION_CLOSE action so that any receiver registered for it can
			// close as well, then finishes this screen; No only finishes it.
			Intent myIntent = new Intent("ACTION_CLOSE");
			sendBroadcast(myIntent);
			finish();
			break;

		case R.id.btn_no:
			finish();
			break;
		}
	}

	/**
	 * Back presses are swallowed, so the screen is left through Yes or No, or by opening another
	 * screen from it.
	 */
	@Override
    public void onBackPressed() {
    }

	private void callWhenAdNotVisible() {
	}

	/**
	 * Reads the cache again because a finished fetch has published its entries there; if the cache
	 * is still empty, for example after a failed fetch, no grid is built.
	 */
	private void showAd() {
		arrAdData = Activity_Start.AdData.getArrAdDataExit();
		boolean isAdVisible = arrAdData.size() > 0;

		if (isAdVisible) {
			
			ad_exit_recycle_view = findViewById(R.id.ad_inter_recycle_view);
			
			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			ad_exit_recycle_view.setHasFixedSize(true);
			// setAdapter below lifts this freeze again, so the grid still lays out the ads when
			// they arrive after the first layout.
			ad_exit_recycle_view.setLayoutFrozen(true);

			// use a grid layout manager
			GridLayoutManager llm = new GridLayoutManager(Activity_AdViewExit.this, 3);
			// With vertical orientation the three spans act as columns and rows scroll down; for
			// example, 7 ads give rows of 3, 3 and 1.
			llm.setOrientation(LinearLayoutManager.VERTICAL);
			ad_exit_recycle_view.setLayoutManager(llm);

			// specify an adapter
			AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
			ad_exit_recycle_view.setAdapter(adViewAdapter);

			ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(
	                new ItemClickSupport.OnItemClickListener() {
	                    @Override
	                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
	                        // The position indexes arrAdData, the same list handed to the adapter,
	                        // so the clicked cell and the opened app match.
	                        gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
	                    }
	                }
	        );
			
		} else {
			callWhenAdNotVisible();
		}
	}

	/**
	 * Makes a blocking HTTP POST that reports a click, sending this app's package, the clicked
	 * package and ad type 2. The reply is only logged and network errors are swallowed, and since
	 * the call blocks it runs through UpdateCounter off the main thread.
	 */
	private void updateCounter(String clickedpackagename) {
		String adurl = HOST_URL + "updatecount.php";
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(adurl);
	    
	    try {
	           // Add your data
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	           nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
	           nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
	           nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
	           httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	          
	           // Execute HTTP Post Request
	           HttpResponse response = httpclient.execute(httppost);
	           String result = EntityUtils.toString(response.getEntity());
	           Log.i("Response : ", "" + result);
	          
	       } catch (ClientProtocolException e) {
	       } catch (IOException e) {
	       }
	}

	/**
	 * Starts the click count in the background, then tries the store app's market link; if no
	 * activity handles it, the ActivityNotFoundException leads to the web store page instead.
	 */
	private void gotoAppStore(String appname, String packagename) {
		new UpdateCounter().execute(packagename);
		
		  try {
			  	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)));
	          } catch (ActivityNotFoundException anfe) {
	        	  mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
	          }
	}

	/**
	 * Makes a blocking fetch of the exit ad list by posting this package name. It expects JSON
	 * with a success value and a data array of objects holding app_name, app_desc, package_name
	 * and app_icon. Each entry is appended to arrAdData, and the list is republished as the exit
	 * cache after every item. A network or JSON error ends the parse silently, keeping whatever
	 * was added before it.
	 */
	private void getAdDataExit() {
		String adurl = HOST_URL + "getadexitnew.php";
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(adurl);
	    
	    
	    
	    try {
	           // Add your data
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	           nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
	           
	           httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	          
	           // Execute HTTP Post Request
	           HttpResponse response = httpclient.execute(httppost);
	           String result = EntityUtils.toString(response.getEntity());
	           Log.i("Response : ", "" + result);
	           // parsing data
	       	JSONObject jsonObject = new JSONObject(result);
	       	
	       	// Extract data from json and store into ArrayList as class objects
	       	 success = jsonObject.getInt("success");
	           // Any other success value leaves the list as it was, which is empty here because a
	           // fetch only starts on an empty cache, so showAd builds no grid.
	           if (success == 1) {
	           	JSONArray jsonArray = jsonObject.getJSONArray("data");
	           	for (int i = 0; i < jsonArray.length(); i++) {
	           		JSONObject jsonObject2 = jsonArray.getJSONObject(i);
	               String app_name = jsonObject2.getString("app_name");
	               String app_desc = jsonObject2.getString("app_desc");
	               String package_name = jsonObject2.getString("package_name");
	               String app_icon = jsonObject2.getString("app_icon");
	               Activity_Start.AdData adData = new Activity_Start.AdData();
	               adData.setApp_name(app_name);
	               adData.setPackage_name(package_name);
	               adData.setApp_icon(app_icon);
	               
	               arrAdData.add(adData);
	               Activity_Start.AdData.setArrAdDataExit(arrAdData);
	           		}
	           	}
	           } catch (ClientProtocolException e) {
	       } catch (IOException | JSONException e) {
	       }
	}

	/**
	 * Runs getAdDataExit on a worker thread, then calls showAd on the main thread whether or not
	 * the fetch succeeded.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdDataExit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}

	}



	/**
	 * Keeps updateCounter's network call off the main thread without waiting for a result; it
	 * expects exactly one package name.
	 */
	private class UpdateCounter extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... clickedpackagename) {
			updateCounter(clickedpackagename[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Binds AdData entries to grid cells. It holds the given list itself rather than a copy, so
	 * the cells follow the same list the click handler reads.
	 */
	public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView>{
		
		ArrayList<Activity_Start.AdData> data = new ArrayList<Activity_Start.AdData>();
		Context context;
	    int layoutResourceId;

	    public AdViewAdapter() {
	    }

	    public AdViewAdapter(Context context, ArrayList<Activity_Start.AdData> data){
	        this.data = data;
	        this.context = context;
	    }

	    

	    /**
	     * The cell is inflated against the parent with attachToRoot set to false, so the layout's
	     * parameters apply and the RecyclerView attaches the view itself.
	     */
	    @Override
		public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
			// inflate the row layout from xml when needed
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
			return new AdViewHolderView(v);
		}

		@Override
		public void onBindViewHolder(AdViewHolderView holder, int position) {
			// get the data to be displyed in each row
			Activity_Start.AdData adData = data.get(position);
			
			// set the data in items
			Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appicon);
			// Picasso loads the icon URL into the cell's image asynchronously, and the name is set
			// in 12 sp text.
			holder.appname.setText(adData.getApp_name());
			holder.appname.setTextSize(12);
		}

		@Override
		public int getItemCount() {
			//  number of rows displayed
			return data.size();
		}
	}

	
	
}
