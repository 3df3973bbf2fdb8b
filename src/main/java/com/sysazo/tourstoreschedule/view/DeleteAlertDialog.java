/*
 * Offers a choice of three options inside the shared dialog shell. Tapping a row moves the single
 * check mark, and OK reports the checked option number to the callback before closing. The current
 * choice is held in checkIndex, which starts from the constructor value and changes only through
 * setCheckBoxSelect. onCreate must find the check images before it first calls setCheckBoxSelect,
 * because that method writes to all three.
 */
package com.sysazo.tourstoreschedule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class DeleteAlertDialog extends AlertDialog implements View.OnClickListener {

	private ClickCallback callback;
	private Context mContext;
	private View mContentView;
	private String mTitle;
	String[] texts;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;

	// yi = 1 er = 2 san = 3
	private int checkIndex;

	public interface ClickCallback {
		void onOkCallBack(int index);
	}

	public DeleteAlertDialog(Context context, String title, String[] texts, int checkIndex, ClickCallback clickCallback) {
		super(context);
		mContext = context;
		mTitle = title;
		// Inflated with no parent so that onCreate can add it to the dialog's center container.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.schedule_delete_dialong_view, null);
		callback = clickCallback;
		this.checkIndex = checkIndex;
		this.texts = texts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_datetime_dialog);
		TextView tv_title = (TextView) findViewById(R.id.d_tv_title);
		tv_title.setText(mTitle);
		LinearLayout ll = (LinearLayout) findViewById(R.id.d_ll_center);
		ll.addView(mContentView);
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
		mContentView.findViewById(R.id.dd_ll1).setOnClickListener(this);
		mContentView.findViewById(R.id.dd_ll2).setOnClickListener(this);
		mContentView.findViewById(R.id.dd_ll3).setOnClickListener(this);
		iv1 = (ImageView) mContentView.findViewById(R.id.dd_iv_check1);
		iv2 = (ImageView) mContentView.findViewById(R.id.dd_iv_check2);
		iv3 = (ImageView) mContentView.findViewById(R.id.dd_iv_check3);

		// Labels are replaced only when exactly three are given; any other length, including
		// empty, keeps the layout's own text, and a null array throws here.
		if (texts.length == 3) {
			TextView tv1 = (TextView) mContentView.findViewById(R.id.dd_tv_txt1);
			tv1.setText(texts[0]);
			TextView tv2 = (TextView) mContentView.findViewById(R.id.dd_tv_txt2);
			tv2.setText(texts[1]);
			TextView tv3 = (TextView) mContentView.findViewById(R.id.dd_tv_txt3);
			tv3.setText(texts[2]);
			tv1.setTextColor(getContext().getResources().getColor(R.color.font_color));
			tv2.setTextColor(getContext().getResources().getColor(R.color.font_color));
			tv3.setTextColor(getContext().getResources().getColor(R.color.font_color));
		}
		// Draws the starting mark; a value outside 1 to 3 leaves every box unchecked and
		// checkIndex unchanged, so OK would report that value as it is.
		setCheckBoxSelect(checkIndex);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_tv_ok:
			// Sends the current checkIndex, e.g. starting at 1 and then tapping the third row
			// sends 3.
			callback.onOkCallBack(checkIndex);
			cancel();
			break;
		case R.id.d_tv_cancel:
			cancel();
			break;
		case R.id.dd_ll1:
			setCheckBoxSelect(1);
			break;
		case R.id.dd_ll2:
			setCheckBoxSelect(2);
			break;
		case R.id.dd_ll3:
			setCheckBoxSelect(3);
			break;
		default:
			break;
		}
	}

	/**
	 * All three images are cleared first so that at most one mark remains; e.g. index 2 unchecks
	 * boxes 1 and 3, checks box 2 and stores 2.
	 */
	private void setCheckBoxSelect(int index) {
		iv1.setImageResource(R.drawable.schedule_icon_checkbox_noselect);
		iv2.setImageResource(R.drawable.schedule_icon_checkbox_noselect);
		iv3.setImageResource(R.drawable.schedule_icon_checkbox_noselect);
		switch (index) {
		case 1:
			checkIndex = 1;
			iv1.setImageResource(R.drawable.schedule_icon_checkbox_select);
			break;
		case 2:
			checkIndex = 2;
			iv2.setImageResource(R.drawable.schedule_icon_checkbox_select);
			break;
		case 3:
			checkIndex = 3;
			iv3.setImageResource(R.drawable.schedule_icon_checkbox_select);
			break;
		default:
			break;
		}
	}
}
