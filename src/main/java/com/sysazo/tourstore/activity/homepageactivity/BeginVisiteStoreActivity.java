/*
 * Runs a step-by-step store-visit form. Each top-level option in MyTools.params_temp's option list
 * is one step, and the current step's child options are loaded from SQLite and drawn as one input
 * view per child. initUI reads the intent and the shared MyTools state, builds the numbered step
 * boxes, and calls refreshDataAndView, which runs getSonOptionList and then initData to rebuild
 * the content area. Any step change (prev, next, a step box, or the title's right action) first
 * collects field values with getCommitMap. A background task then upserts them as
 * tb_VisitStore_Message rows keyed by option, visit-store, seller and creator, and only after that
 * are curOptionIndex and the screen changed. Photo and audio results come back through
 * onActivityResult and are stored by saveCurPhotoResult against the option recorded by
 * clickCallback; finishing, or having no steps, opens ScanTourStoreActivity.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.BaseActivity;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.SonOptionAndContent;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyAsyncTask.MyResponser;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AddImagesFromSdOrCameraView;
import com.sysazo.tourstore.views.LocationButtonView;
import com.sysazo.tourstore.views.MediaView;
import com.sysazo.tourstore.views.MoneyEditView;
import com.sysazo.tourstore.views.MultiSelectionView;
import com.sysazo.tourstore.views.MyDateMonthView;
import com.sysazo.tourstore.views.MyDateView;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.NumberEditView;
import com.sysazo.tourstore.views.RadioButtonView;
import com.sysazo.tourstore.views.SingleImageView;
import com.sysazo.tourstore.views.SingleSelectionView;
import com.sysazo.tourstore.views.StringEditView;
import com.sysazo.tourstore.views.TextFieldView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Message_Source;
import de.greenrobot.daoexample.tb_Message_SourceDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeginVisiteStoreActivity extends BaseActivity implements MyBtnCallback, OnClickListener, OnTouchListener {
	private static final String TAG = "VisitStoreActivity : ";
	/**
	 * This activity itself, used as the Context and as the callback host handed to the field
	 * views; it is set in onCreate before initUI runs, because initUI may already build views with
	 * it.
	 */
	private BeginVisiteStoreActivity instance;
	private LinearLayout view_workflow_content;
	private LinearLayout focusView;
	LinearLayout leftOfTitle;

	TextView btn_next, btn_pre;
	TextView tv_StoreTime;
	TextView tv_StoreName;
	TextView step_count_tview;
	private String storeName = "";
	private String store_address;
	private String option_name = "";
	private boolean is_delete = true;

	private String tourStoreId;
	private ScrollView scrollView1;

	/**
	 * Id and name of the current step's top-level option, taken from optionList at curOptionIndex
	 * - 1 by getSonOptionList; the id becomes the parent_id in the child query.
	 */
	private String firstOptionId;
	private String firstOptionName;
	/**
	 * Current/total text built in getSonOptionList, e.g. step 2 of 5 gives "2/5".
	 */
	private String idxTitle;
	private List<tb_Option> optionList;
	private LinearLayout voicePbLl;

	/**
	 * Passed unchanged to the image, single-image and audio views and their adapters; nothing in
	 * this class changes it from "0".
	 */
	private String commitType = "0";
	private EditOptionContentParams contentParams;

	/**
	 * getItemContentView adds one "<tourStoreId>_<optionId>" entry per field view it builds, and
	 * nothing here clears the list between redraws.
	 */
	private List<String> commitResIds = new ArrayList<String>();

	/**
	 * 1-based position of the current step in optionList, kept within 1..indexCount; indexCount is
	 * optionList.size(), set in initUI.
	 */
	private int curOptionIndex = 1;
	private int indexCount = 0;

	/**
	 * Location handed in by the intent; the form save copies these into newly created message
	 * rows, and non-empty values are also copied to MyTools for the photo save.
	 */
	private String longlat;
	private String locationAddress;
	private LinearLayout mStep_Linearlayout;

	/**
	 * Child options of the current step with any saved answer, in O.order order; replaced each
	 * time getSonOptionList gets a cursor.
	 */
	private List<SonOptionAndContent> sonOptionList;
	/**
	 * (option id, value) pairs read from the visible fields by getCommitMap; both save tasks look
	 * values up here by option id.
	 */
	private List<ItemJsonContent> itemJsonContentList;
	/**
	 * Id, type and name of the media option last reported through clickCallback;
	 * saveCurPhotoResult uses them when it has to create a message row.
	 */
	private String mediaResOptionId = "";
	private int mediaResOptionType = 0;
	private String mediaResOptionName = "";
	/**
	 * Step indicator boxes where index i shows step i + 1; the code keeps only the box for the
	 * current step checked.
	 */
	private List<CheckBox> mTopChechBoxList;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	/**
	 * Reused by refreshImageView as its loop variable over the content area's children.
	 */
	LinearLayout itemView = null;
	private RelativeLayout vieww;
	private TextFieldView fieldView;
	private MediaView mediaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginvisitestore);
		Log.v("sss1", "执行concreate");
		// Pan the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		view_workflow_content = (LinearLayout) this
				.findViewById(R.id.view_workflow_content);
		tv_StoreTime = (TextView) findViewById(R.id.beginvisitestoreactivity_bottomlayout_time);
		tv_StoreName = (TextView) findViewById(R.id.beginvisitestoreactivity_bottomlayout_name);
		// instance and dialogUtils must exist before initUI, since initUI can go straight to
		// refreshDataAndView and build the field views.
		instance = this;
		dialogUtils = new DialogUtils(instance);
		initUI();

	}

	/**
	 * Holds a save task between its creation and execute; both save methods reset it to null right
	 * after calling execute.
	 */
	MyAsyncTask task;

	/**
	 * Redraws the current step from sonOptionList, so it must run after getSonOptionList has
	 * loaded data for curOptionIndex. It sets the prev/next state and the title through init, then
	 * replaces every child of view_workflow_content.
	 */
	@Override
	public void initData() {
		focusView = null;
		// 初始化上一步下一步按钮
		if (curOptionIndex == 1) {
			btn_pre.setVisibility(View.GONE);
		}

		btn_next.setText("下一步");
		// On the last step the next button reads as completion; saveOptionData(1) then leaves the
		// form instead of advancing.
		if (curOptionIndex == indexCount) {
			btn_next.setText(R.string.btn_text_completed);
		}

		init(firstOptionName, "完成", true);

		// Old step views are removed first, and a focus holder becomes child 0; focus is requested
		// on it only after all fields have been added.
		view_workflow_content.removeAllViews();
		focusView = (LinearLayout) View.inflate(instance,
				R.layout.content_workflow_focus_point, null);
		view_workflow_content.addView(focusView);
		addContentView();
		focusView.requestFocus();
	}

	private void addContentView() {

		// Nothing is added when the step has no children, so the content area then holds only the
		// focus holder.
		if (sonOptionList == null || sonOptionList.size() <= 0)
			return;
		for (int i = 0; i < sonOptionList.size(); i++) {

			String itemTitle = sonOptionList.get(i).getOption_name();
			int itemType = sonOptionList.get(i).getOption_type();
			String itemId = sonOptionList.get(i).getOption_id();
			String content = sonOptionList.get(i).getContent();
			Integer required = sonOptionList.get(i).getRequired();
			// For audio (4) and single-image (6) options the field receives the joined message
			// row's id instead of text; with no saved row the LEFT JOIN yields null, which
			// getItemContentView then turns into "".
			if (itemType == 4 || itemType == 6) {
				// 语音和图片项以消息ID作为内容
				content = sonOptionList.get(i).getMessage_id();
				
			}

			// title
			LinearLayout view_item_head = (LinearLayout) View.inflate(instance,
					R.layout.content_workflow_text_item_title, null);
			TextView tv_item_title = (TextView) view_item_head
					.findViewById(R.id.tv_step_title_item_workflow);
			tv_item_title.setText(itemTitle);
			// A header row is added for every child but kept hidden, so the content area
			// alternates header and field after the focus holder; the field views receive the name
			// themselves.
			tv_item_title.setVisibility(View.GONE);
			view_workflow_content.addView(view_item_head);
			// add item content view
			View itemContentView = getItemContentView(itemType, itemId,
					content, itemTitle, required);
			view_workflow_content.addView(itemContentView);
		}

	}

	/**
	 * Maps an option type code to its field view, passing the option id, stored content, name and
	 * required flag; e.g. type 7 yields a NumberEditView and type 15 a LocationButtonView. An
	 * unknown type returns a bare LinearLayout, which still takes a row in the content area.
	 */
	private View getItemContentView(int type, String resOptionId,
			String content, String name, Integer required) {
		LinearLayout ll_content_item = new LinearLayout(instance);

		final String commitResId = tourStoreId + "_" + resOptionId;
		commitResIds.add(commitResId);

		// Content that StringUtil.isEmpty reports as empty is replaced by "" before any view
		// receives it.
		if (StringUtil.isEmpty(content))
			content = "";
		
		
		switch (type) {
		case 2:
			StringEditView edv = new StringEditView(instance, resOptionId,
					content, name, required);
			ll_content_item = edv;
			break;
		case 7:
			NumberEditView nev = new NumberEditView(instance, resOptionId,
					content, name, required);
			ll_content_item = nev;
			break;
		case 11:
			MoneyEditView mev = new MoneyEditView(instance, resOptionId,
					content, name, required);
			ll_content_item = mev;
			break;
		case 3:
			Log.v("sss1", "文本域重新new了一次");
			TextFieldView tfv = new TextFieldView(instance, resOptionId,
					content, name, required);
			ll_content_item = tfv;
			// The last text area built is remembered here; refreshTextView itself finds text areas
			// by walking the content area's children.
			fieldView = tfv;
			break;
		case 1:
			RadioButtonView rbv = new RadioButtonView(instance, resOptionId,
					content, name, required);
			ll_content_item = rbv;
			break;
		case 9:
			SingleSelectionView ssv = new SingleSelectionView(instance, resOptionId,
					content, name, required);
			ll_content_item = ssv;
			break;
		case 10:
			MultiSelectionView msv = new MultiSelectionView(instance,
					resOptionId.trim(), content, name, required);// 去掉ID两端的空格
			ll_content_item = msv;
			break;
		case 5:
			MyDateView mdv = new MyDateView(instance, resOptionId,
					content, name, required);
			ll_content_item = mdv;
			break;
		case 16:
			MyDateMonthView mdMonthv = new MyDateMonthView(instance, resOptionId,
					content, name, required);
			ll_content_item = mdMonthv;
			break;
		case 12:
			// Image, single-image and audio views also receive the visit-store id, this activity
			// as callback host, commitType, and the shared store name and user name used when
			// photos are processed.
			AddImagesFromSdOrCameraView aifsoc = new AddImagesFromSdOrCameraView(
					instance, resOptionId, content, tourStoreId, instance,
					commitType, "", name, required,
					MyTools.photo_temp_storename, UserInfoUtils.getUser_name());
			ll_content_item = aifsoc;
			break;
		case 6:
			SingleImageView siv = new SingleImageView(instance, resOptionId,
					content, tourStoreId, instance, commitType, "", name,
					required, MyTools.photo_temp_storename,
					UserInfoUtils.getUser_name());
			ll_content_item = siv;
			break;
		case 4:

			// The audio view additionally gets the progress layout and the scroll view found in
			// initUI.
			MediaView mediaview = new MediaView(instance, resOptionId, content,
					tourStoreId, instance, commitType, voicePbLl, scrollView1,
					"", name, required, MyTools.photo_temp_storename,
					UserInfoUtils.getUser_name());
			ll_content_item = mediaview;
			mediaView = mediaview;
			break;

		case 15:
			// The location view is given the store address passed in by the intent.
			LocationButtonView locationbuttonview = new LocationButtonView(
					instance, resOptionId, content, name, required,
					store_address);
			ll_content_item = locationbuttonview;
			break;
		default:
			break;
		}

		return ll_content_item;

	}

	/**
	 * Every step change goes through this pair: reload the children for curOptionIndex from the
	 * database, then rebuild the screen.
	 */
	private void refreshDataAndView() {
		getSonOptionList();
		initData();
	}

	@Override
	protected void initUI() {
		leftOfTitle = (LinearLayout) findViewById(R.id.ll_nav_leftt);
		step_count_tview = (TextView) findViewById(R.id.tv_stepname);
		btn_pre = (TextView) findViewById(R.id.btn_pree);
		btn_next = (TextView) findViewById(R.id.btn_nextt);

		// When the intent carries no contentParams, the params kept in MyTools.params_temp from an
		// earlier launch are reused; params_temp must already be set in that case.
		contentParams = (EditOptionContentParams) getIntent()
				.getSerializableExtra("contentParams");
		option_name = getIntent().getStringExtra("option_name");
		store_address = getIntent().getStringExtra("store_address");

		if (contentParams != null) {
			MyTools.params_temp = contentParams;
		}
		optionList = MyTools.params_temp.getOptionList();
		storeName = MyTools.params_temp.getStoreName();
		MyTools.photo_temp_storename = storeName;
		// The stored step index is the default; a matching option_name below overrides it.
		curOptionIndex = MyTools.params_temp.getCurOptionIndex();
		indexCount = optionList.size();
		// 获取定位信息
		longlat = getIntent().getStringExtra("longlat");
		locationAddress = getIntent().getStringExtra("location");

		if (!MyTools.isNullOrEmpty(longlat)) {
			MyTools.longlat_temp = longlat;
		}

		if (!MyTools.isNullOrEmpty(locationAddress)) {
			MyTools.address_temp = locationAddress;
		}
		// The first option whose name equals option_name becomes the current step; e.g. a match at
		// list position 2 gives curOptionIndex 3.
		if (!MyTools.isNullOrEmpty(option_name)) {
			for (int i = 0; i < optionList.size(); i++) {
				String name = optionList.get(i).getName();
				if (option_name.equals(name)) {
					curOptionIndex = i + 1;
					break;
				}

			}
		}
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		voicePbLl = (LinearLayout) findViewById(R.id.voicePbLl);
		btn_pre.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		leftOfTitle.setOnClickListener(this);
		// The bottom bar shows the moment the screen opened, formatted as month-day hour:minute.
		tv_StoreTime.setText(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
		tv_StoreName.setText(storeName);
		// 在这里添加步骤view
		mTopChechBoxList = new ArrayList<CheckBox>();
		mStep_Linearlayout = (LinearLayout) this
				.findViewById(R.id.beginvisitestoreactivity_visitestoresteps);
		// One box per step, numbered 1..indexCount, each in a weighted wrapper so the boxes share
		// the row equally; the box for curOptionIndex starts checked.
		for (int index = 0; index < indexCount; index++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1));
			ll.setGravity(Gravity.CENTER);

			// 创建步骤按钮
			CheckBox stepView = new CheckBox(this);
			stepView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Each box is a 28 dp square converted to pixels for this screen.
			int wight = dipToPx(this, 28);
			int height = dipToPx(this, 28);
			stepView.setLayoutParams(new LayoutParams(wight, height));
			stepView.setGravity(Gravity.CENTER);
			stepView.setText((index + 1) + "");
			stepView.setTextSize(20);
			stepView.setTextColor(getResources().getColor(R.color.white));
			stepView.setBackgroundResource(R.drawable.beginvisitestoreactivity_stepitembg);
			if (index == curOptionIndex - 1) {
				stepView.setChecked(true);
			}
			mTopChechBoxList.add(stepView);
			ll.addView(stepView);
			mStep_Linearlayout.addView(ll);

			// The tag holds the 1-based step number that the click handler reads back.
			stepView.setTag(index + 1);
			stepView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Clicking a box saves the current step's fields and jumps to that step; the
					// boxes are rechecked at once, before the background save has finished.
					newSaveOptionData((Integer) view.getTag());
					for (int i = 0; i < mTopChechBoxList.size(); i++) {
						if (i + 1 == (Integer) view.getTag()) {
							mTopChechBoxList.get(i).setChecked(true);
						} else {
							mTopChechBoxList.get(i).setChecked(false);
						}
					}
				}
			});

		}
		// With no steps there is nothing to show, so the screen goes straight to
		// ScanTourStoreActivity with the stored visit-store id.
		if (indexCount > 0) {
			refreshDataAndView();
		} else {
			tourStoreId = MyTools.params_temp.getCurTourStoreId();
			go2EditTourStoreWorkFlowActivity();
		}
	}

	// 获取提交的数据
	private boolean getCommitMap() {
		// Builds a fresh itemJsonContentList from every content-area child whose tag is a positive
		// type code, reading the option id from the inner widget's tag and the value from its
		// displayed text; a child with a null tag counts as type -1 and is skipped.
		boolean result = true;
		//获取编辑框的值，封装到对应的项值当中
		itemJsonContentList = new ArrayList<ItemJsonContent>();
		for (int i = 0; i < view_workflow_content.getChildCount(); i++) {
			LinearLayout itemView = (LinearLayout) view_workflow_content
					.getChildAt(i);
			int viewType = -1;
			if (itemView.getTag() != null)
				viewType = (Integer) itemView.getTag();

			Loger.i(" /**控件类型  */ : ", viewType + "");
			if (viewType > 0) {
				String itemContentId = "";
				String itemContentValue = "";
				//按控件类型取出各项的ID和值，放到列表里面去
				switch (viewType) {
				case 2: // 文本
					EditText et_textbox = (EditText) itemView
							.findViewById(R.id.et_content);
					itemContentId = (String) et_textbox.getTag();
					
					itemContentValue = et_textbox.getText().toString();
					break;
				case 7: // 数字
					EditText number_content = (EditText) itemView
							.findViewById(R.id.number_content);
					itemContentId = (String) number_content.getTag();
					// Number and money text is passed through MyUtils.getCorrectIntNumber before
					// it is stored.
					itemContentValue = MyUtils
							.getCorrectIntNumber(number_content.getText()
									.toString());
					break;
				case 11: // 金额
					EditText et_moneybox = (EditText) itemView
							.findViewById(R.id.money_content);
					itemContentId = (String) et_moneybox.getTag();
					itemContentValue = MyUtils
							.getCorrectIntNumber(et_moneybox.getText()
									.toString());
					break;
				case 3: // 文本域
					TextView edit_content = (TextView) itemView
							.findViewById(R.id.edit_content);
					itemContentId = (String) edit_content.getTag();
					itemContentValue = edit_content.getText().toString();
					// Text-area text is parsed with Html.fromHtml and turned back into a string,
					// so any HTML markup is reduced to its plain text.
					itemContentValue = "" + Html.fromHtml(itemContentValue);
					break;
				case 1: // 单选按钮
					TextView rg_hint_text = (TextView) itemView
							.findViewById(R.id.rg_hint_text);
					// For the choice fields (1, 9, 10) the id is the hint text's tag and the value
					// is whatever that hint text currently shows.
					itemContentId = (String) rg_hint_text.getTag();

					itemContentValue = rg_hint_text.getText().toString();
					break;
				case 9: // 单选
					TextView single_hint_text = (TextView) itemView
							.findViewById(R.id.rg_hint_text);
					itemContentId = (String) single_hint_text.getTag();
					itemContentValue = single_hint_text.getText().toString();
					break;
				case 10: // 复选
					TextView multi_hint_text = (TextView) itemView
							.findViewById(R.id.rg_hint_text);
					itemContentId = (String) multi_hint_text.getTag();
					itemContentValue = multi_hint_text.getText().toString();
					break;
				case 5: // 日期
					TextView datePicker = (TextView) itemView
							.findViewById(R.id.data_content);
					itemContentId = (String) datePicker.getTag();
					itemContentValue = datePicker.getText().toString();

					break;
				case 16: // 月份
					TextView datePicker_month = (TextView) itemView
							.findViewById(R.id.data_content_month);
					itemContentId = (String) datePicker_month.getTag();
					itemContentValue = datePicker_month.getText().toString();

					break;
				case 12: // 多图
					// Image and audio fields add an entry with empty id and value; an empty id
					// never matches an option id in getContentValueFromItemJsonContentList, so a
					// multi-image option passed through the form save is stored with content "".
					itemContentId = "";
					itemContentValue = "";
					break;
				case 6: // 单图
					itemContentId = "";
					itemContentValue = "";
					break;
				case 4: // 语音
					itemContentId = "";
					itemContentValue = "";
					break;
				case 15: // 定位
					TextView location_content_address = (TextView) itemView
							.findViewById(R.id.location_content_address);
					itemContentId = (String) location_content_address.getTag();
					// The location address is trimmed before saving.
					itemContentValue = location_content_address.getText()
							.toString().trim();
					break;

				default:
					break;
				}

				ItemJsonContent itemContentObj = new ItemJsonContent(
						itemContentId, itemContentValue);
				itemJsonContentList.add(itemContentObj);

			}
		}

		return result;
	}

	/**
	 * The title's left action opens ScanTourStoreActivity without saving this step.
	 */
	@Override
	public void leftOnclickEvent() {
		go2EditTourStoreWorkFlowActivity();

	}

	/**
	 * The title's right action, set up by init in initData, saves with operation 2, which leaves
	 * the form after the save.
	 */
	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		saveOptionData(2);

	}

	/**
	 * Handles photo capture (request 0), picture picking (request 2), a returned picture
	 * directory, the text-area editor and the location picker. Photo data is written in background
	 * tasks and the image fields are rebuilt in postResult; text and location results only update
	 * the matching field on screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.v("sss1", requestCode + " " + resultCode);
		// Requests 0 and 2 are ignored when the user cancelled.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0: // 拍照返回
				Log.v("sss1", "照相返回");
				MyAsyncTask task = new MyAsyncTask(new MyResponser() {

					@Override
					public Parameters preGetDatas() {
						return null;
					}

					@Override
					public void postResult(Object result) {
						refreshImageView();
					}

					@Override
					public Object getInfoData(Parameters parameters) {
						// Compresses the captured temp bitmap into Constants.photoDir using screen
						// density, the current HH:mm time, the user name and the store name; the
						// resulting path is then read from MyUtils.compress2Path and linked to the
						// clicked option.
						MyUtils.compressTempBitmap2PhotoDir(
								Constants.photoDir,
								BeginVisiteStoreActivity.this, Getmidu(),
								MyTools.getDate("HH:mm"),
								UserInfoUtils.getUser_name(), storeName);
						
						saveCurPhotoResult(MyUtils.compress2Path);
						return null;
					}

				});
				WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(
						task);
				wrTask.get().execute();

				break;

			case 2: // 选图返回
				// data must be non-null here; the selected paths are read on the UI thread and
				// saved in the background.
				ArrayList<String> resultList = data
						.getStringArrayListExtra("resultList");
				MyAsyncTask pathTask = new MyAsyncTask(new MyResponser() {

					@Override
					public Parameters preGetDatas() {
						return null;
					}

					@Override
					public void postResult(Object result) {
						refreshImageView();
					}

					@Override
					public Object getInfoData(Parameters parameters) {
						MyUtils.compressTempBitmap2PhotoDir(Constants.photoDir);
						String[] pathResults = resultList.toArray(new String[0]);
						saveCurPhotoResult(pathResults);
						return null;
					}

				});
				WeakReference<MyAsyncTask> wrPathTask = new WeakReference<MyAsyncTask>(
						pathTask);
				wrPathTask.get().execute();

				break;
			}
		}

		// 返回图片目录时，逐个保存目录下的图片
		if (requestCode == 123567 && resultCode == 765321 && data != null) {
			// Runs on the UI thread: each file directly inside the returned directory is linked to
			// the current media option, and the image fields are redrawn once at the end; a null
			// directory or a failed listing does nothing.
			File files = (File) data.getSerializableExtra("file");

			if (files != null && files.listFiles() != null) {

				File file1[] = files.listFiles();
				for (File file : file1) {

					Log.v("sss1", "路径下的图片路径是:" + file.getPath());
					saveCurPhotoResult(file.getPath());
				}

				refreshImageView();

			}
		}
		
		//文本域输入法的返回值，并刷新
		if (requestCode == TextFieldView.TEXTFLAG && resultCode == TextFieldView.TEXTFLAG && data != null) {
			String ct_content = data.getStringExtra("content");
			String itemname = data.getStringExtra("itemname");
			String required = data.getStringExtra("required");
			refreshTextView(ct_content,itemname,required);
			
		}
		
		//定位按钮的返回值进行刷新
		if (requestCode == 55 && resultCode == 55 && data != null) {
			// An empty required value means refreshTextView changes no text area's background
			// colour.
			String required = "";
			String itemname = data.getStringExtra("itemname");
			String contents = data.getStringExtra("address");
			refreshTextView(contents,itemname,required);
			
		}		

		// The superclass still receives every result after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by the image views after a picture is removed; rebuilds the image and audio fields so
	 * the grids and required colours match.
	 */
	@Override
	public void deleteCallback() {
		refreshImageView();
	}

	/**
	 * Long clicks need no handling in this screen.
	 */
	@Override
	public void longClickCallback(boolean longClick) {

	}

	/**
	 * A media field reports its option id before capture or picking; the id goes both here and
	 * into MyTools.Option_main_ID_temp, which saveCurPhotoResult uses as the target option.
	 */
	@Override
	public void clickCallback(String optionId) {
		mediaResOptionId = optionId;
		MyTools.Option_main_ID_temp = optionId;

		initCurOptionTypeAndNameBySonOptionList();

	}

	// 保存当前步骤的数据并跳转到指定步骤
	private void newSaveOptionData(int saveNum) {
		// Field values must be collected before newSave2GreenDao starts, because its task reads
		// itemJsonContentList.
		boolean is_completed = getCommitMap();
		if (is_completed) {
			// 保存数据
			newSave2GreenDao(saveNum);
		} else {
			ToastUtils.showInCenter(instance, "请输入2-140个文字~");
		}
	}

	// 保存数据后跳转到指定步骤
	private void newSave2GreenDao(final int currentStep) {
		// Shows a non-cancellable loading dialog, upserts one message row per child option of the
		// current step in a background task, then in postResult jumps to currentStep (1-based) and
		// redraws.
		dialog = dialogUtils.showSquareLoadingDialog("请稍等");
		dialog.setCancelable(false);
		task = new MyAsyncTask(new MyResponser() {

			@Override
			public Parameters preGetDatas() {
				return null;
			}

			@Override
			public void postResult(Object result) {

				// 设置上一步按钮是否可见
				if (currentStep == 1) {
					btn_pre.setVisibility(View.GONE);

				} else {
					btn_pre.setVisibility(View.VISIBLE);
				}
				curOptionIndex = currentStep;
				refreshDataAndView();
				if (task != null) {
					task.cancel(true);
				}

			}

			@SuppressWarnings("deprecation")
			@Override
			public Object getInfoData(Parameters parameters) {
				dialog.cancel();
				tb_VisitStore_MessageDao messageDao = DemoApplication
						.getInstance().daoSession.getTb_VisitStore_MessageDao();

				// The upserts below run between beginTransaction and endTransaction on the
				// application's shared database and are committed together.
				DemoApplication.getInstance().db.beginTransaction();

				if (sonOptionList != null && sonOptionList.size() > 0) {
					for (int i = 0; i < sonOptionList.size(); i++) {
						// Audio (4) and single-image (6) options are skipped; their rows are
						// written by saveCurPhotoResult.
						if (sonOptionList.get(i).getOption_type() != 4
								&& sonOptionList.get(i).getOption_type() != 6) {
							// A row is matched on option id, visit-store id, seller id and creator
							// id, so each user keeps one answer per option per visit.
							QueryBuilder<tb_VisitStore_Message> messageQB = messageDao
									.queryBuilder()
									.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(sonOptionList
											.get(i).getOption_id()))
									.where(tb_VisitStore_MessageDao.Properties.Visitstore_id
											.eq(tourStoreId))
									.where(tb_VisitStore_MessageDao.Properties.Seller_id
											.eq(UserInfoUtils.getSeller_id()))
									.where(tb_VisitStore_MessageDao.Properties.Createuid
											.eq(UserInfoUtils.getUser_id()));
							String contentValue = "";
							// A failed lookup leaves the value "" and the loop goes on; the same
							// lookup in save2GreenDao has no try/catch.
							try {
								contentValue = getContentValueFromItemJsonContentList(sonOptionList
										.get(i).getOption_id() + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// An existing row gets the new content, status 2 and modifier data;
							// when several rows match, only the first one listed is updated.
							if (messageQB.buildCount().count() > 0) {
								tb_VisitStore_Message message = messageQB.list()
										.get(0);
								message.setStatus(2);
								message.setContent(contentValue);
								message.setModifydate(new Date());
								message.setModifyuid(UserInfoUtils.getUser_id());
								messageDao.insertOrReplace(message);
							} else {
								// New rows get ids parsed from the seller id, visit-store id and
								// option id strings; a non-numeric string throws
								// NumberFormatException here.
								tb_VisitStore_Message message = new tb_VisitStore_Message(
										null, Integer.valueOf(UserInfoUtils
												.getSeller_id()), Integer
												.valueOf(tourStoreId),
										Integer.parseInt(sonOptionList.get(i)
												.getOption_id()),
										sonOptionList.get(i).getOption_type(),
										sonOptionList.get(i).getOption_name(),
										contentValue,
										longlat,
										locationAddress,
										new Date(), UserInfoUtils.getUser_id(),
										UserInfoUtils.getUser_id(), new Date(),
										0, 0, 0);
								message.setStatus(2);
								messageDao.insert(message);
							}
							// The visit record is set to status 2 once per saved option.
							LocalDataStatusUtil.setTb_VisitStore_Status(
									tourStoreId, 2);
						}
					}
				}
				DemoApplication.getInstance().db.setTransactionSuccessful();
				DemoApplication.getInstance().db.endTransaction();

				return null;
			}

		});
		WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(task);
		wrTask.get().execute();
		task =null;
	}

	/**
	 * operation 0 = previous, 1 = next, 2 = finish; values are collected first, then save2GreenDao
	 * stores them and moves.
	 */
	private void saveOptionData(final int operation) {
		boolean is_completed = getCommitMap();
		if (is_completed) {
			// 保存数据
			save2GreenDao(operation);
		} else {
			ToastUtils.showInCenter(instance, "请输入2-140个文字~");
		}
	}

	/**
	 * Same save as newSave2GreenDao, but the move afterwards is relative to curOptionIndex and
	 * chosen by operation, and the loading dialog is closed in postResult.
	 */
	private void save2GreenDao(final int operation) {

		dialog = dialogUtils.showSquareLoadingDialog("请稍等");
		dialog.setCancelable(false);
		task = new MyAsyncTask(new MyResponser() {

			@Override
			public Parameters preGetDatas() {
				return null;
			}

			@Override
			public void postResult(Object result) {
				// 0 steps back unless already at step 1, where it only hides prev; 1 steps
				// forward, or leaves on the last step; 2 always leaves. Example: indexCount 4 and
				// curOptionIndex 4 with operation 1 opens ScanTourStoreActivity.
				switch (operation) {
				case 0: // 上一步
					if (curOptionIndex > 1) {
						btn_pre.setVisibility(View.VISIBLE);
						curOptionIndex--;
						refreshDataAndView();
						dialog.cancel();
					} else {
						curOptionIndex = 1;
						btn_pre.setVisibility(View.GONE);
					}
					break;

				case 1: // 下一步
					if (curOptionIndex < indexCount) {
						curOptionIndex++;
						if (curOptionIndex > 1) {
							btn_pre.setVisibility(View.VISIBLE);
						}
						refreshDataAndView();
						dialog.cancel();
					} else {
						dialog.cancel();
						go2EditTourStoreWorkFlowActivity();
					}
					break;

				case 2: // 完成
					go2EditTourStoreWorkFlowActivity();

					dialog.cancel();
					break;
				}
				// The step boxes are realigned to curOptionIndex after the move; e.g.
				// curOptionIndex 3 checks box index 2 only.
				for (int i = 0; i < mTopChechBoxList.size(); i++) {
					if (i + 1 == curOptionIndex) {
						mTopChechBoxList.get(i).setChecked(true);
					} else {
						mTopChechBoxList.get(i).setChecked(false);
					}
				}
				if (task != null) {
					task.cancel(true);
				}

			}

			@SuppressWarnings("deprecation")
			@Override
			public Object getInfoData(Parameters parameters) {
				tb_VisitStore_MessageDao messageDao = DemoApplication
						.getInstance().daoSession.getTb_VisitStore_MessageDao();

				DemoApplication.getInstance().db.beginTransaction();

				if (sonOptionList != null && sonOptionList.size() > 0) {
					for (int i = 0; i < sonOptionList.size(); i++) {
						if (sonOptionList.get(i).getOption_type() != 4
								&& sonOptionList.get(i).getOption_type() != 6) {
							QueryBuilder<tb_VisitStore_Message> messageQB = messageDao
									.queryBuilder()
									.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(sonOptionList
											.get(i).getOption_id()))
									.where(tb_VisitStore_MessageDao.Properties.Visitstore_id
											.eq(tourStoreId))
									.where(tb_VisitStore_MessageDao.Properties.Seller_id
											.eq(UserInfoUtils.getSeller_id()))
									.where(tb_VisitStore_MessageDao.Properties.Createuid
											.eq(UserInfoUtils.getUser_id()));
							// The value comes from the list built by getCommitMap just before this
							// task started.
							String contentValue = getContentValueFromItemJsonContentList(sonOptionList
									.get(i).getOption_id() + "");
							if (messageQB.buildCount().count() > 0) {
								tb_VisitStore_Message message = messageQB.list()
										.get(0);
								message.setStatus(2);
								message.setContent(contentValue);
								message.setModifydate(new Date());
								message.setModifyuid(UserInfoUtils.getUser_id());
								messageDao.insertOrReplace(message);
							} else {
								tb_VisitStore_Message message = new tb_VisitStore_Message(
										null, Integer.valueOf(UserInfoUtils
												.getSeller_id()), Integer
												.valueOf(tourStoreId),
										Integer.parseInt(sonOptionList.get(i)
												.getOption_id()),
										sonOptionList.get(i).getOption_type(),
										sonOptionList.get(i).getOption_name(),
										contentValue,
										longlat,
										locationAddress,
										new Date(), UserInfoUtils.getUser_id(),
										UserInfoUtils.getUser_id(), new Date(),
										0, 0, 0);
								message.setStatus(2);
								messageDao.insert(message);
							}
							LocalDataStatusUtil.setTb_VisitStore_Status(
									tourStoreId, 2);
						}
					}
				}
				DemoApplication.getInstance().db.setTransactionSuccessful();
				DemoApplication.getInstance().db.endTransaction();

				return null;
			}

		});
		WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(task);
		wrTask.get().execute();
		task =null;
	}

	/**
	 * Puts a returned value into the text area (3) or location field (15) whose name label, with
	 * the "(必填)" marker removed, equals itemname.
	 */
	private void refreshTextView(String content,String itemname,String required) {
		//遍历所有view，只处理文本域和定位控件
				for (int i = 0; i < view_workflow_content.getChildCount(); i++) {
					LinearLayout itemView = (LinearLayout) view_workflow_content
							.getChildAt(i);
					int viewType = -1;
					if (itemView.getTag() != null)
						viewType = (Integer) itemView.getTag();

					if (viewType > 0) {

						switch (viewType) {

						case 3:
							/************************************** 文本域 *************************/
							TextFieldView fieldView = (TextFieldView) itemView;
							TextView edit_content = (TextView) fieldView.findViewById(R.id.edit_content);
							TextView item_name = (TextView) fieldView.findViewById(R.id.content_name);
							String name = item_name.getText().toString().replace("(必填)", "");
		
							if (itemname.equals(name.trim())) {
								// An empty returned value clears the matched text area.
								if(!MyTools.isNullOrEmpty(content)){
									edit_content.setText(content);
								}else{
									edit_content.setText("");
								}
								
							}
							// This check runs for every text area, not only the matched one:
							// required "1" paints it white when it holds text and with the
							// required colour when empty, "0" paints it white, and any other value
							// leaves it unchanged.
							if (!MyTools.isNullOrEmpty(required)) {
								if (required.equals("1")) {

									if (!MyTools.isNullOrEmpty(edit_content
											.getText().toString().trim())) {
										fieldView.setBackgroundColor(getResources()
												.getColor(R.color.white));
									} else {
										fieldView.setBackgroundColor(getResources()
												.getColor(R.color.wxj_bitian_red));
									}
								} else if (required.equals("0")) {
									fieldView.setBackgroundColor(getResources()
											.getColor(R.color.white));
								}
							}
							break;	
							
						case 15:
							/************************************** 定位 *************************/
							LocationButtonView buttonView = (LocationButtonView) itemView;
							TextView location_content_address = (TextView) buttonView
									.findViewById(R.id.location_content_address);
							TextView location_content_name = (TextView) buttonView
									.findViewById(R.id.location_content_name);
							String locationName = location_content_name.getText().toString().replace("(必填)", "");
		
							// The location name is compared without trimming, unlike the text-area
							// name, and empty content leaves the current address in place.
							if (itemname.equals(locationName)) {
							if(!MyTools.isNullOrEmpty(content)){
								location_content_address.setText(content);
							}
							}
							break;				
						
						}
					}
				}

	}

	/**
	 * For each multi-image (12), single-image (6) and audio (4) field, installs a fresh
	 * ImageGVAdapter for that field's option and this visit, shows the grid only when the adapter
	 * holds more than one item, and resets the required colour.
	 */
	private void refreshImageView() {
		for (int i = 0; i < view_workflow_content.getChildCount(); i++) {
			itemView = (LinearLayout) view_workflow_content
					.getChildAt(i);
			int viewType = -1;
			if (itemView.getTag() != null){
				viewType = (Integer) itemView.getTag();
			}

			if (viewType > 0) {

				switch (viewType) {
				case 12:
					/************************************** 多图 *************************/

					AddImagesFromSdOrCameraView addImagesView = (AddImagesFromSdOrCameraView) itemView;
					MyGridView gv4images = (MyGridView) itemView
							.findViewById(R.id.gv_for_image);
					addImagesView.adapter = new ImageGVAdapter(
							instance, addImagesView.resOptionId, false,
							tourStoreId, instance, commitType, "");
					
					gv4images.setAdapter(addImagesView.adapter);
					addImagesView.adapter.notifyDataSetChanged();
					addImagesView.showViews();
					// A count above 1 is the filled test here; e.g. a count of 1 hides the grid,
					// and for a required field paints the background with the required colour.
					if (addImagesView.adapter.getCount() > 1) {

						gv4images.setVisibility(View.VISIBLE);

					} else {
						gv4images.setVisibility(View.GONE);
					}
					if (addImagesView.getRequired() != null) {
						if (addImagesView.getRequired() == 0) {
							addImagesView.setBackgroundColor(getResources().getColor(R.color.white));
						} else if (addImagesView.getRequired() == 1) {

							if (addImagesView.adapter
									.getCount() > 1) {
								addImagesView.setBackgroundColor(getResources()
										.getColor(R.color.white));
							} else {
								addImagesView.setBackgroundColor(getResources()
										.getColor(R.color.wxj_bitian_red));
							}
						}
					}

					break;
				case 6:
					/************************************** 单图 *************************/
					SingleImageView singleImageView = (SingleImageView) itemView;
					MyGridView gv_for_image = (MyGridView) itemView
							.findViewById(R.id.gv_for_image);
					singleImageView.adapter = new ImageGVAdapter(
							instance, singleImageView.resOptionId, false,
							tourStoreId, instance, commitType, "");
					gv_for_image.setAdapter(singleImageView.adapter);
					singleImageView.adapter.notifyDataSetChanged();
					singleImageView.showViews();
					if (singleImageView.adapter.getCount() > 1) {

						gv_for_image.setVisibility(View.VISIBLE);

					} else {

						gv_for_image.setVisibility(View.GONE);
					}
					if (singleImageView.getRequired() != null) {
						if (singleImageView.getRequired() == 0) {
							singleImageView.setBackgroundColor(getResources().getColor(R.color.white));
						} else if (singleImageView.getRequired() == 1) {

							if (singleImageView.adapter
									.getCount() > 1) {
								singleImageView.setBackgroundColor(getResources()
										.getColor(R.color.white));
							} else {
								singleImageView.setBackgroundColor(getResources()
										.getColor(R.color.wxj_bitian_red));
							}
						}
					}

					break;
					
				case 4:
					/************************************** 音频 *************************/
					
					MediaView mediaView = (MediaView) itemView;
					

					MyGridView gv_for_media = (MyGridView) itemView
							.findViewById(R.id.gv_for_image);
					RelativeLayout rl_play_record = (RelativeLayout) mediaView.findViewById(R.id.rl_play_record);

					mediaView.adapter = new ImageGVAdapter(
							instance, mediaView.optionId, false,
							tourStoreId, instance, commitType, "");
					gv_for_media.setAdapter(mediaView.adapter);
					mediaView.adapter.notifyDataSetChanged();
					mediaView.showViews();
					if (mediaView.adapter.getCount() > 1) {

						gv_for_media.setVisibility(View.VISIBLE);

					} else {

						gv_for_media.setVisibility(View.GONE);
					}
					if (mediaView.getRequired() != null) {
						if (mediaView.getRequired() == 0) {
							mediaView.setBackgroundColor(getResources().getColor(R.color.white));
						} else if (mediaView.getRequired() == 1) {

							// Audio counts as filled when its grid holds more than one item or the
							// playback layout is visible.
							if (mediaView.adapter
									.getCount() > 1
									|| rl_play_record
											.getVisibility() == View.VISIBLE) {
								mediaView.setBackgroundColor(getResources()
										.getColor(R.color.white));
							} else {
								mediaView.setBackgroundColor(getResources()
										.getColor(R.color.wxj_bitian_red));
							}
						}
					}

					break;		
					
					
				default:
					break;
				}
			}
		}

	}

	/**
	 * Returns the value of the last entry whose id equals flow_id, or "" when none does; flow_id
	 * must be non-null, and getCommitMap must have built the list first.
	 */
	private String getContentValueFromItemJsonContentList(String flow_id) {
		String contentValue = "";
		for (ItemJsonContent itemContent : itemJsonContentList) {
			if (flow_id.equals(itemContent.getId())) {
				contentValue = itemContent.getValue();
			}
		}
		return contentValue;
	}

	/**
	 * Loads the current step: reads the visit-store id, takes optionList[curOptionIndex - 1],
	 * shows its name, and queries that option's children.
	 */
	private void getSonOptionList() {

		tourStoreId = MyTools.params_temp.getCurTourStoreId();

		firstOptionId = optionList.get(curOptionIndex - 1).getId() + "";
		firstOptionName = optionList.get(curOptionIndex - 1).getName();
		idxTitle = curOptionIndex + "/" + indexCount;
		step_count_tview.setText(firstOptionName);

		DemoApplication.getInstance().db.beginTransaction();
		// Putting the visit and creator filters in the LEFT JOIN's ON clause keeps unanswered
		// options in the result, with null message id and content.
		String sql = "select O._id as option_id, O.name as option_name, O.REQUIRED, O.type as option_type, O.`order` as option_order, O.seller_id, "
				+ "M._id AS id, M.content, M.visitstore_id FROM TB__OPTION AS O LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id "
				+ "AND M.visitstore_id = ?"
				+ " AND M.createuid = ?"
				+ " WHERE O.parent_id = ?"
				+ " AND O.seller_id = ?"
				+ " ORDER BY O.`ORDER` ASC";
		// Bind values follow the four placeholders in order: visit-store id, user id, parent
		// option id, seller id.
		String[] sqlArgs = new String[] { String.valueOf(tourStoreId),
				String.valueOf(UserInfoUtils.getUser_id()),
				String.valueOf(firstOptionId),
				String.valueOf(UserInfoUtils.getSeller_id()) };
		System.out.println("sql : " + sql);
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, sqlArgs);
		// With a null cursor the previous sonOptionList stays in place.
		if (cursor != null) {
			sonOptionList = new ArrayList<SonOptionAndContent>();
			while (cursor.moveToNext()) {
				SonOptionAndContent sonOption = new SonOptionAndContent();

				sonOption.setOption_id(cursor.getString(cursor
						.getColumnIndex("option_id")));
				sonOption.setOption_name(cursor.getString(cursor
						.getColumnIndex("option_name")));
				sonOption.setOption_type(cursor.getInt(cursor
						.getColumnIndex("option_type")));
				sonOption.setOption_order(cursor.getInt(cursor
						.getColumnIndex("option_order")));
				sonOption.setSeller_id(cursor.getInt(cursor
						.getColumnIndex("SELLER_ID")));
				sonOption.setMessage_id(cursor.getString(cursor
						.getColumnIndex("id")));

				sonOption.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
				sonOption.setTourstore_id(cursor.getString(cursor
						.getColumnIndex("VISITSTORE_ID")));
				sonOption.setRequired(cursor.getInt(cursor
						.getColumnIndex("REQUIRED")));

				sonOptionList.add(sonOption);

			}
			cursor.close();
		}
		DemoApplication.getInstance().db.setTransactionSuccessful();
		DemoApplication.getInstance().db.endTransaction();
	}

	@Override
	public void onClick(View v) {
		// Nav-left closes without saving; prev and next both save before moving.
		switch (v.getId()) {
		case R.id.ll_nav_leftt:
			finish();
			break;
		case R.id.btn_pree:
			saveOptionData(0);
			break;
		case R.id.btn_nextt:
			saveOptionData(1);
			break;
		}
	}

	/**
	 * Opens ScanTourStoreActivity in offline mode with the visit-store id, the user id and the
	 * incoming isContact flag, and finishes this activity.
	 */
	private void go2EditTourStoreWorkFlowActivity() {
		Log.e("流程进入tourStoreId", tourStoreId);
		Intent intent = new Intent();
		intent.putExtra("tourStoreId", tourStoreId);
		intent.putExtra("user_id", UserInfoUtils.getUser_id() + "");
		intent.putExtra("offline", true);
		intent.putExtra("isContact", getIntent().getBooleanExtra("isContact",false));
		intent.setClass(this, ScanTourStoreActivity.class);
		finish();
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touched view must be a TextView; its text colour changes on press and release, and
		// returning false lets the normal click handling go on.
		TextView tv = (TextView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tv.setTextColor(getResources().getColor(R.color.bottom_tab_no_selected));
			break;
		case MotionEvent.ACTION_UP:
			tv.setTextColor(getResources().getColor(R.color.bottom_tab_selected));
			break;
		}
		return false;
	}

	/**
	 * Finds or creates this visit's message row for MyTools.Option_main_ID_temp, sets status 2,
	 * and links each given path to it through saveImagePath; it is called from background tasks
	 * and from the UI thread.
	 */
	private void saveCurPhotoResult(String...msgResourcePath) {
		tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance().daoSession
				.getTb_VisitStore_MessageDao();
		tb_Message_SourceDao sourceDao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();

		// Unlike the form save, this lookup does not filter by seller or creator.
		QueryBuilder<tb_VisitStore_Message> messageQB = messageDao
				.queryBuilder()
				.where(tb_VisitStore_MessageDao.Properties.Option_id
						.eq(MyTools.Option_main_ID_temp))
				.where(tb_VisitStore_MessageDao.Properties.Visitstore_id
						.eq(tourStoreId));

		int messageId;
		if (messageQB.buildCount().count() > 0) {
			tb_VisitStore_Message message = messageQB.list().get(0);

			message.setStatus(2);

			message.setModifydate(new Date());

			message.setModifyuid(UserInfoUtils.getUser_id());
			// insertOrReplace and insert return the row id, narrowed to int for use as the source
			// rows' message id.
			messageId = (int) messageDao.insertOrReplace(message);

		} else {
			// A new row takes its type and name from the last clickCallback, location from
			// MyTools' shared values, and null content.
			tb_VisitStore_Message message = new tb_VisitStore_Message(null,
					Integer.valueOf(UserInfoUtils.getSeller_id()),
					Integer.valueOf(tourStoreId),
					Integer.valueOf(MyTools.Option_main_ID_temp),
					Integer.valueOf(mediaResOptionType), mediaResOptionName,
					null, MyTools.longlat_temp, MyTools.address_temp, new Date(),
					UserInfoUtils.getUser_id(), UserInfoUtils.getUser_id(),
					new Date(), 0, 0, 0);

			message.setStatus(2);

			messageId = (int) messageDao.insert(message);

		}
		LocalDataStatusUtil.setTb_VisitStore_Status(tourStoreId,
				2);

		// Both branches call saveImagePath once per path; an empty array links nothing.
		if (msgResourcePath.length == 1) {
			saveImagePath(msgResourcePath[0], sourceDao, messageId);
		} else {
			for (int i = 0; i < msgResourcePath.length; i++) {
				saveImagePath(msgResourcePath[i], sourceDao, messageId);
			}
		}
	}

	/**
	 * Adds a tb_Message_Source row with sign 1 for this message and path, unless an identical
	 * (message, sign 1, path) row already exists, so adding the same file twice stores it once.
	 */
	private void saveImagePath(String path, tb_Message_SourceDao sourceDao,
			int messageId) {
		QueryBuilder<tb_Message_Source> imageSourceQB = sourceDao
				.queryBuilder()
				.where(tb_Message_SourceDao.Properties.Message_id
						.eq(messageId))
				.where(tb_Message_SourceDao.Properties.Sign.eq(1))
				.where(tb_Message_SourceDao.Properties.Path.eq(path));
		if (imageSourceQB.buildCount().count() <= 0) {
			tb_Message_Source source = new tb_Message_Source(null, Integer
					.valueOf(messageId), Integer.valueOf(1), Integer.valueOf(1),
					path, new Date(), UserInfoUtils.getUser_id(),
					Integer.valueOf(0));

			sourceDao.insert(source);
		}
	}

	/**
	 * Copies the clicked option's type and name from sonOptionList into this activity and into
	 * MediaView's static fields; with no match the earlier values stay.
	 */
	private void initCurOptionTypeAndNameBySonOptionList() {
		for (SonOptionAndContent optionObj : sonOptionList) {
			if (mediaResOptionId.equals(optionObj.getOption_id())) {
				mediaResOptionType = optionObj.getOption_type();
				mediaResOptionName = optionObj.getOption_name();

				MediaView.mediaResOptionType = mediaResOptionType;
				MediaView.mediaResOptionName = mediaResOptionName;
			}
		}
	}

	/**
	 * Returns the display's density factor, e.g. 2.0 on a 320 dpi screen, since density is dpi /
	 * 160.
	 */
	private float Getmidu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
