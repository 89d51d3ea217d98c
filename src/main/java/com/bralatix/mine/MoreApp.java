/*
 * Shows a web page in a WebView, with a close button. onCreate inflates the layout, makes the
 * button finish the activity and swap between normal and pressed images on touch, then loads a
 * fixed store page; any exception during setup is printed. onDestroy clears the WebView's cache.
 */
package com.bralatix.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.abc.overcraft3.R;

public class MoreApp extends Activity {

	

	WebView view = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		try {
			
			setContentView(R.layout.more_app);
		
			
			
			final ImageButton button = findViewById(R.id.more_app_close);
			// The close button is optional in the layout; without it the page still loads.
			if (button != null) {
				button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			} });
				
			
				button.setBackgroundResource(R.drawable.more_app_close);
				

				button.setOnTouchListener(new View.OnTouchListener() {

					@Override

			public boolean onTouch(View v, MotionEvent event) {

				

				System.out.println("event: " + event.getAction());

				

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				v.setBackgroundResource(R.drawable.more_app_close_down);

				 }

				else if (event.getAction() == MotionEvent.ACTION_UP)

				{ v.setBackgroundResource(R.drawable.more_app_close); }

				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap and finishes the activity.
				return false;
			}
		});
			}

			view = findViewById(R.id.wv1);

			view.loadUrl("http://www.play.google.com/store/apps/developer?id=Sample%20Studio");

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override

	protected void onDestroy() {

		try {

			if (view != null) {

				// Passing true to clearCache also deletes the disk cache files, not just the
				// in-memory cache.
				view.clearCache(true);

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		super.onDestroy();

	}
}
