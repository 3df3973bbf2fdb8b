/*
 * Edits one text value supplied by the caller and hands it back. The caller's "content",
 * "itemname" and "required" extras prefill the editor and set the title. Save returns the trimmed
 * text, the caller's "optionId", "required" and "itemname" under result code
 * TextFieldView.TEXTFLAG. The left button finishes without setting a result.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.views.TextFieldView;
import com.sysazo.tourstore2.R;

public class TextFieldActivity extends WX_BaseActivity {

	private String content, required, itemname;
	private EditText et_content_multi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.textfield_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void InitView() {
		super.InitView();
		content = getIntent().getStringExtra("content");
		itemname = getIntent().getStringExtra("itemname");
		required = getIntent().getStringExtra("required");
		workreport_right_1.setVisibility(View.VISIBLE);
		workreport_right_1.setOnClickListener(this);
		workreport_right_1.setText("保存");
		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(this);
		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText(itemname);

		et_content_multi = (EditText) findViewById(R.id.et_content_multi);

		if (!MyTools.isNullOrEmpty(content)) {
			et_content_multi.setText(content);
			// Puts the cursor after the prefilled text; for "abc" the selection is 3.
			et_content_multi.setSelection(content.length());
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.workreport_left:
			this.finish();
			break;

		case R.id.workreport_right_1:
			Intent intent = new Intent();
			String temp = et_content_multi.getText().toString().trim();
			// Text that is only whitespace trims to empty and is returned as an empty "content".
			if (!MyTools.isNullOrEmpty(temp)) {
				intent.putExtra("content", temp);
			} else {
				intent.putExtra("content", "");
			}
			try {
				intent.putExtra("optionId",
						getIntent().getStringExtra("optionId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("required", required);
			intent.putExtra("itemname", itemname);
			// The result code is TextFieldView.TEXTFLAG, not RESULT_OK, so the caller must test
			// for that value.
			this.setResult(TextFieldView.TEXTFLAG, intent);
			this.finish();
			break;

		default:
			break;
		}
	}
}
