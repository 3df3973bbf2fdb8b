/*
 * Shows a labelled single-line text field for one competitor-survey option and writes every edit
 * back to the matching tb_Compete_Survey_Message row through greenDAO. The long constructor stores
 * the product, survey and option ids before inflating and calling initData, because the text
 * watcher reads those fields on each change. Required fields get a red "(必填)" suffix and a
 * highlighted background while empty. The three-argument constructor only fills the text and tags,
 * with no persistence or required handling.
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

import java.util.List;

public class CommodityStringEditView extends LinearLayout {
	private String optionId; // 选项id
	private tb_Compete_Survey_MessageDao messageDao;
	private Long productId;
	private Long compete_id;
	private Long compete_survey_id;
	private Context mContext;
	private EditText et_content;

	public CommodityStringEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommodityStringEditView(Context context, String tagId, String itemStr) {
		super(context);
		inflate(context, R.layout.content_workflow_string_et, this);
		initData(tagId, itemStr);
	}

	/**
	 * 获取数据
	 * 
	 * @param itemStr
	 *            内容
	 * @param itemname
	 *            输入框的字段名
	 * @param required
	 *            是否为必填项 0:非必填 1:必填
	 * @param compete_id
	 *            竟品调查
	 * @param productId
	 *            产品id
	 * 
	 * */

	public CommodityStringEditView(Context context, String tagId,
			String itemStr, String itemname, final Integer required,
			Long productId, Long compete_id, Long compete_survey_id,
			String optionId) {
		super(context);
		mContext=context;
		this.productId=productId;
		this.optionId=optionId;
		this.compete_id=compete_id;		
		this.compete_survey_id=compete_survey_id;
		
		inflate(context, R.layout.content_workflow_string_et, this);
		initData(tagId, itemStr, itemname, required);

	}

	/**
	 * Attaches the saving watcher first and only then sets the initial text, so the setText call
	 * below already fires afterTextChanged once.
	 */
	protected void initData(String tagId, String itemStr, String itemname,
			final Integer required) {
		TextView content_name = (TextView) findViewById(R.id.content_name);
		et_content = (EditText) findViewById(R.id.et_content);
		messageDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_Survey_MessageDao();
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 保存输入的内容
				List<tb_Compete_Survey_Message> messages = messageDao
						.queryBuilder()
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
								.eq(compete_id))
						.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(productId))
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(compete_survey_id))
						.where(tb_Compete_Survey_MessageDao.Properties.Option_id.eq(Integer.parseInt(optionId))).list();
				// Precondition: a row matching all four ids must already exist, because get(0) on
				// an empty result throws IndexOutOfBoundsException. optionId must also be numeric,
				// or parseInt throws NumberFormatException. Only the first match is updated if
				// there are duplicates.
				tb_Compete_Survey_Message entity = messages.get(0);
				entity.setContent(s.toString());
				// Writes the edited row back on every keystroke, so the stored content always
				// follows the field.
				messageDao.insertOrReplace(entity);

				//必填项：如果输入框内容为空，修改背景颜色为红色，否则修改回来
				if (required!=null&&required.intValue() == 1) {
					if(MyTools.isNullOrEmpty(s.toString())){
						setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
					}else{
						setBackgroundColor(getResources().getColor(R.color.white));

					}
				}

			}

		});
		// Tapping makes the field focusable, moves the cursor to the end and calls
		// MyTools.Pop_up_box. The stored context must be an Activity, or the cast throws
		// ClassCastException.
		et_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_content.setFocusableInTouchMode(true);
				et_content.setFocusable(true);
				et_content.requestFocus();

				String text = et_content.getText().toString().trim();
				if (!MyTools.isNullOrEmpty(text)) {
					// Uses the trimmed length, which never exceeds the real length and so stays in
					// range. For "ab  " the cursor lands at 2, before the trailing spaces.
					et_content.setSelection(text.length());
				}
				MyTools.Pop_up_box((Activity) mContext, et_content);
			}
		});

		// Because the watcher is already attached, this call also saves itemStr to the database
		// and applies the required-background check.
		if (!StringUtil.isEmpty(itemStr)) {
			et_content.setText(itemStr);
		}
		if (required != null) {
			// 此字段是否为必填项 0:非必填 1:必填
			if (required.intValue() == 0) {
				content_name.setText(itemname);
			} else if (required.intValue() == 1) {
				// The suffix is four characters, so the span covers the last four. For "名称" the
				// text becomes "名称(必填)", length 6, and characters 2 to 6 turn red.
				String itemname1 = itemname + "(必填)";
				SpannableStringBuilder style = new SpannableStringBuilder(
						itemname1);
				style.setSpan(new ForegroundColorSpan(Color.RED), itemname1
						.length() - 4, itemname1.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				content_name.setText(style);
				//如果输入框内容为空，修改背景颜色为红色，否则修改回来
				if(MyTools.isNullOrEmpty(et_content.getText().toString().trim())){
					setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}else{
					setBackgroundColor(getResources().getColor(R.color.white));

				}
				
			}
		}

		// The EditText carries the caller's tagId, while the row itself is tagged with the Integer
		// 2.
		findViewById(R.id.et_content).setTag(tagId);

		this.setTag(Integer.valueOf(2));
	}

	/**
	 * Used only by the three-argument constructor. It sets the text and tags but adds no watcher
	 * and no database link.
	 */
	protected void initData(String tagId, String itemStr) {
		if (!StringUtil.isEmpty(itemStr)) {
			EditText et_content = (EditText) findViewById(R.id.et_content);
			et_content.setText(itemStr);
		}

		findViewById(R.id.et_content).setTag(tagId);
		this.setTag(Integer.valueOf(2));

	}

	protected void setupUI(View view) {

	}

}
