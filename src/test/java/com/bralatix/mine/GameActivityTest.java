/*
 * Robolectric tests of the game activity and its helpers. They cover the views in the frame
 * layout, and the banner window, pause ad and interstitial that showAd drives. They also cover the
 * text entry round trip through GameTextEntry and the dialog state it leaves, the store, link,
 * feedback and more-games intents, the more-games page, the IP lookup and the AppRater prompt
 * count. startGame sets up the activity and advances the main looper; most tests begin with it.
 */
package com.bralatix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.abc.overcraft3.R;
import com.bralatix.lib.IrrlichtActivity;
import com.bralatix.lib.IrrlichtEditText;
import com.bralatix.lib.IrrlichtGLSurfaceView;
import com.bralatix.util.NetUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Opens the game screen and lets the 500 ms before the ads pass. */
	public static GameActivity startGame() {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// idleFor runs every main-looper message due within that time, including delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return game;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameScreenHoldsItsViewsAndToleratesRepeatedResumes() {
		final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		final GameActivity game = controller.get();
		// The activity registers itself as the engine's context during setup.
		assertSame(game, IrrlichtActivity.getContext());
		// Children in order: edit text at 0, GL surface at 1, and the pause ad on top at 2,
		// centred at the top.
		assertTrue(game.m_framelayout.getChildAt(0) instanceof IrrlichtEditText);
		assertTrue(game.m_framelayout.getChildAt(1) instanceof IrrlichtGLSurfaceView);
		assertSame(game.m_pauseAdView, game.m_framelayout.getChildAt(2));
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) game.m_pauseAdView.getLayoutParams()).gravity);
		// Focus and lifecycle calls interleave, so resume and pause may each arrive twice in a
		// row; the test only checks that nothing fails.
		game.onWindowFocusChanged(true);
		controller.pause();
		game.onWindowFocusChanged(false);
		controller.resume();
		game.onWindowFocusChanged(true);
		controller.pause().stop().destroy();
	}

	@Test
	public void showAdDrivesTheBannerWindowAndThePauseAd() {
		final GameActivity game = startGame();
		// The banner is a separate panel window at the bottom right, attached through the window
		// manager rather than the frame layout.
		final WindowManager.LayoutParams banner = (WindowManager.LayoutParams) GameActivity.adView.getLayoutParams();
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, banner.type);
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, banner.gravity);
		assertTrue(GameActivity.adView.isAttachedToWindow());
		assertEquals(View.INVISIBLE, game.m_pauseAdView.getVisibility());
		// showAd posts to the main thread, hence the idle before each check; AD_TYPE_NULL hides
		// the banner.
		GameActivity.showAd(GameActivity.AD_TYPE_NULL);
		idle();
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		GameActivity.showAd(GameActivity.AD_TYPE_BAR);
		GameActivity.showAd(GameActivity.AD_TYPE_SHOW_NATIVE);
		idle();
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		assertEquals(View.VISIBLE, game.m_pauseAdView.getVisibility());
		// With the pause ad showing, getNativeAdSize(0) reports it as this string.
		assertEquals("20,0,280,250", GameActivity.getNativeAdSize(0));
		GameActivity.showAd(GameActivity.AD_TYPE_HIDE_NATIVE);
		idle();
		assertEquals(View.INVISIBLE, game.m_pauseAdView.getVisibility());
	}

	@Test
	public void interstitialAskedForBeforeItIsLoadedShowsOnceLoaded() {
		startGame();
		// The interstitial loads on the main looper during startGame, so it is ready here.
		assertTrue(GameActivity.interstitial.isLoaded());
		GameActivity.showAd(GameActivity.AD_TYPE_FULL);
		idle();
		assertFalse(GameActivity.interstitial.isLoaded());
		// The second request comes before the reload; after the looper runs the reload, adMissed
		// is clear and the ad is used up again, so it was shown once loaded.
		GameActivity.showAd(GameActivity.AD_TYPE_FULL);
		idle();
		assertFalse(GameActivity.adMissed);
		assertFalse(GameActivity.interstitial.isLoaded());
	}

	@Test
	public void textEntryHandsItsTextBackOnceAndBackCancels() {
		final GameActivity game = startGame();
		GameActivity.showInputDialog("Name", "Steve", InputType.TYPE_CLASS_TEXT);
		idle();
		// -1 while the entry is open.
		assertEquals(-1, GameActivity.getDialogState());
		final IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
		// The entry is started from the very intent the game asked for, so its extras are the
		// game's.
		final GameTextEntry entry = Robolectric.buildActivity(GameTextEntry.class, asked.intent).setup().get();
		final EditText edit = (EditText) ((ViewGroup) entry.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Name", edit.getHint().toString());
		assertEquals("Steve", edit.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
		edit.setText("Alex");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// receiveResult delivers the entry's result to the game as if the entry had finished.
		shadowOf(game).receiveResult(asked.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		// State 1 means a text is ready; reading the value resets the state to -1.
		assertEquals(1, GameActivity.getDialogState());
		assertEquals("Alex", GameActivity.getDialogValue());
		assertEquals(-1, GameActivity.getDialogState());

		// A second entry from the same intent, closed with Back, gives RESULT_CANCELED and state
		// 0.
		final GameTextEntry back = Robolectric.buildActivity(GameTextEntry.class, asked.intent).setup().get();
		back.onBackPressed();
		shadowOf(game).receiveResult(asked.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertEquals(0, GameActivity.getDialogState());
	}

	@Test
	public void storeAndLinkCallsStartTheirIntents() {
		final GameActivity game = startGame();
		GameActivity.buyFullVersion();
		// Buying and rating both open the same store page for the package.
		assertEquals("market://details?id=com.abc.overcraft3", shadowOf(game).getNextStartedActivity().getDataString());
		GameActivity.rateApp();
		assertEquals("market://details?id=com.abc.overcraft3", shadowOf(game).getNextStartedActivity().getDataString());
		GameActivity.openUrl("http://example.com/");
		assertEquals("http://example.com/", shadowOf(game).getNextStartedActivity().getDataString());
		GameActivity.sendFeedback();
		// The feedback intent is a chooser wrapping an email send.
		final Intent email = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		GameActivity.openMoreGame();
		assertEquals(MoreApp.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackWithoutAnEmailAppShowsAToast() {
		startGame();
		// checkActivities(true) makes starting an intent with no matching activity throw, as on a
		// device without email apps.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GameActivity.sendFeedback();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesPageSwapsItsCloseImageAndCloses() {
		final ActivityController<MoreApp> controller = Robolectric.buildActivity(MoreApp.class).setup();
		final MoreApp more = controller.get();
		final WebView web = more.findViewById(R.id.wv1);
		assertEquals("http://www.play.google.com/store/apps/developer?id=Sample%20Studio", shadowOf(web).getLastLoadedUrl());
		final ImageButton close = more.findViewById(R.id.more_app_close);
		// Pressing shows the pressed close image; releasing restores it and then closes the page.
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.more_app_close_down, shadowOf(close.getBackground()).getCreatedFromResId());
		close.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.more_app_close, shadowOf(close.getBackground()).getCreatedFromResId());
		idle();
		assertTrue(more.isFinishing());
		controller.destroy();
		// Destroying the page clears the web view's cache, disk files included.
		assertTrue(shadowOf(web).didClearCacheIncludeDiskFiles());
	}

	@Test
	public void ipAddressIsANonLoopbackAddressOfThisMachine() throws Exception {
		final String ip = GameActivity.getIpAdreesV4();
		// An empty result, as on a host without such an address, skips the checks.
		if (!ip.isEmpty()) {
			final InetAddress address = InetAddress.getByName(ip);
			assertTrue(address instanceof Inet4Address);
			assertFalse(address.isLoopbackAddress());
			assertTrue(NetworkInterface.getByInetAddress(address) != null);
		}
		// This also holds for IPv6, including the empty result.
		assertFalse(NetUtil.getIPAddress(false).contains("%"));
	}

	/**
	 * Clearing earlier alerts first means null here can only mean this launch did not prompt.
	 */
	private static AlertDialog launch(final Activity pGame) {
		idle();
		ShadowAlertDialog.reset();
		AppRater.app_launched(pGame);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratePromptFromTheThirdLaunchUntilRatedOrDeclined() {
		final GameActivity game = startGame();
		// The assertions count the game's own start as launch 1, so this is launch 2 and the next
		// call is the first prompt.
		assertNull(launch(game));
		// Later leaves the count running, so launch 4 prompts again; Rate then opens the store and
		// stops the prompts.
		launch(game).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		launch(game).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.abc.overcraft3", shadowOf(game).getNextStartedActivity().getDataString());
		assertNull(launch(game));

		// Clearing the preferences resets the count and the flag: launches 1 and 2 stay silent, 3
		// prompts, and No, thanks also stops the prompts.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().clear().commit();
		launch(game);
		launch(game);
		launch(game).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(launch(game));
	}
}
