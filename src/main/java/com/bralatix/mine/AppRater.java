/*
 * The launch count and the stop flag live in the private apprater preferences, so they last across
 * starts; showRateDialog writes the flag into those same preferences.
 */
package com.bralatix.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Counts the game's launches and, from LAUNCHES_UNTIL_PROMPT on, asks the player to rate it until
 * the player rates it or says no.
 */
public class AppRater {

	static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the flag is set, launches are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		// Counted and committed before the check: with two earlier launches, 2 + 1 = 3 reaches
		// LAUNCHES_UNTIL_PROMPT and prompts.
		final long launchCount = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launchCount).commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(context, prefs);
		}
	}

	static void showRateDialog(Context context, final SharedPreferences prefs) {
		final String appName = SplashScreen.getApplicationName(context);
		new AlertDialog.Builder(context).setTitle("Rate " + appName)
				.setMessage("If you enjoy playing " + appName + ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Rate and No, thanks both set the stop flag; Later sets nothing, so every
						// later launch prompts again.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						GameActivity.rateApp();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				}).show();
	}
}
