/*
 * A plain EditText subclass that adds only a context constructor.
 */
package com.bralatix.lib;

import android.content.Context;
import android.widget.EditText;

public class IrrlichtEditText extends EditText {
	public IrrlichtEditText(final Context context) {
		super(context);
	}
}
