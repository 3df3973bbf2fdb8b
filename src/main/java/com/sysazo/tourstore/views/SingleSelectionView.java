/*
 * Builds a single-choice row. The option values stored for resOptionId are read through greenDAO,
 * and each becomes a RadioButton whose view id is the row id. A checked-change listener copies the
 * chosen text into rg_hint_text, and initViewValues restores a saved answer by matching
 * contentResId against the value text. The longer initData overload also labels the item and
 * paints the row by whether an answer is selected, turning it white on any later choice. Both
 * overloads finish by tagging the view with 9.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Value;
import de.greenrobot.daoexample.tb_ValueDao;

import java.util.List;

/**
 * 
 * @describe 界面自定义View --- 单选
 */
public class SingleSelectionView extends LinearLayout{
	/**
	 * Null when the view is built from XML; every other member reads it to inflate buttons,
	 * convert dp and load colours.
	 */
	private Context mCxt ;
	/**
	 * Set only when the query finds rows; initViewValues iterates it and needs it non-null.
	 */
	private List<tb_Value> valueList;
	/**
	 * Drives the required-item background: true paints the row red and false paints it white.
	 */
	private boolean is_display=true;
	public SingleSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleSelectionView(Context context, String resOptionId, String contentResId) {
		super(context);
		mCxt = context;
		inflate(context, R.layout.content_workflow_single_selection, this);
		initData(resOptionId, contentResId);
	}

	public SingleSelectionView(Context context, String resOptionId,
			String contentResId, String visitItemName, Integer required) {
		super(context);
		mCxt = context;
		inflate(context, R.layout.content_workflow_single_selection, this);
		initData(resOptionId, contentResId, visitItemName, required);
	}

	protected void initData( String resOptionId,String contentResId,String visitItemName,Integer required) {
		final TextView rg_hint_text = (TextView)findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		// This text view receives the checked button's text and carries resOptionId as its tag, so
		// the answer and its option travel together.
		rg_hint_text.setTag(resOptionId);
		TextView titleitem=(TextView)findViewById(R.id.rg_hint_textt);
		final RadioGroup rg_single_selection = (RadioGroup)findViewById(R.id.rg_single_selection);
		int padding=BitmapUtils.dip2px(mCxt, 3);
		rg_single_selection.setPadding(0, padding, 0,padding);
		
		// Matching tb_Value rows are counted first, and the list is loaded only when the count is
		// positive.
		QueryBuilder<tb_Value> m_valueQB = DemoApplication.getInstance()
				.daoSession.getTb_ValueDao().queryBuilder()
				.where(tb_ValueDao.Properties.Option_id.eq(resOptionId));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		RadioButton rb;
		tb_Value valueObj;
		int ii = 0;
		// With no matching rows no buttons and no listener are added. valueList then stays null.
		if (m_valueQB.buildCount().count() > 0L) {
			valueList = m_valueQB.list();
			int k = 0;
			while (k < valueList.size()) {
				ii = ii + 1;
				valueObj = valueList.get(k);
				rb = (RadioButton) LayoutInflater.from(mCxt).inflate(
						R.layout.radio_button_item_single_selection, null);
				rb.setGravity(Gravity.CENTER_VERTICAL);
				// The Long row id becomes an int through its text, so an id beyond the int range
				// throws NumberFormatException; using it as the view id lets check(id) select this
				// button later.
				int id = Integer.parseInt(String.valueOf(valueObj.getId()));
				rb.setId(id);
				rb.setText(valueObj.getValue());
				Drawable di = rb.getCompoundDrawables()[2];//Drawable已经在radiobutton中定义 2为Drawable的位置
				
				// Index 2 of getCompoundDrawables is the right-hand drawable; these bounds run
				// from 10 to 26 dp, a 16 dp square, while the shorter overload uses 10 to 30 dp, a
				// 20 dp square.
				di.setBounds(BitmapUtils.dip2px(mCxt, 10),BitmapUtils.dip2px(mCxt, 10), BitmapUtils.dip2px(mCxt, 26),BitmapUtils.dip2px(mCxt, 26));
				rb.setLayoutParams(params);
				rg_single_selection.addView(rb);

				k++;
			}
			// Registered before initViewValues, so the restoring check also fires this listener
			// and fills rg_hint_text with the saved value.
			rg_single_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
				 @Override  
				 public void onCheckedChanged(RadioGroup group, int checkedId) {  
					 RadioButton rBtn = (RadioButton) group.findViewById(group.getCheckedRadioButtonId()); 
					 rg_hint_text.setText(rBtn.getText());
					 // Any selection, including the restore below, turns the row white.
					 setBackgroundColor(mCxt.getResources().getColor(R.color.white));
				 }
			});
			if (!StringUtil.isEmpty(contentResId)) {
				// is_display becomes false only when an option value matches contentResId.
				initViewValues(rg_single_selection, contentResId);
				// getCheckedRadioButtonId returns -1 when no button is checked, e.g. when
				// contentResId matches no value text.
				is_display = rg_single_selection.getCheckedRadioButtonId() == -1;
			}
		}
			// Runs even when no values exist; is_display is then still true, so a required item
			// shows red.
			if(required!=null){
				if(required==0){//不为必填项
					titleitem.setText(visitItemName);
				}else if(required==1){//为必填项
					// The span covers exactly the four-character suffix: a 2-character name gives
					// length 6, and indices 2 to 6 turn red.
					String itemname1 = visitItemName+"(必填)";
					SpannableStringBuilder style=new SpannableStringBuilder(itemname1);  
			        style.setSpan(new ForegroundColorSpan(Color.RED),itemname1.length()-4,itemname1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色  
			        titleitem.setText(style);
					if(is_display){//没填
						this.setBackgroundColor(mCxt.getResources().getColor(R.color.wxj_bitian_red));
					}else{//已填
						this.setBackgroundColor(mCxt.getResources().getColor(R.color.white));
					}
				}
			}
		// Tag 9 marks this row as the single-selection kind.
		setTag(Integer.valueOf(9));
	}

	protected void initData(String resOptionId,String contentResId) {
		final TextView rg_hint_text = (TextView)findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		rg_hint_text.setTag(resOptionId);
		final RadioGroup rg_single_selection = (RadioGroup)findViewById(R.id.rg_single_selection);
		int padding=BitmapUtils.dip2px(mCxt, 3);
		rg_single_selection.setPadding(0, padding, 0,padding);
		QueryBuilder<tb_Value> m_valueQB = DemoApplication.getInstance()
				.daoSession.getTb_ValueDao().queryBuilder()
				.where(tb_ValueDao.Properties.Option_id.eq(resOptionId));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		RadioButton rb;
		tb_Value valueObj;
		int ii = 0;
		if (m_valueQB.buildCount().count() > 0L) {
			valueList = m_valueQB.list();
			int k = 0;
			while (k < valueList.size()) {
				ii = ii + 1;
				valueObj = valueList.get(k);
				rb = (RadioButton) LayoutInflater.from(mCxt).inflate(
						R.layout.radio_button_item_single_selection, null);
				rb.setGravity(Gravity.CENTER_VERTICAL);
				int id = Integer.parseInt(String.valueOf(valueObj.getId()));
				rb.setId(id);
				rb.setText(valueObj.getValue());
				Drawable di = rb.getCompoundDrawables()[2];//Drawable已经在radiobutton中定义 2为Drawable的位置
				di.setBounds(BitmapUtils.dip2px(mCxt, 10),BitmapUtils.dip2px(mCxt, 10), 
						BitmapUtils.dip2px(mCxt, 30),BitmapUtils.dip2px(mCxt, 30));
				rb.setLayoutParams(params);
				rg_single_selection.addView(rb);
				k++;
			}
			// Unlike the longer overload, this listener only copies the text and leaves the
			// background alone.
			rg_single_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
				 @Override  
				 public void onCheckedChanged(RadioGroup group, int checkedId) {  
					 RadioButton rBtn = (RadioButton) group.findViewById(group.getCheckedRadioButtonId()); 
					 rg_hint_text.setText(rBtn.getText());
				 }
			});
			// Restoring runs after the listener is set, so rg_hint_text also receives the saved
			// value here.
			if (!StringUtil.isEmpty(contentResId)) {
				initViewValues(rg_single_selection, contentResId);
			}
		}
		setTag(Integer.valueOf(9));
	}

	/**
	 * Compares contentResId with each value's text, not its id, and calls check for every match. A
	 * RadioGroup keeps only one button checked, so with duplicate values the last match stays
	 * selected. Text that matches nothing leaves the group unchecked.
	 */
	public void initViewValues( RadioGroup rg_single_selection,
		String contentResId) {
		int i=0;
		while (i < valueList.size()) {
			tb_Value valueObj = valueList.get(i);
			if(contentResId.equals(valueObj.getValue())){ 
				int id = Integer.parseInt(String.valueOf(valueObj.getId()));
				rg_single_selection.check(id);
			}
			i++;
		}
	}
	 
}
