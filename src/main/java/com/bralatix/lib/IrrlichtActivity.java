/*
 * Hosts the native rendering surface inside a full-screen FrameLayout, with an edit text
 * underneath it and a native-express ad view on top, and passes lifecycle and focus changes to
 * IrrlichtHelper and the GL surface view. onCreate stores the activity in a static context, builds
 * the message handler, initialises the helper with this activity as its listener and then calls
 * init to build the views. Dialog requests from the helper become Messages for the handler, and GL
 * work is queued onto the GL thread. Subclasses can override onCreateView to supply their own
 * surface view.
 */
package com.bralatix.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.NativeExpressAdView;

public class IrrlichtActivity extends Activity implements
		IrrlichtHelper.IrrlichtHelperListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = IrrlichtActivity.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private static Context sContext = null;
	/**
	 * Created only in init; onResume, onPause, onWindowFocusChanged and runOnGLThread all
	 * dereference it, so init must have run before any of them.
	 */
	private IrrlichtGLSurfaceView mGLSurfaceView;
	private IrrlichtHandler mHandler;
	public FrameLayout m_framelayout = null;
	

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static Context getContext() {
		// Null until the first onCreate, and after that it holds the most recently created
		// instance.
		return sContext;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IrrlichtActivity.sContext = this;
		// mHandler is assigned before IrrlichtHelper.init, so showDialog and showEditTextDialog
		// find it set from that point on.
		this.mHandler = new IrrlichtHandler(this);
		IrrlichtHelper.init(this, this);

		 this.init();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		IrrlichtHelper.onResume();
		this.mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		IrrlichtHelper.onPause();
		this.mGLSurfaceView.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Focus changes also pause and resume the helper and the GL view, so a resume can arrive
		// twice in a row (from onResume and then from gaining focus).
		if (hasWindowFocus) {
			IrrlichtHelper.onResume();
			this.mGLSurfaceView.onResume();
		} else {
			IrrlichtHelper.onPause();
			this.mGLSurfaceView.onPause();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		final Message msg = new Message();
		// The what codes keep the two request kinds apart: 1 with a DialogMessage here, and 2 with
		// an EditBoxMessage in showEditTextDialog.
		msg.what = 1;
		msg.obj = new IrrlichtHandler.DialogMessage(pTitle, pMessage);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void showEditTextDialog(final String pTitle, final String pContent,
			final int pInputMode, final int pInputFlag,
			final int pReturnType, final int pMaxLength) {
		final Message msg = new Message();
		msg.what = 2;
		msg.obj = new IrrlichtHandler.EditBoxMessage(pTitle, pContent,
				pInputMode, pInputFlag, pReturnType, pMaxLength);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// queueEvent runs the runnable on the GL rendering thread, not on the caller's thread.
		this.mGLSurfaceView.queueEvent(pRunnable);
	}

	/**
	 * Set to 280 x 250 in init; GameActivity uses its width and height as the pause ad's size.
	 */
	protected Rect m_pauseViewRect;
	public NativeExpressAdView m_pauseAdView;
	
	@SuppressLint("NewApi")
	public void init() {
		
		//create frame layout
		final ViewGroup.LayoutParams framelayout_params =
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// FrameLayout draws later children above earlier ones, so the edit text sits at the
		// bottom, the GL surface above it, and the ad view added last is drawn on top.
		m_framelayout = new FrameLayout(this);
		m_framelayout.setLayoutParams(framelayout_params);

		// Init Edittext
		final ViewGroup.LayoutParams edittext_layout_params =
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		IrrlichtEditText edittext = new IrrlichtEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		m_framelayout.addView(edittext);

		// Init GLSurfaceView
		mGLSurfaceView = onCreateView();
		m_framelayout.addView(mGLSurfaceView);
		// Force a 32-bit config when running in the emulator
		if (isAndroidEmulator()) {
			// Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
			// stencil buffer.
			mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		}
		mGLSurfaceView.setIrrlichtRenderer(new IrrlichtRenderer());
		// The surface view receives the edit text that sits beneath it in the frame layout.
		mGLSurfaceView.setEditText(edittext);

		setContentView(m_framelayout);
		m_pauseAdView = new NativeExpressAdView(this);
		// Rect(0, 0, 280, 250) gives width() 280 and height() 250.
		m_pauseViewRect = new Rect(0, 0, 280, 250);
		
		LayoutParams ad_layout_params = new 
				LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The ad view wraps its content and is pinned to the top centre of the frame.
		ad_layout_params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_pauseAdView.setLayoutParams(ad_layout_params);
		m_framelayout.addView(m_pauseAdView);
	}

	public IrrlichtGLSurfaceView onCreateView() {
		return new IrrlichtGLSurfaceView(this);
	}

	/**
	 * @return true, if application is running in the emulator. otherwise false.
	 */
	private static final boolean isAndroidEmulator() {
		final String model = Build.MODEL;
		Log.d(IrrlichtActivity.TAG, "model=" + model);
		String product = Build.PRODUCT;
		boolean isEmulator = false;
		Log.d(IrrlichtActivity.TAG, "product=" + product);
		// For example, product "sdk" is true, "google_sdk" matches "_sdk", "sdk_gphone_x86"
		// matches "sdk_", and a null product stays false.
		if (product != null) {
			isEmulator = product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_");
		}
		Log.d(IrrlichtActivity.TAG, "isEmulator=" + isEmulator);
		return isEmulator;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logs the result and then defers to the default handling.
		Log.d(IrrlichtActivity.TAG, "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
