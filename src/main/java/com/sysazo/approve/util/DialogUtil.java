/*
 * Shows a title-less approval dialog whose title highlights a keyword, in red for a refusal and
 * green otherwise, with agree and refuse buttons. The dialog is kept in a static field so the
 * shared static click listener can dismiss it. A second showDialog call replaces that field, so
 * the buttons then act only on the newest dialog.
 */
package com.sysazo.approve.util;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore2.R;

/**
 * 
 * 类名称：DialogUtil 类描述：提示dialog
 * 
 * 
 */

public class DialogUtil {

	static Dialog dialog = null;
	private static Context context = null;

	public static void showDialog(Context context, String title, String keyWord, boolean isRefuse) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = dialog.getLayoutInflater().inflate(
				R.layout.approve_dialog_view, null);
		TextView titleView = (TextView) view.findViewById(R.id.titleTview);

		EditText text = (EditText) view.findViewById(R.id.remark_Eview);
		Button agreeButton = (Button) view.findViewById(R.id.agree_btn);
		Button calcelButton = (Button) view.findViewById(R.id.refuse_btn);

		agreeButton.setOnClickListener(onClickListener);
		calcelButton.setOnClickListener(onClickListener);

		//关键字高亮显示
		if (isRefuse) {
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
			// keyWord must occur in title. For title "Reject order" and keyWord "Reject" the span
			// covers 0 to 6; a missing keyword gives indexOf -1, which setSpan rejects.
			// EXCLUSIVE_INCLUSIVE lets text inserted right after the keyword take its color.
			spannableStringBuilder.setSpan(foregroundColorSpan, title.indexOf(keyWord), title.indexOf(keyWord)+keyWord.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			
			titleView.setText(spannableStringBuilder);
		}else {
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.green));
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
			// Same span bounds and rule as the refusal branch, only green.
			spannableStringBuilder.setSpan(foregroundColorSpan, title.indexOf(keyWord), title.indexOf(keyWord)+keyWord.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			
			titleView.setText(spannableStringBuilder);
		}
		
		
		Log.e("tag", keyWord.length()+"");
		
		dialog.setContentView(view);
		dialog.show();

	}

	static android.view.View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Agree dismisses the dialog and shows a long toast; refuse only dismisses it.
			case R.id.agree_btn:
				dialog.dismiss();
				Toast.makeText(v.getContext(), "", Toast.LENGTH_LONG).show();
				break;
			case R.id.refuse_btn:
				dialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

}
