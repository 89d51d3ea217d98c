package com.bralatix.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.abc.overcraft3.R;
import com.bralatix.lib.IrrlichtHelper;

@SuppressLint("HandlerLeak")

public class SplashScreen extends Activity {

	

	/**
	 * These are static so that sHandler, which holds no activity reference, can reach the splash
	 * activity and its progress bar.
	 */
	static SplashScreen CONTEXT;

	static ProgressBar sBar ;

	

	static {

		System.loadLibrary("Mine");

	}

	

	static final String TAG="SplashScreen";

	@Override

	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);



		setContentView(R.layout.messageview);

	

		CONTEXT=this;

		

		sBar = findViewById(R.id.progress_horizontal);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	

		sSdcardPath = IrrlichtHelper.getExternalResourceDir(this );

		

		// The copy runs on a background thread. Native code reports progress through
		// setCopyProgress and sends -1 when it is done.
		copyTheRes();

			

		try{

			addShortcutIfNeeded();

		}

		catch(Exception e){

		}

	}



	/**
	 * This is set in onCreate before the copy thread starts. getExternalPathJni returns null until
	 * then.
	 */
	static String sSdcardPath = null; 

	

	private void copyTheRes()

	{

		new Thread(){

			@Override
			public void run()  

			{

				nativeCopyRes(getAssets(),sSdcardPath);

			};

		}.start();

	}

	

	private native static void nativeCopyRes(AssetManager assetsMgr,String path);



	public static String getExternalPathJni()

	{ 

		return sSdcardPath; 

	} 

	

	private void addShortcutIfNeeded()

	{

        /* Read the shortcut preference. */

        final SharedPreferences preferences = getSharedPreferences("shortcut" , MODE_PRIVATE);

        // The flag is written only after the broadcast, so the shortcut request goes out once
        // until the app's data is cleared.
        final boolean hasAdd = preferences.getBoolean("hasAdd" , false);

        

        /* Create a short cut. */

        if(!hasAdd){

        	Intent shortcutIntent = new Intent(getApplicationContext(),SplashScreen.class);

        	shortcutIntent.setAction(Intent.ACTION_MAIN);

        		

        	Intent addIntent = new Intent();

        	addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);

        	addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getApplicationName(this));

        	addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(

        			getApplicationContext(), R.drawable.icon) );

        		

        		

        	addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT"); // action for installation



        	getApplicationContext().sendBroadcast(addIntent);



                /* Record the fact that we have added the short cut. */

        	preferences.edit().putBoolean("hasAdd" , true).commit();

        }

	}

	

	public static String getApplicationName(Context context) {

	    return context.getString(R.string.app_name);

	}


	/**
	 * The message carries its value in arg1, so the end (-1) is handled once even when several
	 * messages wait for the handler.
	 */
	public static void setCopyProgress(int current) 

	{

		sHandler.obtainMessage(0, current, 0).sendToTarget();

		

	}

	/**
	 * This Handler binds to the looper of the thread that initializes the class, and it updates
	 * views, so calls from the copy thread are marshalled onto it.
	 */
	static Handler sHandler = new Handler()

	{

		@Override
		public void handleMessage(Message m) 

		{

			// a progress of -1 means copying has finished
			if(m.arg1==-1){

				Intent i = new Intent();

				i.setClass(CONTEXT, GameActivity.class);

				CONTEXT.startActivity(i);

				// Finishing after the launch takes the splash screen off the back stack.
				CONTEXT.finish();

			}

			else{

				if(sBar != null)

					sBar.setProgress(m.arg1);

			}

		};

	};

}
