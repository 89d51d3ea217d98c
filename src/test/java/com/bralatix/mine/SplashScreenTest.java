/*
 * Robolectric tests of the splash screen: each run waits until it finishes, then checks the
 * resource path, the full progress bar, the single start of the game activity and the one-time
 * shortcut.
 */
package com.bralatix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/** Starts the splash screen and runs the main looper until the copy has ended. */
	static SplashScreen startSplash() throws InterruptedException {
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The short sleep gives work outside the main looper time between idles; the loop ends
		// once the splash finishes itself.
		while (!splash.isFinishing()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return splash;
	}

	@Test
	public void copiesTheResourcesThenOpensTheGameOnce() throws Exception {
		final SplashScreen splash = startSplash();
		assertEquals(splash.getExternalFilesDir(null).getAbsolutePath(), SplashScreen.getExternalPathJni());
		assertEquals(100, SplashScreen.sBar.getProgress());
		assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second started activity would show up here; null proves the game opens only once.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void addsTheShortcutOnTheFirstStartOnly() throws Exception {
		startSplash();
		startSplash();
		final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Both starts share the application's state within one test, so the second start sends no
		// second shortcut.
		assertEquals(1, sent.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals("Mine", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}
}
