/*
 * Renders a yes/no question in one of two modes and keeps the answer as "1", "0" or empty text in
 * the hidden rg_hint_text, whose tag holds hintStr. The two-argument constructor uses the yes and
 * no layouts with icon images, driven by the isSelectYes/isSelectNo flags that showViews paints.
 * The four-argument constructor instead fills a RadioGroup with two buttons whose checked-change
 * listener writes the answer and can mark the question as required. Both paths expect the inflated
 * layout to contain every view looked up by id, and both end by setting the view's tag to 1.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;

public class RadioButtonView extends LinearLayout {
	private static tb_Compete_Survey_MessageDao messageDao;
	private CheckBox tv_radionbutton_checkbox;
	private RelativeLayout layout_yes,layout_no;
	private ImageView iv_radionbutton_yes,iv_radionbutton_no;
	private TextView tv_radionbutton_yes,tv_radionbutton_no;
	private Context context;
	/**
	 * Yes and no flags; every setter in this class changes both together, so at most one is true.
	 */
	private boolean isSelectYes=false;
	private boolean isSelectNo=false;
	private boolean is_judge=false;

	public RadioButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	public RadioButtonView(Context context, String hintStr,final String itemStr) {
		super(context);
		this.context=context;
		isSelectYes=false;
		isSelectNo=false;
		inflate(context, R.layout.content_workflow_radio_group2, this);
		 initData(hintStr,itemStr);
	}
	
	public RadioButtonView(Context context, String hintStr, String itemStr,
			String itemname, Integer required) {
		super(context);
		this.context = context;
		isSelectYes=false;
		isSelectNo=false;
		inflate(context, R.layout.content_workflow_radio_group2, this);
		initData(hintStr,itemStr,itemname,required);
	}

	protected void initData(String hintStr, final String itemStr,String itemname, Integer required) {
		messageDao=DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		final TextView rg_hint_text=(TextView) findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		// The hint sits in the tag, while the text itself holds the answer code.
		rg_hint_text.setTag(hintStr);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_single_selection);
		int upDownPadding = BitmapUtils.dip2px(context, 3);
		group.setPadding(0, upDownPadding, 0, upDownPadding);
		TextView tv_radionbutton_name=(TextView) findViewById(R.id.tv_radionbutton_name);
		setupUI();

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < 2; i++) {

			RadioButton rb = (RadioButton) LayoutInflater.from(context)
					.inflate(R.layout.radio_button_item_single_selection,
							null);
			// Ids 1 and 2 are fixed so the preselection below can find the yes and no buttons by
			// id.
			rb.setId(i + 1);
			rb.setGravity(Gravity.CENTER_VERTICAL);
			if (i == 0) {
				rb.setText("是");
			} else {
				rb.setText("否");
			}
			// Index 2 is the right-hand compound drawable, which the item layout must supply. Its
			// bounds run from 10dp to 26dp on each axis, a 16dp square.
			Drawable drawable = rb.getCompoundDrawables()[2];
			drawable.setBounds(BitmapUtils.dip2px(context, 10),
					BitmapUtils.dip2px(context, 10),
					BitmapUtils.dip2px(context, 26),
					BitmapUtils.dip2px(context, 26));
			rb.setLayoutParams(params);
			group.addView(rb);
		}

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button's label to the answer code, "是" to "1" and "否" to "0",
				// and clears the required-field highlight.
				RadioButton rBtn = (RadioButton) group.findViewById(group
						.getCheckedRadioButtonId());
				if(rBtn.getText().toString().equals("是")){
					rg_hint_text.setText("1");
				}else if(rBtn.getText().toString().equals("否")){
					rg_hint_text.setText("0");
				}
				RadioButtonView.this.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		});
		if (required!=null) {
			
			// A null required, or any value other than 0 and 1, leaves the name unset.
			if(required==0){
				tv_radionbutton_name.setText(itemname);
			}else if(required==1){
				itemname=itemname+"(必填)";
				SpannableStringBuilder style=new SpannableStringBuilder(itemname);
				// The suffix "(必填)" is four characters, so the span from length-4 to length
				// colours exactly that suffix red.
				style.setSpan(new ForegroundColorSpan(Color.RED), itemname.length()-4,itemname.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				tv_radionbutton_name.setText(style);
				// Paints the required highlight from the current answer text; the preselection
				// that follows runs the group listener, which turns the background white once an
				// answer is checked.
				if(!StringUtil.isEmpty(rg_hint_text.getText().toString())){
					RadioButtonView.this.setBackgroundColor(getResources().getColor(R.color.white));
				}else{
					RadioButtonView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}
			}
		}
		if (!StringUtil.isEmpty(itemStr)) {
			// A stored "0" checks the no button (id 2); any other non-empty value checks yes (id
			// 1), e.g. "1" becomes yes and the listener writes "1".
			if(itemStr.equals("0")){
				RadioButton rb=(RadioButton) this.findViewById(2);
				rb.setChecked(true);
			}else{
				RadioButton rb=(RadioButton) this.findViewById(1);
				rb.setChecked(true);
			}
		}
		setTag(1);
	}

	protected void initData(String hintStr, final String itemStr) {
		final TextView rg_hint_text=(TextView) findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		rg_hint_text.setTag(hintStr);
		setupUI();
		// Each click sets one flag and clears the other, repaints, then writes the answer code, so
		// clicking the same side again only repeats the state.
		layout_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				isSelectYes=true;isSelectNo=false;
				RadioButtonView.this.showViews();
				rg_hint_text.setText("1");
			}
		});
		layout_no.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				isSelectNo=true;isSelectYes=false;
				RadioButtonView.this.showViews();
				rg_hint_text.setText("0");
			}
		});
		
		this.initViewValues(rg_hint_text, itemStr);
	}

	/**
	 * 初始化各个文本框的值
	 */
	public void initViewValues(TextView rg_hint_text,String itemStr) {
		// Only "0" and "1" change the flags; any other non-empty value keeps the flags as they are
		// and leaves rg_hint_text unchanged, while an empty value clears both.
		if(!StringUtil.isEmpty(itemStr)){
			if("0".equals(itemStr)){
				isSelectNo=true;isSelectYes=false;
				rg_hint_text.setText("0");
			}
			if("1".equals(itemStr)){
				isSelectYes=true;isSelectNo=false;
				rg_hint_text.setText("1");
			}
		}else{isSelectYes=false;isSelectNo=false;rg_hint_text.setText("");}
		this.showViews();
	}


	protected void setupUI() {
		layout_yes=(RelativeLayout) findViewById(R.id.layout_yes);
		layout_no=(RelativeLayout) findViewById(R.id.layout_no);
		iv_radionbutton_yes=(ImageView) findViewById(R.id.iv_radionbutton_yes);
		iv_radionbutton_no=(ImageView) findViewById(R.id.iv_radionbutton_no);
		tv_radionbutton_yes=(TextView) findViewById(R.id.tv_radionbutton_yes);
		tv_radionbutton_no=(TextView) findViewById(R.id.tv_radionbutton_no);
	}

	/**
	 * 根据选择情况设置显示
	 */
	private void showViews() {
		// The three branches are exclusive because the flags never both hold: neither greys both
		// sides, yes turns the yes side green, no turns the no side red.
		if(isSelectYes==false && isSelectNo==false){
			tv_radionbutton_yes.setTextColor(getResources().getColor(R.color.radiobutton_unchecked_color));
			iv_radionbutton_yes.setBackgroundResource(R.drawable.icon_select_yes_gray);
			tv_radionbutton_no.setTextColor(getResources().getColor(R.color.radiobutton_unchecked_color));
			iv_radionbutton_no.setBackgroundResource(R.drawable.icon_select_no_gray);
			if(tv_radionbutton_checkbox!=null) tv_radionbutton_checkbox.setSelected(false);
		}
		if(isSelectYes){
			tv_radionbutton_yes.setTextColor(getResources().getColor(R.color.radiobutton_yes_checked_color));
			iv_radionbutton_yes.setBackgroundResource(R.drawable.icon_select_yes_green);
			tv_radionbutton_no.setTextColor(getResources().getColor(R.color.radiobutton_unchecked_color));
			iv_radionbutton_no.setBackgroundResource(R.drawable.icon_select_no_gray);
			if(tv_radionbutton_checkbox!=null) tv_radionbutton_checkbox.setSelected(true);
		}
		if(isSelectNo){
			tv_radionbutton_yes.setTextColor(getResources().getColor(R.color.radiobutton_unchecked_color));
			iv_radionbutton_yes.setBackgroundResource(R.drawable.icon_select_yes_gray);
			tv_radionbutton_no.setTextColor(getResources().getColor(R.color.radiobutton_no_checked_color));
			iv_radionbutton_no.setBackgroundResource(R.drawable.icon_select_no_red);
			if(tv_radionbutton_checkbox!=null) tv_radionbutton_checkbox.setSelected(false);
		}
		setTag(1);
	}
}
