/*
 * An activity that shows one prompt image. A tap on the image or the back key finishes it with a
 * fade animation.
 */
package com.sysazo.tourstore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sysazo.tourstore2.R;

public class PromptImageDialog extends Activity {

	private ImageView iv_prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_prompt_image);

		iv_prompt = (ImageView) findViewById(R.id.iv_prompt);

		iv_prompt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitPromptImageDialog();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void exitPromptImageDialog() {
		finish();
		// Called right after finish(), so the fade applies to this activity's closing transition.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitPromptImageDialog();

	}
}
