/*
 * Builds a form row for entering an amount, keeping at most two characters after the first decimal
 * point. The full constructor inflates the layout and calls the four-argument initData. That
 * version adds required-field coloring and saves each accepted edit into the
 * tb_Compete_Survey_Message row matched by compete, product, survey and option ids. The short
 * constructor uses the two-argument initData, which only truncates input and stores nothing. Both
 * versions use the same truncation watcher, which rewrites the field's own text and guards against
 * re-entry with a flag.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

import java.util.List;

public class CommodityMoneyEditView extends LinearLayout {


	/**
	 * Shared by the click listener and the watcher; it is set by whichever initData ran.
	 */
	EditText edit;

	private tb_Compete_Survey_MessageDao messageDao;
	private Long compete_id;
	private Long productId;
	private Long compete_survey_id;
	private String optionId;
	/**
	 * Cast to Activity when the field is clicked, so it must be an Activity for that call to
	 * succeed.
	 */
	Context mCxt;

	public CommodityMoneyEditView(Context context, String tagId,String itemStr,String itemname,Integer required,Long productId,
			Long compete_id, Long compete_survey_id,String optionId) {
		super(context);
		this.mCxt = context;
		this.productId = productId;
		this.optionId = optionId;
		this.compete_id = compete_id;
		this.compete_survey_id = compete_survey_id;
		inflate(context, R.layout.content_workflow_money_et, this);
		initData(tagId,itemStr,itemname,required);

	}

	public CommodityMoneyEditView(Context context, String tagId,String itemStr) {
		super(context);
		inflate(context, R.layout.content_workflow_money_et, this);
		initData(tagId,itemStr);

	}

	public CommodityMoneyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCxt = context;
	}



	protected void initData(String tagId,String itemStr,final String itemname,final Integer required) {
		TextView money_name = (TextView) findViewById(R.id.money_name);
		messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		edit = (EditText) findViewById(R.id.money_content);
		// On each click, focus is enabled and requested and the cursor is moved to the end of any
		// existing text, before MyTools.Pop_up_box is given the field.
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommodityMoneyEditView.this.edit.setFocusableInTouchMode(true);
				CommodityMoneyEditView.this.edit.setFocusable(true);  
				CommodityMoneyEditView.this.edit.requestFocus();
				  String text = CommodityMoneyEditView.this.edit.getText().toString().trim();
			        if(!MyTools.isNullOrEmpty(text)){
			        	CommodityMoneyEditView.this.edit.setSelection(text.length());
			        }
				MyTools.Pop_up_box((Activity)mCxt, CommodityMoneyEditView.this.edit);
			}
		});
		// Preset text is set before the watcher exists, so at this point it is neither truncated
		// nor saved.
		if(!StringUtil.isEmpty(itemStr)){
			edit.setText(itemStr);			
		}
		edit.addTextChangedListener(new TextWatcher() {

			private boolean isChanged = false;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				
				// The color check runs before the re-entry guard, so it also runs for the nested
				// call that setText below triggers.
				if(required!=null){
					if (required==1) {
						if (MyTools.isNullOrEmpty(s.toString())) {
							CommodityMoneyEditView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
						}else {
							CommodityMoneyEditView.this.setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
				
				// setText below fires this watcher again; the flag makes that nested call return
				// here, so truncation and the database write happen once per user edit.
				if (isChanged) {
					return;
				}

				int index = edit.getSelectionStart();// 获取光标所在位置
				String str = s.toString();
				isChanged = true;
				String cuttedStr= str;
				int len =cuttedStr.length();
				int dotIdx =cuttedStr.indexOf(".");
				// Keeps at most two characters after the first dot: "12.345" has dotIdx 2 and
				// length 6, and 6 >= 5, so it becomes "12.34"; "12.3" has length 4 and is left as
				// is; text without a dot is never cut.
				if(dotIdx!=-1&&len>=dotIdx+3){
					cuttedStr = str.substring(0, dotIdx+3);// 截取字符串0到.后2个值
				}
				// The text is replaced even when unchanged, and the cursor captured above is then
				// restored, clamped to the new length; a cursor at 6 in "12.345" ends at 5.
				edit.setText(cuttedStr);
				// 重新设置光标位置
				if (index >= edit.length()) {
					edit.setSelection(edit.length());
				} else {
					edit.setSelection(index);
				}
				isChanged = false;
				// The lookup needs optionId to parse as an int and at least one matching row;
				// get(0) on an empty result throws IndexOutOfBoundsException, and only the first
				// match is updated.
				List<tb_Compete_Survey_Message> messages = messageDao
						.queryBuilder()
						.where(Properties.Compete_id.eq(compete_id))
						.where(Properties.Product_id.eq(productId))
						.where(Properties.Compete_survey_id.eq(compete_survey_id))
						.where(Properties.Option_id
								.eq(Integer.parseInt(optionId))).list();

				tb_Compete_Survey_Message entity = messages.get(0);
				entity.setContent(cuttedStr);
				// Writes back the first match holding the truncated text, not the raw input.
				messageDao.insertOrReplace(entity);

			}
		});
		// 设置 文字 是否 有背景必须填写效果
		if (required!=null) {
			if (required == 0) {
				money_name.setText(itemname);
			} else if (required == 1) {
				// Same labelling as the other rows: a four-character suffix in red, and the row
				// stays red while the trimmed text is empty.
				String c = itemname + "(必填)";
				SpannableStringBuilder contentBuilder = new SpannableStringBuilder(
						c);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				contentBuilder.setSpan(redSpan, c.length() - 4, c.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				money_name.setText(contentBuilder);
				if (MyTools.isNullOrEmpty(edit.getText().toString().trim())) {

					CommodityMoneyEditView.this.setBackgroundColor(getResources()
							.getColor(R.color.wxj_bitian_red));

				} else {
					CommodityMoneyEditView.this.setBackgroundColor(getResources()
							.getColor(R.color.white));
				}
			}			
		}
		
		// The field gets the caller's tagId and the row gets the integer 11; the two-argument
		// initData uses the same row tag.
		findViewById(R.id.money_content).setTag(tagId);
		this.setTag(11);
	}

	/**
	 * Lighter setup that finds the field under R.id.et_content and applies only the two-decimal
	 * truncation. It sets no click listener, label, required coloring or database write.
	 */
	protected void initData(String tagId,String itemStr) {
		edit = (EditText) findViewById(R.id.et_content);
		if(!StringUtil.isEmpty(itemStr)){
			edit.setText(itemStr);			
		}
		edit.addTextChangedListener(new TextWatcher() {

			private boolean isChanged = false;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (isChanged) {
					return;
				}

				int index = edit.getSelectionStart();// 获取光标所在位置
				String str = s.toString();
				isChanged = true;
				String cuttedStr= str;
				int len =cuttedStr.length();
				int dotIdx =cuttedStr.indexOf(".");
				if(dotIdx!=-1&&len>=dotIdx+3){
					cuttedStr = str.substring(0, dotIdx+3);// 截取字符串0到.后2个值
				}
				edit.setText(cuttedStr);
				// 重新设置光标位置
				if (index >= edit.length()) {
					edit.setSelection(edit.length());
				} else {
					edit.setSelection(index);
				}
				isChanged = false;
				
			}
		});
		findViewById(R.id.et_content).setTag(tagId);
		this.setTag(11);
	}

	protected void setupUI(View view) {

	}

}
