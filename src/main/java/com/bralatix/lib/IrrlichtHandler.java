/*
 * Shows the engine's dialogs on the activity's main thread. A message with what 1 carries a
 * DialogMessage and gets an OK-only alert. A message with what 2 carries an EditBoxMessage and
 * gets an alert holding a configured EditText. The edit box's OK button sends the entered text to
 * IrrlichtHelper.setEditTextDialogResult, which runs it on the GL thread; Cancel sends nothing.
 */
package com.bralatix.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

public class IrrlichtHandler extends Handler {
	private final IrrlichtActivity mActivity;

	public IrrlichtHandler(final IrrlichtActivity pActivity) {
		// Bound to the main looper, so dialogs are built on the UI thread whichever thread sends
		// the message.
		super(pActivity.getMainLooper());
		this.mActivity = pActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Any other what value is ignored; msg.obj must be of the type its case casts to.
		switch (msg.what) {
		case 1:
			this.showDialog((DialogMessage) msg.obj);
			break;
		case 2:
			this.showEditBoxDialog((EditBoxMessage) msg.obj);
			break;
		}
	}

	private void showDialog(final DialogMessage pMessage) {
		new AlertDialog.Builder(this.mActivity).setTitle(pMessage.title).setMessage(pMessage.message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	private void showEditBoxDialog(final EditBoxMessage pMessage) {
		final EditText editText = new EditText(this.mActivity);
		// Input class and flags are OR-ed into one input type, e.g. TYPE_CLASS_TEXT |
		// TYPE_TEXT_FLAG_CAP_WORDS.
		editText.setInputType(pMessage.inputMode | pMessage.inputFlag);
		editText.setImeOptions(pMessage.returnType);
		// Zero or a negative value means no length limit; with 5, setting Alexander keeps Alexa.
		if (pMessage.maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pMessage.maxLength) });
		}
		editText.setText(pMessage.content);
		new AlertDialog.Builder(this.mActivity).setTitle(pMessage.title).setView(editText)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						IrrlichtHelper.setEditTextDialogResult(editText.getText().toString());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static class DialogMessage {
		public final String title;
		public final String message;

		public DialogMessage(final String pTitle, final String pMessage) {
			this.title = pTitle;
			this.message = pMessage;
		}
	}

	public static class EditBoxMessage {
		public final String title;
		public final String content;
		public final int inputMode;
		public final int inputFlag;
		public final int returnType;
		public final int maxLength;

		public EditBoxMessage(final String pTitle, final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength) {
			this.title = pTitle;
			this.content = pContent;
			this.inputMode = pInputMode;
			this.inputFlag = pInputFlag;
			this.returnType = pReturnType;
			this.maxLength = pMaxLength;
		}
	}
}
