package meldavo.audiocutter.videocutter.meldavo;

/**
 * App-wide constants: whether the ad code runs, the ad placement ids, and the privacy link's text.
 */
public class WWApp_const {

	/**
	 * Not final, so code can switch the ad code off while the app runs.
	 */
	public static boolean isActive_adMob = true;

	public static final String FB_BANNER_PUB_ID = "YOUR_PLACEMENT_ID_BANNER";

	public static final String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_PLACEMENT_ID_INTERSTITIAL";

	public static final String PRIVACY_POLICY = "<u>Privacy Policy</u>";
}
