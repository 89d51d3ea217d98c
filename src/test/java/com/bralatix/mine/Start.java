/*
 * Runs the app the way a launcher would, on Robolectric. It resolves the launcher activity for
 * this package and lets the splash finish. It then starts the activity the splash asked for with
 * that same intent, waits 500 ms of looper time, and prints the game's view tree and every ad
 * panel window. ShownProgress shadows ProgressBar for the whole class, so each progress step of
 * the splash is printed too.
 */
package com.bralatix.mine;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The app's start on its host, Robolectric (README): launches the manifest's launcher activity,
 * runs the main looper until the activity it starts is up, and prints what the screens showed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.ShownProgress.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Limited to this package so only the app's own launcher entry resolves.
		final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		final ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		System.out.println("starting " + launcher.name);
		final Activity splash = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class),
				launch).setup().get();
		// The same wait as in the splash tests: idle and sleep until the splash finishes.
		while (!splash.isFinishing()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		final Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finished, started " + next.getComponent().getClassName());
		// The next activity is built from the splash's own intent, so it gets whatever extras the
		// splash put in.
		final Activity game = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		print("game screen", game.findViewById(android.R.id.content));
		for (final View window : ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews()) {
			final WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			// Only panel-type windows are printed; the ad banner is such a window.
			if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
				print("ad window (gravity 0x" + Integer.toHexString(params.gravity) + ")", window);
			}
		}
	}

	/**
	 * Prints the view's class, screen position, size and a hidden mark, then recurses into its
	 * children, each level adding two spaces before the label.
	 */
	private static void print(final String pWhat, final View pView) {
		final int[] location = new int[2];
		pView.getLocationOnScreen(location);
		System.out.println(pWhat + ": " + pView.getClass().getSimpleName() + " at " + location[0] + "," + location[1]
				+ " " + pView.getWidth() + "x" + pView.getHeight() + (pView.isShown() ? "" : " (hidden)"));
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				print("  " + pWhat, ((ViewGroup) pView).getChildAt(i));
			}
		}
	}

	/** Prints each progress value that a progress bar is set to show. */
	@Implements(ProgressBar.class)
	public static class ShownProgress extends ShadowView {
		@RealObject
		private ProgressBar mBar;

		@Implementation
		protected void setProgress(final int pProgress) {
			System.out.println("progress " + pProgress + "/" + this.mBar.getMax());
			// The reflector's direct call reaches the real ProgressBar.setProgress, so the bar
			// still holds the value after printing.
			reflector(Bar.class, this.mBar).setProgress(pProgress);
		}

		@ForType(ProgressBar.class)
		interface Bar {
			@Direct
			void setProgress(int pProgress);
		}
	}
}
