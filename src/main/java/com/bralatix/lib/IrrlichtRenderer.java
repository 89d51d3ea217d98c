/*
 * Forwards GLSurfaceView renderer callbacks to the native engine: each surface size change
 * re-initialises it with the new width and height, and each frame calls its native render.
 */
package com.bralatix.lib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

public class IrrlichtRenderer implements GLSurfaceView.Renderer {
	@Override
	public void onSurfaceCreated(final GL10 pGL10, final EGLConfig pEGLConfig) {
	}

	@Override
	public void onSurfaceChanged(final GL10 pGL10, final int pWidth, final int pHeight) {
		IrrlichtRenderer.nativeInit(pWidth, pHeight);
	}

	@Override
	public void onDrawFrame(final GL10 pGL10) {
		IrrlichtRenderer.nativeRender();
	}

	private static native void nativeInit(final int pWidth, final int pHeight);

	private static native void nativeRender();
}
