/*
 * Builds a form row for a month value. Tapping the row shows a DatePicker_Month that was handed
 * the row's content text. Every change to that text is written to the matching
 * tb_Compete_Survey_Message row and recolors the row when it is required. Unlike the money row,
 * the database lookup runs once in initData and the watcher keeps reusing the resulting list. The
 * constructor must set the ids before calling initData, since the query reads them.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.DatePicker_Month;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

import java.util.List;

public class CommodityMyDateMonthView extends LinearLayout {

	private Long compete_id;
	private tb_Compete_Survey_MessageDao messageDao;
	private Long compete_survey_id;
	private Long productId;
	private Context mContext;

	private String optionId;

	public CommodityMyDateMonthView(Context context, String tagId,String itemStr,String itemname,Integer required,Long productId,
			Long compete_id, Long compete_survey_id,String optionId) {
		super(context);
		this.productId = productId;
		this.optionId = optionId;
		this.compete_id = compete_id;
		this.compete_survey_id = compete_survey_id;
		this.mContext = context;
		inflate(context, R.layout.content_workflow_date_month, this);
		initData(tagId,itemStr,itemname,required);

	}

	public CommodityMyDateMonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	protected void initData(String tagId,String itemStr,String itemname,final Integer required) {
		LinearLayout data_layout_click = (LinearLayout) findViewById(R.id.data_layout_click_month);
		TextView data_name = (TextView) findViewById(R.id.data_name_month);
		messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		final TextView data_content = (TextView) findViewById(R.id.data_content_month);

		// The picker is looked up inside this row's own layout and given data_content through
		// setDatacontent before any click can reach it.
		final DatePicker_Month datePicker = (DatePicker_Month) findViewById(R.id.long_date_month);
		datePicker.setDatacontent(data_content);

		data_layout_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker.showDatePicker();

			}
		});

		// Queried once at setup, so the constructor's ids and a numeric optionId are needed now;
		// the watcher captures this list, and if it is empty the first text change throws at
		// get(0).
		final List<tb_Compete_Survey_Message> messages = messageDao
				.queryBuilder()
				.where(Properties.Compete_id.eq(compete_id))
				.where(Properties.Product_id.eq(productId))
				.where(Properties.Compete_survey_id.eq(compete_survey_id))
				.where(Properties.Option_id
						.eq(Integer.parseInt(optionId))).list();

			// Text set here comes before the watcher, so restoring or clearing it saves nothing; a
			// null or empty itemStr shows an empty field.
			if (!MyTools.isNullOrEmpty(itemStr)) {
					data_content.setText(itemStr);
			}else {
				data_content.setText("");
			}
			data_content.addTextChangedListener(new TextWatcher() {


			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Any change to data_content, whatever its source, is saved untrimmed before the row
			// is recolored; the entity is the same object from the setup query on each change, so
			// it carries every earlier edit.
			public void afterTextChanged(Editable s) {
				tb_Compete_Survey_Message entity = messages.get(0);
				entity.setContent(s.toString());
				messageDao.insertOrReplace(entity);
				// 设置 文字 是否 有背景必须填写效果
				if (required!=null) {
					if (required==1) {
						if (MyTools.isNullOrEmpty(s.toString())) {
							CommodityMyDateMonthView.this.setBackgroundColor(getResources()
									.getColor(R.color.wxj_bitian_red));
						} else {
							CommodityMyDateMonthView.this.setBackgroundColor(getResources()
									.getColor(R.color.white));
						}
					}
				}
			}
		});
		// 设置 文字 是否 有背景必须填写效果
		if (required!=null) {
			if (required == 0) {
				data_name.setText(itemname);
			} else if (required == 1) {
				// The red span starts four characters before the end, covering just the appended
				// suffix; e.g. "Month" gives length 9, red from 5 to 9.
				String c = itemname + "(必填)";
				SpannableStringBuilder contentBuilder = new SpannableStringBuilder(
						c);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				contentBuilder.setSpan(redSpan, c.length() - 4, c.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				data_name.setText(contentBuilder);
				// The initial coloring trims, so whitespace-only text starts red; a null required
				// value, or one other than 0 or 1, sets no label at all.
				if (MyTools.isNullOrEmpty(data_content.getText().toString()
						.trim())) {

					CommodityMyDateMonthView.this.setBackgroundColor(getResources()
							.getColor(R.color.wxj_bitian_red));

				} else {
					CommodityMyDateMonthView.this.setBackgroundColor(getResources()
							.getColor(R.color.white));
				}
			}			
		}

		// The content view is tagged with tagId and the row with the integer 16.
		data_content.setTag(tagId);
		this.setTag(16);

	}

	protected void setupUI(View view) {

	}

}
