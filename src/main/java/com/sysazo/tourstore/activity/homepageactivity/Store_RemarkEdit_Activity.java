/*
 * Lets the user edit a store's remark and returns the text to the calling screen. The existing
 * remark arrives in the content_yuan extra and fills the input field. Saving returns result code
 * 33 with the trimmed text.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

public class Store_RemarkEdit_Activity extends BaseShotImageActivity implements View.OnClickListener {
	// 标题
	private TextView title_name;
	// 右边的保存按钮
	private TextView right_btn;
	// 门店用于输入备注的EditTxt
	private EditText store_remark_txt;
	// EditTxt上原有的文字
	private String content_yuan;
	InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_remark_main);
		InitView();
	}

	// 初始化控件
	private void InitView() {
		// When the extra is missing, the field starts empty.
		content_yuan = getIntent().getStringExtra("content_yuan");
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		
		right_btn.setText(getResources().getString(R.string.store_save));
		title_name.setText(getResources().getString(R.string.store_remark));
		store_remark_txt = (EditText) findViewById(R.id.store_remark_txt);
		if (content_yuan!=null) {
			store_remark_txt.setText(""+content_yuan);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
			// The soft keyboard is hidden before finishing so that it does not stay open over the
			// previous screen.
			imm.hideSoftInputFromWindow(Store_RemarkEdit_Activity.this.getWindow().getDecorView().getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.right_btn:
			String content = store_remark_txt.getText().toString().trim();
			// The receiver of setResult gets the extras, so the component named here does not
			// decide where the result goes.
			Intent intent = new Intent(Store_RemarkEdit_Activity.this,EditAndAddStore_Activity.class);
			// Blank or whitespace-only text adds no content extra, so the caller gets result 33
			// without it.
			if (content != null && !content.equals("")) {
				intent.putExtra("content", content);
			}
			setResult(33, intent);
			this.finish();

			break;

		default:
			break;
		}

	}
}
