/*
 * Builds a single-line EditText from the extras editType, hint and current and shows it as the
 * whole screen.
 */
package com.bralatix.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The text entry that GameActivity.showInputDialog opens: Done returns the text in the extra
 * "text" with RESULT_OK, Back leaves RESULT_CANCELED.
 */
public class GameTextEntry extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras; without them params is null and onCreate throws.
		final Bundle params = getIntent().getExtras();
		final EditText edit = new EditText(this);
		edit.setInputType(params.getInt("editType"));
		edit.setSingleLine();
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edit.setHint(params.getString("hint"));
		edit.setText(params.getString("current"));
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions return false so the default handling still runs.
				if (actionId != EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				// Finishing right after setResult sends the text back to the caller.
				setResult(RESULT_OK, new Intent().putExtra("text", v.getText().toString()));
				finish();
				return true;
			}
		});
		setContentView(edit);
	}
}
