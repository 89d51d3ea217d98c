/*
 * Static bridge between the native engine and the activity. The engine calls showDialog,
 * showEditTextDialog and runOnGLThread, which hand on to the listener given to init, and the
 * activity's resume and pause reach the engine as native calls. init must run before any of those
 * hand-on calls, since the listener field starts null and they would throw. Edit-box text returns
 * to the engine through setEditTextDialogResult on the GL thread.
 */
package com.bralatix.lib;

import android.content.Context;

public class IrrlichtHelper {
	// ===========================================================
	// Fields
	// ===========================================================

	private static IrrlichtHelperListener sIrrlichtHelperListener;
	/**
	 * Tracks whether the engine was last told to resume; it starts false, so the first onResume
	 * reaches it.
	 */
	private static boolean sResumed = false;

	// ===========================================================
	// Methods
	// ===========================================================

	public static void init(final Context pContext, final IrrlichtHelperListener pIrrlichtHelperListener) {
		// Replaces any earlier listener; the context is not kept.
		IrrlichtHelper.sIrrlichtHelperListener = pIrrlichtHelperListener;
	}

	public static String getExternalResourceDir(final Context pContext) {
		// Absolute path of the app-specific external files directory of the given context.
		return pContext.getExternalFilesDir(null).getAbsolutePath();
	}

	// The activity resumes and pauses the engine again on focus changes: only a change reaches it.
	public static void onResume() {
		if (!IrrlichtHelper.sResumed) {
			IrrlichtHelper.sResumed = true;
			IrrlichtHelper.nativeOnResume();
		}
	}

	public static void onPause() {
		if (IrrlichtHelper.sResumed) {
			IrrlichtHelper.sResumed = false;
			IrrlichtHelper.nativeOnPause();
		}
	}

	// The engine's entry points: they hand on to the activity.
	public static void showDialog(final String pTitle, final String pMessage) {
		IrrlichtHelper.sIrrlichtHelperListener.showDialog(pTitle, pMessage);
	}

	public static void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,
			final int pInputFlag, final int pReturnType, final int pMaxLength) {
		IrrlichtHelper.sIrrlichtHelperListener.showEditTextDialog(pTitle, pContent, pInputMode, pInputFlag,
				pReturnType, pMaxLength);
	}

	public static void runOnGLThread(final Runnable pRunnable) {
		IrrlichtHelper.sIrrlichtHelperListener.runOnGLThread(pRunnable);
	}

	public static void setEditTextDialogResult(final String pResult) {
		// Posted to the GL thread so the native result call runs on the renderer's thread, not on
		// the UI thread the dialog button fires on.
		IrrlichtHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				IrrlichtHelper.nativeSetEditTextDialogResult(pResult);
			}
		});
	}

	private static native void nativeOnResume();

	private static native void nativeOnPause();

	private static native void nativeSetEditTextDialogResult(final String pResult);

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IrrlichtHelperListener {
		public void showDialog(final String pTitle, final String pMessage);

		public void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength);

		public void runOnGLThread(final Runnable pRunnable);
	}
}
