/*
 * Adds ads, a text-entry round trip and static entry points to the Irrlicht activity; most static
 * methods work through the static _instance, so they need onCreate to have run first. initAds runs
 * 500 ms after onCreate: it adds a banner as its own window through WindowManager, loads an
 * interstitial and loads the hidden pause ad. showAd posts a type code to adHandler, which shows
 * or hides the banner, interstitial or pause ad on its thread. For text entry, showInputDialog
 * starts GameTextEntry with request code 101; onActivityResult records the outcome, and callers
 * poll getDialogState and then read getDialogValue.
 */
package com.bralatix.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bralatix.lib.IrrlichtActivity;
import com.bralatix.util.NetUtil;

@SuppressLint("NewApi")
public class GameActivity extends IrrlichtActivity{
	

	/**
	 * Set in onCreate to the latest instance; the static methods reach the activity through it.
	 */
	static GameActivity _instance;
	static AdView adView;
	/**
	 * Null until initAds runs, so newInterstitialAd and adHandler skip it before then.
	 */
	static InterstitialAd interstitial;
	static WindowManager mWm;
	static WindowManager.LayoutParams mLayoutParams1;
	static WindowManager.LayoutParams mLayoutParams2;
	

	/**
	 * Set when a full-screen ad was requested but not yet loaded; AdLooker.onAdLoaded shows it on
	 * the next load and clears the flag.
	 */
	static boolean adMissed = false;

	public static String AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String BAR_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static String PAUSE_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Type codes that travel through showAd as Message.what and select a branch in adHandler.
	 */
	static int AD_TYPE_NULL = 0;
	static int AD_TYPE_BAR = 1;
	static int AD_TYPE_FULL = 2;
	static int AD_TYPE_INGAME = 3;

	static int AD_TYPE_SHOW_NATIVE = 4;
	static int AD_TYPE_HIDE_NATIVE = 5;

	static String TAG = "game_activity";

	/**
	 * Handles the showAd codes; any exception from an ad call is caught and printed here instead
	 * of propagating.
	 */
	static Handler adHandler = new Handler() {
		// Counts banner shows across all messages for the life of the handler.
		long barShowCount = 0;

		@Override
		public void handleMessage(Message msg) {
			try {

				if (msg.what == AD_TYPE_FULL && interstitial != null) {
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						adMissed = true;
						newInterstitialAd();
					}
				} else if (msg.what == AD_TYPE_BAR && adView != null) {
					adView.setVisibility(View.VISIBLE);
					// reload the banner on every third show
					barShowCount++;
					// Example: shows 1 and 2 only make the banner visible, while show 3 also
					// reloads it, as do shows 6, 9 and so on.
					if ((barShowCount % 3) == 0) {
						adView.loadAd(new AdRequest.Builder().build());
					}
				} else if (msg.what == AD_TYPE_NULL) {
					// Hides the banner without unloading it, so a later AD_TYPE_BAR shows the same
					// ad again.
					adView.setVisibility(View.INVISIBLE);
				}

				else if (msg.what == AD_TYPE_SHOW_NATIVE) {
					// Codes 4 and 5 toggle the pause ad that init added to the frame layout.
					_instance.m_pauseAdView.setVisibility(View.VISIBLE);
				} else if (msg.what == AD_TYPE_HIDE_NATIVE) {
					_instance.m_pauseAdView.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		};
	};

	String _deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_instance = this;
		// Reads the secure ANDROID_ID setting for this device.
		_deviceId = android.provider.Settings.Secure.getString(
				getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		
		// initAds runs 500 ms later on the main thread; until then adView and interstitial are
		// null, and adHandler's null checks skip banner and full-screen requests.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initAds();
			}
		}, 500);

		// Assigned here, well before the delayed initAds runs, so setAdListener receives a
		// non-null listener.
		adLooker = new AdLooker();
		AppRater.app_launched(this);
		
		// m_MessageReturnCode is -1 while no result has arrived, 0 when the dialog was cancelled,
		// and 1 when text is available in m_MessageReturnValue.
		m_MessageReturnCode = -1;
		m_MessageReturnValue = "";
	}

	public static void showInputDialog(String hint, String current,  int editType)
	{
		_instance.runOnUiThread(new Runnable() {
	        
		     @Override
		     public void run()     
		     {
			     	Intent i = new Intent(_instance, GameTextEntry.class); 
			     	Bundle params = new Bundle();
			     	
			     	
				 	params.putString("hint", hint);
				 	params.putString("current",  current);
				 	params.putInt("editType", editType );
				 	i.putExtras(params); 
				 	
				 	// Request code 101 is the one onActivityResult matches to record the
				 	// text-entry result.
				 	_instance.startActivityForResult(i, 101 );
		     	
				 	// Resetting after the launch makes pollers see -1 until this request's result
				 	// arrives.
				 	_instance.m_MessageReturnValue = "";
				 	_instance.m_MessageReturnCode = -1;	 
		     }         
		});
		

	} 
	
	public  static int getDialogState()
	{
		 // Returns the raw code without changing it, so callers can poll this repeatedly.
		 return _instance.m_MessageReturnCode ;
	}
	
	public  static String getDialogValue()
	{
		// Reading the value resets the code to -1, so each result is reported once: after a code
		// of 1, this returns the text and the next getDialogState returns -1.
		_instance.m_MessageReturnCode = -1;
		 return _instance.m_MessageReturnValue ;
	} 
	
	int m_MessageReturnCode;
	String m_MessageReturnValue;
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 changes the dialog state; every result still reaches the superclass,
        // which logs it.
        if (requestCode == 101) {
            if(resultCode == RESULT_OK){      
                m_MessageReturnCode = 1;
                // The entered text comes back in the "text" extra of the result intent.
                m_MessageReturnValue = data.getStringExtra("text");
            }
            else
            {
            	// Any result other than RESULT_OK, including a cancel, is recorded as 0.
            	m_MessageReturnCode = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	// ===========================================================
			// Methods for/from SuperClass/Interfaces
			// ===========================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
	}

	@Override
	public void onDestroy() {
		// The banner is a window of its own that initAds added for this activity, so it goes too.
		if (adView != null && adView.getContext() == this) {
			mWm.removeView(adView);
			// Clearing the static reference makes adHandler's null checks skip banner requests
			// after this activity is gone.
			adView = null;
		}
		super.onDestroy();
	}

	
	private static Point getDisplaySize(final Display d) {

		final Point point = new Point();

		try {

			// If getSize throws, the display's getWidth and getHeight fill the point instead.
			d.getSize(point);

		}catch (Exception ignore) {

			point.x = d.getWidth();

			point.y = d.getHeight();

		}
		return point;
	}

	final void initAds() {
		Log.i(TAG, "init ads");

		mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
		mLayoutParams1 = new WindowManager.LayoutParams();
		// An application panel is attached to the activity's window; FLAG_NOT_FOCUSABLE keeps key
		// input with the activity, and the banner sits in the bottom-right corner.
		mLayoutParams1.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

		mLayoutParams1.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams1.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mLayoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		adView = new AdView(this);
		adView.setAdUnitId(BAR_AD_ID);
		adView.setAdSize(AdSize.BANNER);

		mWm.addView(adView, mLayoutParams1);
		// Only the banner request registers the emulator as a test device; the interstitial and
		// pause requests do not.
		AdRequest adRequest = new AdRequest.Builder().
				addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
				build();
	    adView.loadAd(adRequest);

		// interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_ID);

		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);

		// The listener drives the deferred show: when a request arrives before loading finishes,
		// onAdLoaded shows the ad.
		interstitial.setAdListener(adLooker);

		// The pause ad takes the 280 x 250 size from m_pauseViewRect and stays hidden after
		// loading until showAd(4) makes it visible.
		m_pauseAdView.setAdSize(new AdSize(m_pauseViewRect.width(), m_pauseViewRect.height()));
		m_pauseAdView.setAdUnitId(PAUSE_AD_ID);
		m_pauseAdView.loadAd(new AdRequest.Builder().build());
			
		m_pauseAdView.setVisibility(View.INVISIBLE);

	}

	class AdLooker extends AdListener {
		@Override
		public void onAdFailedToLoad(int errorCode) {

		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdLoaded() {
			// Example: showAd(2) arrives before loading finishes, so adMissed becomes true and a
			// reload starts; when that load completes, the ad is shown here.
			if (interstitial.isLoaded() && adMissed) {

				adMissed = false;
				interstitial.show();
			}
		}

		@Override
		public void onAdOpened() {
		}
	}

	AdLooker adLooker = null;

	public static void showAd(int type) {

		// Posting to adHandler means the ad views are touched on the handler's thread, not on the
		// caller's.
		adHandler.sendEmptyMessage(type);
		Log.e(TAG, "showAd" + type);
	}

	public static String getNativeAdSize(int index) {
		Rect rc = new Rect();
		// Fills rc with the view's visible area in screen coordinates, returned as
		// "left,top,width,height", for example "20,0,280,250".
		_instance.m_pauseAdView.getGlobalVisibleRect(rc);

		return String.format("%d,%d,%d,%d", rc.left, rc.top,
				rc.width(), rc.height());
	}

	static {
		// Loads the native library "Mine" when the class is first initialised.
		System.loadLibrary("Mine");
	}

	public static void buyFullVersion() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="
				+ _instance.getPackageName()));

		if (_instance != null)
			_instance.startActivity(intent);

	}

	public static void rateApp() {
		String url = "market://details?id=" + _instance.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse(url));
		// Start the Intent
		_instance.startActivity(intent);
	}

	public static void openUrl(String u) {
		Uri url = Uri.parse(u);
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(url);
		// Start the Intent
		_instance.startActivity(intent);
	}

	public static String getIpAdreesV4() {
		return NetUtil.getIPAddress(true); // IPv4
	}

	public static void openMoreGame() {

		try {

			// Opens the MoreApp activity; any failure is printed instead of thrown.
			Intent i = new Intent(_instance, MoreApp.class);

			_instance.startActivity(i);

		}

		catch (Exception e) {

			System.out.println("error");

			e.printStackTrace();
		}

	}

	public static void sendFeedback() {

		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to email clients; if none exists,
		// ActivityNotFoundException is caught and a toast is shown.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, "Starve Game Feedback");
		i.putExtra(Intent.EXTRA_TEXT, "\n\nLet us know how to make this app greate :) ");
		try {
			_instance.startActivity(Intent.createChooser(i, "Send feedback..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(_instance,
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	static void newInterstitialAd() {
		try {

			// Starts a fresh interstitial load; before initAds this does nothing.
			if (interstitial != null) {
				AdRequest request = new AdRequest.Builder().build();
				interstitial.loadAd(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
