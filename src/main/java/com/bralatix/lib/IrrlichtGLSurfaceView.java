/*
 * A GLSurfaceView whose renderer is an IrrlichtRenderer, set through setIrrlichtRenderer; it also
 * keeps a given IrrlichtEditText reference.
 */
package com.bralatix.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class IrrlichtGLSurfaceView extends GLSurfaceView {
	private IrrlichtEditText mEditText;

	public IrrlichtGLSurfaceView(final Context context) {
		super(context);
	}

	public void setIrrlichtRenderer(final IrrlichtRenderer pRenderer) {
		this.setRenderer(pRenderer);
	}

	public void setEditText(final IrrlichtEditText pEditText) {
		this.mEditText = pEditText;
	}
}
