/*
 * Robolectric tests of IrrlichtHelper's hand-on calls once the game activity is up: the plain
 * alert, the edit box with its input type, IME action and length limit, and a runnable reaching
 * the GL thread. Each test first starts the game, whose setup the helper calls rely on.
 */
package com.bralatix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bralatix.mine.GameActivityTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IrrlichtHelperTest {

	/**
	 * The dialogs are shown by a main-looper handler, so queued messages must run before the
	 * latest alert can be read.
	 */
	private static AlertDialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showDialogShowsAnAlert() {
		GameActivityTest.startGame();
		IrrlichtHelper.showDialog("Title", "Message");
		final AlertDialog dialog = shownDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void editTextDialogKeepsItsRulesAndHandsTheTextOn() {
		GameActivityTest.startGame();
		IrrlichtHelper.showEditTextDialog("Name", "Steve", InputType.TYPE_CLASS_TEXT,
				InputType.TYPE_TEXT_FLAG_CAP_WORDS, EditorInfo.IME_ACTION_DONE, 5);
		AlertDialog dialog = shownDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("Name", shadowOf(dialog).getTitle().toString());
		assertEquals("Steve", edit.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, edit.getInputType());
		assertEquals(EditorInfo.IME_ACTION_DONE, edit.getImeOptions());
		edit.setText("Alexander");
		// The limit of 5 cuts the nine-letter Alexander to its first five letters.
		assertEquals("Alexa", edit.getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// A maxLength of 0 adds no filter, so the full text stays.
		IrrlichtHelper.showEditTextDialog("Name", "", InputType.TYPE_CLASS_TEXT, 0, EditorInfo.IME_ACTION_DONE, 0);
		edit = (EditText) shadowOf(shownDialog()).getView();
		edit.setText("Alexander");
		assertEquals("Alexander", edit.getText().toString());
	}

	@Test
	public void runOnGLThreadRunsTheRunnableOnTheGLThread() throws Exception {
		GameActivityTest.startGame();
		final Thread[] ranOn = new Thread[1];
		final CountDownLatch ran = new CountDownLatch(1);
		// The runnable records its thread and releases the latch; the test waits up to 5 seconds
		// for it.
		IrrlichtHelper.runOnGLThread(() -> {
			ranOn[0] = Thread.currentThread();
			ran.countDown();
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), ranOn[0]);
		// The thread name shows it is the GLSurfaceView's render thread, not the test thread.
		assertTrue(ranOn[0].getName().startsWith("GLThread"));
	}
}
