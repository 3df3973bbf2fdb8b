/*
 * Runs a step-by-step form for one store visit. Each step is one parent option from the list
 * passed in the Intent, and its child options appear as input widgets filled with any content
 * already saved for them. initUI reads the parameters, then refreshDataAndView calls
 * getSonOptionList, a joined SQL query over the options and their saved messages, followed by
 * initData, which rebuilds the widget container from sonOptionList. The previous, next and finish
 * actions collect widget values with getCommitMap and store them through save2GreenDao; the task's
 * result step then moves the 1-based curOptionIndex or leaves for the workflow screen. Photo
 * results arrive through onActivityResult and are stored against the option that clickCallback
 * last recorded, so a widget click must come before its capture result.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.SonOptionAndContent;
import com.sysazo.tourstore.picker.DatePicker;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AddImagesFromSdOrCameraView;
import com.sysazo.tourstore.views.MediaView;
import com.sysazo.tourstore.views.MoneyEditView;
import com.sysazo.tourstore.views.MultiSelectionView;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

public class VisitStoreActivity extends BaseActivity implements MyBtnCallback,View.OnClickListener,View.OnTouchListener {

	
	private static final String TAG = "VisitStoreActivity : ";
	
	/**
	 * These injected views are used from initUI onward, which is why onCreate calls initUI only
	 * after setContentView.
	 */
	@InjectView(R.id.btn_pre)
	TextView btn_pre;
	@InjectView(R.id.btn_next)
	TextView btn_next;
	@InjectView(R.id.step_count_tview)
	TextView step_count_tview;        //1/5标签
	@InjectView(R.id.tv_storeName)  
	TextView tv_storeName;  

	/**
	 * Holds the notice block first, then one title header and one input widget for each child
	 * option of the current step; initData clears it at every step.
	 */
	private LinearLayout view_workflow_content;//布局容器
	private LinearLayout focusView;            //注意事项布局
	private RelativeLayout view; 

	/**
	 * Used both as the Context for inflating and building widgets and as the callback object
	 * handed to the image and media views.
	 */
	private VisitStoreActivity instance;
	
	/**
	 * Parent options from the Intent, one per step; the current step's option is read at index
	 * curOptionIndex - 1.
	 */
	private List<tb_Option> optionList;        //父选项集合
	private EditOptionContentParams contentParams; //封装进入子项页面需传递的数据
	private List<ItemJsonContent> itemJsonContentList;//封装控件内容
	
	/**
	 * Rebuilt by getSonOptionList at every step and null until the first query; the save task and
	 * clickCallback both look options up in it.
	 */
	private List<SonOptionAndContent> sonOptionList;//子项及对应控件内容集合
	private String firstOptionId;              //父选项ID
	private String firstOptionName;            //父选项名称
	private String idxTitle; 
	private String tourStoreId;
	private String storeName;
	

	private String longlat ;
	private String locationAddress ;
	private ScrollView scrollView1;
	private LinearLayout voicePbLl;
	/**
	 * Passed unchanged to every image and media view and to every grid adapter; nothing in this
	 * class changes it.
	 */
	private String commitType = "0";
	/**
	 * Gets one entry per widget built, made from the store id and the option id, for example store
	 * "12" and option "34" give "12_34".
	 */
	private List<String> commitResIds = new ArrayList<String>();  //提交图片集合
	private MediaView mediaView;   //多媒体终端
	
	/**
	 * 1-based step number, overwritten from the Intent parameters in initUI; it runs from 1 up to
	 * indexCount.
	 */
	private int curOptionIndex= 1;
	private int indexCount = 0;//父选项数量长度

	/**
	 * These three hold the option picked by clickCallback; saveCurPhotoResult parses
	 * mediaResOptionId as an int when it creates a new message, so it must hold a numeric id
	 * before a photo result is saved.
	 */
	private String mediaResOptionId = "";
	private int mediaResOptionType = 0;
	private String mediaResOptionName = "";
	
	
	//加载进度框
	DialogUtils dialogUtil;
	/**
	 * Holds the save task built in save2GreenDao so that its result step can cancel it.
	 */
	MyAsyncTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_visit_store, null);
		//全局输入框自适应
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(view);
		
		view_workflow_content = (LinearLayout) view.findViewById(R.id.view_workflow_content);
		
		// Must be set before initUI, because initData inflates views and builds widgets with this
		// reference.
		instance = this;
		initUI();

	}

	/**
	 * Redraws the current step from idxTitle, firstOptionName and sonOptionList, so it must run
	 * after getSonOptionList has set them.
	 */
	@Override
	public void initData() {

		step_count_tview.setText(idxTitle);
		//控制按钮按钮
		btn_next.setText(R.string.btn_text_next);
		// On the last step the next button reads as completed, for example step 5 of 5.
		if (curOptionIndex == indexCount) {
			btn_next.setText(R.string.btn_text_completed);
		}
		init(firstOptionName, "完成", true);
		//清空控件容器
		view_workflow_content.removeAllViews();
		//添加注意事项文字
		focusView = (LinearLayout) View.inflate(instance, R.layout.content_workflow_focus_point, null);
		view_workflow_content.addView(focusView);
		
		//布置顶部店面名称
		tv_storeName.setText(storeName);
		
		//布置控件容器
		addContentView();
		focusView.requestFocus();
	}
	
	/**
	 * Adds children in the query's order column order; each child adds two views, a header and
	 * then its widget.
	 */
	private void addContentView() {

		if (sonOptionList!=null && sonOptionList.size()>0) {
			for (int i=0; i<sonOptionList.size(); i++) {
				String itemTitle = sonOptionList.get(i).getOption_name();
				int itemType = sonOptionList.get(i).getOption_type();
				String itemId = sonOptionList.get(i).getOption_id();
				String content = sonOptionList.get(i).getContent();
				//图片和多媒体控件 ，传递message_id
				if (itemType==4 || itemType==6) {
					content = sonOptionList.get(i).getMessage_id();
				}
				LinearLayout view_item_head = (LinearLayout) View.inflate(instance, R.layout.content_workflow_text_item_title, null);
				TextView tv_item_title = (TextView)view_item_head.findViewById(R.id.tv_step_title_item_workflow);
				tv_item_title.setText(itemTitle);
				view_workflow_content.addView(view_item_head);
				
				View itemContentView = getItemContentView(itemType, itemId, content);
				view_workflow_content.addView(itemContentView);
			}
		}
	}
	
	/**
	 * 根据类型创建具体的控件选项
	 * @param type
	 * @param contentId
	 * @param content
	 * @return
	 */
	private View getItemContentView(int type, String contentId, String content) {
		
		// Key for this widget's resources, for example store "12" and option "34" give "12_34".
		String commitResId = tourStoreId+"_"+contentId;
		//将多媒体对应要提交的图片集合标示
		commitResIds.add(commitResId);
		// Gives widgets an empty string instead of missing content.
		if (StringUtil.isEmpty(content)) {
			content = "";
		}
		View view;
		// Any type not listed gets a plain empty LinearLayout; its tag is null, so getCommitMap
		// and refreshImageView skip it.
		switch (type) {
		case 9: //单选按钮(自定义)
			view = new SingleSelectionView(instance, contentId, content);
			break;
		case 10://多选按钮
			view = new MultiSelectionView(instance, contentId, content);
			break;
		case 1://单选按钮
			view = new RadioButtonView(instance, contentId, content);
			break;
		case 2://字符串输入框
			view = new StringEditView(instance, contentId, content);
			break;
		case 7://数字输入框
			view = new NumberEditView(instance, contentId, content);
			break;
		case 3://简述输入框
			view = new TextFieldView(instance, contentId, content);
			break;
		case 11://金额输入框
			view = new MoneyEditView(instance, contentId, content);
			break;
		case 5://时间输入框
			view = new MyDateView(instance, contentId, content);
			break;
		case 6://拍一张照/图片容器
			view = new SingleImageView(instance, contentId, content, tourStoreId, instance, commitType, "");
			break;
		case 4: //多媒体
			view = new MediaView(instance, contentId, content, tourStoreId, instance, commitType, voicePbLl, scrollView1, "");
			// Remembers the most recent media widget built.
			mediaView = (MediaView) view;
			break;
		case 12: //添加多张图片
			view = new AddImagesFromSdOrCameraView(instance, contentId, content, tourStoreId, instance, commitType, "");
			break;
		default:
			view = new LinearLayout(instance);
			break;
		}
		return view;
	}
	
	/**
	 * The query must come first, because initData reads the title, name and child list that it
	 * sets.
	 */
	private void refreshDataAndView() {

		getSonOptionList();
		initData();
	}
	

	/**
	 * Requires a serializable "contentParams" extra in the Intent; without it the calls on
	 * contentParams throw.
	 */
	@Override
	protected void initUI() {

		//入口页面接受数据
		contentParams = (EditOptionContentParams)getIntent().getSerializableExtra("contentParams");
		optionList = contentParams.getOptionList();
		storeName = contentParams.getStoreName();
		//获取控件容器定点数量
		curOptionIndex = contentParams.getCurOptionIndex();
		// The step count is the number of parent options, for example 5 options give steps 1 to 5.
		indexCount = optionList.size();
		longlat = "";
		locationAddress = "";
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		voicePbLl = (LinearLayout) findViewById(R.id.voicePbLl);

		btn_pre.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_pre.setOnTouchListener(this);
		btn_next.setOnTouchListener(this);
		
		// With no parent options no step is loaded; the screen stays empty and tourStoreId stays
		// unset.
		if (indexCount>0) {
			refreshDataAndView();
		}
		
	}
	
	/**
	 * 获取所有控件内容
	 * @return
	 */
	private boolean getCommitMap() {

		boolean result = true;
		// A fresh list on each call, so values from an earlier step never leak into this save.
		itemJsonContentList = new ArrayList<ItemJsonContent>();
		//获取所有控件容器
		for (int idx=0; idx<view_workflow_content.getChildCount(); idx++) {
			// The cast requires every child of the container to be a LinearLayout or a subclass of
			// it.
			LinearLayout itemView = (LinearLayout)view_workflow_content.getChildAt(idx);
			//类型
			int viewType = -1;
			// Children whose tag is null, such as the empty default layout, count as -1 and are
			// skipped; any tag set must be an Integer.
			if (itemView.getTag()!=null) {
				viewType = (Integer) itemView.getTag();
			}
			Loger.i(" /**控件类型  */ : ", ""+viewType);
			//控件类型值大于0，即表示为正常内容控件
			if (viewType>0) {
				// Each case reads the option id from the inner field's tag and the entered value
				// from its text.
				String itemContentId = "";
				String itemContentValue = "";
				//根据控件类型分别获取内容
				switch (viewType) {
				case 1://单选按钮
					TextView hint_text = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId = (String)hint_text.getTag();
					itemContentValue = hint_text.getText().toString();
					System.out.println(TAG+"itemContentValue : "+itemContentValue);
					break;
				case 2://字符串输入框
					EditText et_textbox = (EditText) itemView.findViewById(R.id.et_content);
					itemContentId = (String)et_textbox.getTag();
					itemContentValue = et_textbox.getText().toString();
					break;
				case 7://数字输入框
					EditText et_numberbox = (EditText) itemView.findViewById(R.id.et_content);
					itemContentId = (String)et_numberbox.getTag();
					itemContentValue = MyUtils.getCorrectIntNumber(et_numberbox.getText().toString());
					break;
				case 3://简述输入框
					EditText et_textfield = (EditText) itemView.findViewById(R.id.et_content_multi);
					itemContentId = (String)et_textfield.getTag();
					itemContentValue = et_textfield.getText().toString();
					// Html.fromHtml drops markup, for example "<b>ok</b>" becomes "ok".
					itemContentValue = ""+Html.fromHtml(itemContentValue); //过滤html标签
					break;
				case 11: //金额输入框
					EditText et_moneybox = (EditText) itemView.findViewById(R.id.et_content);
					itemContentId = (String)et_moneybox.getTag();
					itemContentValue = MyUtils.getCorrectIntNumber(et_moneybox.getText().toString());
					break;
				case 5://时间输入框
					DatePicker datePicker = (DatePicker) itemView.findViewById(R.id.long_date);
					itemContentId = (String)datePicker.getTag();
					itemContentValue = datePicker.getText().toString();
					break;
				case 10: //多选
					TextView multi_selection_text = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId = (String)multi_selection_text.getTag();
					itemContentValue = multi_selection_text.getText().toString();
					break;
				case 9: //单选按钮
					TextView hint_text2 = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId = (String)hint_text2.getTag();
					itemContentValue = hint_text2.getText().toString();
					break;
				case 4: //多媒体,图片控件，添加多张（不一定，所以这里没有具体获取值）
				case 6://拍一张照/图片容器
				// These types yield an empty value, so the filter below drops them; their data is
				// stored through saveCurPhotoResult instead.
				case 12: //添加多张图片
					itemContentId = "";
					itemContentValue = "";
					break;
				default:
					break;
				}
				//提交封装
				ItemJsonContent itemContentObj = new ItemJsonContent(
						itemContentId, itemContentValue);
				//过滤掉值为空的控件
				if (!StringUtil.isEmpty(itemContentValue)) {
					itemJsonContentList.add(itemContentObj);
				}
			}
		}

		return result;
	}
	
	/**
	 * Leaves for the workflow screen without saving the current step.
	 */
	@Override
	public void leftOnclickEvent() {

		go2EditTourStoreWorkFlowActivity();
	}
	/**
	 * Operation 2 saves the step and then always leaves for the workflow screen.
	 */
	@Override
	public void rightOnclickEvent() {

		super.rightOnclickEvent();
		//保存图文资料中操作数据
		saveOptionData(2);
	}


	/**
	 * A result code of 0 (cancelled) is ignored. Request 0 stores one newly compressed photo and
	 * request 2 stores a list of chosen paths; each does its file and database work in
	 * getInfoData, then rebuilds the grids and hides the dialog in postResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != 0) { // 取消选择或拍摄时不做处理
			dialogUtil = new DialogUtils(instance);
			switch (requestCode) {
			case 0://拍一张照片
				MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.MyResponser() {
					
					@Override
					public Parameters preGetDatas() {
						dialogUtil.showLoadingDialog("请稍后...");
						return null;
					}
					
					@Override
					public void postResult(Object result) {
						refreshImageView();
						dialogUtil.cancelLoadingDialog();
					}
					
					@Override
					public Object getInfoData(Parameters parameters) {
						MyUtils.compressTempBitmap2PhotoDir(Constants.photoDir);
						// The path saved is MyUtils.compress2Path as it stands after the
						// compression call above.
						saveCurPhotoResult(MyUtils.compress2Path);
						return null;
					}
				});
				
				WeakReference<MyAsyncTask> wrtask = new WeakReference<MyAsyncTask>(task);
				wrtask.get().execute();
				break;
			case 2:
				// When the result is not cancelled, request 2 requires a result Intent that
				// carries the "resultList" extra.
				final ArrayList<String> resultList = data.getStringArrayListExtra("resultList");
				MyAsyncTask task2 = new MyAsyncTask(new MyAsyncTask.MyResponser() {
					
					@Override
					public Parameters preGetDatas() {
						dialogUtil.showLoadingDialog("请稍后...");
						return null;
					}
					
					@Override
					public void postResult(Object result) {
						refreshImageView();
						dialogUtil.cancelLoadingDialog();
					}
					
					@Override
					public Object getInfoData(Parameters parameters) {
						MyUtils.compressTempBitmap2PhotoDir(Constants.photoDir);
						// Converting to an array passes the whole list into the varargs saver in a
						// single call.
						String[] pathResults = resultList.toArray(new String[0]);
						saveCurPhotoResult(pathResults);
						return null;
					}
				});
				
				WeakReference<MyAsyncTask> wrtask2 = new WeakReference<MyAsyncTask>(task2);
				wrtask2.get().execute();
				break;
			default:
				break;
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Rebuilds the image grids so that a deleted image disappears.
	 */
	@Override
	public void deleteCallback() {
		refreshImageView();
	}
	
	@Override
	public void longClickCallback(boolean longClick) {
	}
	
	/**
	 * Records which image or media option was touched, then copies its type and name so that a
	 * later photo result can be saved against it.
	 */
	@Override
	public void clickCallback(String optionId) {
		
		mediaResOptionId = optionId;
		initCurOptionTypeAndNameBySonOptionList();
	}
	
	/**
	 * 操作选项，方便封装数据提交方法
	 * operation: 1 下一步 ， 2 完成,0 上一步 
	 */
	private void saveOptionData(int operation) {

		// getCommitMap must run first, because the save task reads the itemJsonContentList it
		// builds.
		if (getCommitMap()) {	
				save2GreenDao(operation);
		} else {
			ToastUtils.showInCenter(instance, "请输入2-140个文字~");
		}
	}
	
	/**
	 * Writes the current step's text values in the background, then navigates according to
	 * operation: 0 goes back, 1 goes forward, and 2 leaves.
	 */
	private void save2GreenDao(final int operation) {
		
		dialogUtil = new DialogUtils(instance);
		task = new MyAsyncTask(new MyAsyncTask.MyResponser() {
			
			@Override
			public Parameters preGetDatas() {

				dialogUtil.showLoadingDialog("正在保存数据...");
				return null;
			}
			
			@Override
			public void postResult(Object result) {
				
				// For operation 0 from step 3 the form reloads at step 2, while at step 1 it stays
				// and disables the previous button. For operation 1 on the last step, for example
				// 5 of 5, it leaves for the workflow screen instead of loading a new step.
				switch (operation) {
				case 0:
					if (curOptionIndex>1) {
						btn_pre.setEnabled(true);
						curOptionIndex = curOptionIndex - 1;
						refreshDataAndView();
					}else{
						curOptionIndex = 1;
						btn_pre.setEnabled(false);
					}
					break;
				case 1:
					if (curOptionIndex<indexCount) {

						curOptionIndex = curOptionIndex + 1;
						if (curOptionIndex>1) {
							btn_pre.setEnabled(true);
						}
						refreshDataAndView();
					}else{
						go2EditTourStoreWorkFlowActivity();
					}
					break;
				case 2:
					go2EditTourStoreWorkFlowActivity();
					break;
				default:
					break;
				}
				dialogUtil.cancelLoadingDialog();
				if (task != null) {
					task.cancel(true);
				}
			}
			
			@Override
			public Object getInfoData(Parameters parameters) {

				// Skips types 4 and 6. Type 12 is not skipped here but has an empty value, so
				// nothing is written for it.
				tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao();

				if (sonOptionList!=null && sonOptionList.size()>0) {
					for (int i=0; i<sonOptionList.size(); i++) {
						//多媒体和图片控件由拍照保存方法单独处理
						if (sonOptionList.get(i).getOption_type() == 4
								|| sonOptionList.get(i).getOption_type() == 6) {
							continue;
						}
						
						// A saved row is matched by option, store, seller and creating user.
						QueryBuilder<tb_VisitStore_Message> messageQB = messageDao.queryBuilder()
								.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(sonOptionList.get(i).getOption_id()))
								.where(tb_VisitStore_MessageDao.Properties.Visitstore_id.eq(tourStoreId))
								.where(tb_VisitStore_MessageDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
								.where(tb_VisitStore_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
						
						// The option id string matches the ids that getCommitMap read from the
						// widget tags; an option with no collected value gets "", so it is left
						// untouched.
						String contentValue = getContentValueFromItemJsonContentList(sonOptionList.get(i).getOption_id()+"");
						if (!StringUtil.isEmpty(contentValue)) {
							// An existing row takes the first match and is written back with the
							// new content and modify info. Otherwise a new row is inserted with a
							// null key so that greenDAO assigns the id; Integer.parseInt throws if
							// the store or option id is not numeric.
							if (messageQB.buildCount().count()>0) {

								tb_VisitStore_Message message = messageQB.list().get(0);
								message.setStatus(2);
								message.setContent(contentValue);
								message.setModifydate(new Date());
								message.setModifyuid(UserInfoUtils.getUser_id());
								messageDao.insertOrReplace(message);
							} else {
								
								tb_VisitStore_Message message = new tb_VisitStore_Message(null, 
										Integer.valueOf(UserInfoUtils.getSeller_id()), 
										Integer.valueOf(Integer.parseInt(tourStoreId)),
										Integer.valueOf( Integer.parseInt(sonOptionList.get(i).getOption_id())), 
										Integer.valueOf(sonOptionList.get(i).getOption_type()),
										sonOptionList.get(i).getOption_name(),
										contentValue,
										longlat,
										locationAddress,
										new Date(),
										Integer.valueOf(UserInfoUtils.getUser_id()), 
										Integer.valueOf(UserInfoUtils.getUser_id()), 
										new Date(), 
										Integer.valueOf(0), 
										Integer.valueOf(0),
										Integer.valueOf(0));
								
								message.setStatus(2);
								messageDao.insert(message);
							}
							// Marks the visit with status 2 after each value written.
							LocalDataStatusUtil.setTb_VisitStore_Status(tourStoreId, 2);
						}
					}
				}
				return null;
			}
		});
		WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(task);
		wrTask.get().execute();
		task = null;
	}
	
	/**
	 * Gives each image, media and multi-image widget a fresh grid adapter, so the grids re-read
	 * their stored resources after photos are added or deleted.
	 */
	private void refreshImageView() {

		//获取所有控件容器
		for (int idx=0; idx<view_workflow_content.getChildCount(); idx++) {
			LinearLayout itemView = (LinearLayout)view_workflow_content.getChildAt(idx);
			//类型
			int viewType = -1;
			if (itemView.getTag()!=null) {
				viewType = (Integer) itemView.getTag();
			}
			if (viewType>0) {
				switch (viewType) {
				case 4://多媒体控件
					mediaView = (MediaView) itemView;
					MyGridView gv_for_media = (MyGridView) itemView.findViewById(R.id.gv_for_image);
					mediaView.adapter = new ImageGVAdapter(instance, mediaView.optionId, false, 
							tourStoreId, instance, commitType, "");
					gv_for_media.setAdapter(mediaView.adapter);
					mediaView.adapter.notifyDataSetChanged();
					mediaView.showViews();
					break;
				case 6://拍一张照/图片容器
					SingleImageView singleImageView = (SingleImageView) itemView;
					MyGridView gv_for_image = (MyGridView) itemView.findViewById(R.id.gv_for_image);
					singleImageView.adapter = new ImageGVAdapter(instance, 
							singleImageView.resOptionId, false, 
							tourStoreId, instance, commitType, "");
					gv_for_image.setAdapter(singleImageView.adapter);
					singleImageView.adapter.notifyDataSetChanged();
					singleImageView.showViews();
					break;
				case 12://多图片控件
					AddImagesFromSdOrCameraView addImagesView = (AddImagesFromSdOrCameraView) itemView;
					MyGridView gv4images = (MyGridView) itemView.findViewById(R.id.gv_for_image);
					addImagesView.adapter = new ImageGVAdapter(instance, addImagesView.resOptionId,false, 
							tourStoreId, instance, commitType, "");
					gv4images.setAdapter(addImagesView.adapter);
					addImagesView.adapter.notifyDataSetChanged();
					addImagesView.showViews();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 从getCommitMap()封装的内容集合中，获取某一选项具体的内容
	 * @param flow_id
	 * @return
	 */
	private String getContentValueFromItemJsonContentList(String flow_id) {

		String contentValue = "";
		for (ItemJsonContent itemContent : itemJsonContentList) {
			if (flow_id.equals(itemContent.getId()) ) {
				contentValue = itemContent.getValue();
			}
		}
		return contentValue;
	}

	/**
	 * 获取子选项列表
	 */
	private void getSonOptionList() {
		
		//获取门店id
		tourStoreId = contentParams.getCurTourStoreId();//门店id
		// curOptionIndex is 1-based, so step 1 reads element 0; an index outside 1 to indexCount
		// throws.
		firstOptionId = optionList.get(curOptionIndex-1).getId()+""; //父选项ID
		firstOptionName = optionList.get(curOptionIndex-1).getName();
		// Step counter text, for example "2/5" on step 2 of 5 options.
		idxTitle = curOptionIndex+"/"+indexCount;
		
		//联合查询子选项及已保存的内容
		String sql = "select O._id as option_id, O.name as option_name, O.type as option_type, O.`order` as option_order, O.seller_id, "+
					 "M._id AS id, M.content, M.visitstore_id FROM TB__OPTION AS O "+
					 "LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.visitstore_id = ? AND M.createuid = ? "+
					 "WHERE O.parent_id = ? AND O.seller_id = ? ORDER BY O.`ORDER` ASC";
		// The left join keeps children that have no saved message, leaving the message columns
		// null. Messages are limited to this store and the current user, children are limited to
		// this parent and seller, and rows are ordered by the option order.
		System.out.println("sql : "+sql);
		//根据SQL查询
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[] {
				String.valueOf(tourStoreId),
				String.valueOf(UserInfoUtils.getUser_id()),
				firstOptionId,
				String.valueOf(UserInfoUtils.getSeller_id()) });
		// The list is replaced only when a cursor comes back; otherwise the previous step's list
		// stays.
		if (cursor != null) {
			sonOptionList = new ArrayList<SonOptionAndContent>();
			while (cursor.moveToNext()) {
				SonOptionAndContent sonOption = new SonOptionAndContent();
				sonOption.setOption_id(cursor.getString(cursor.getColumnIndex("option_id")));
				sonOption.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
				sonOption.setOption_type(cursor.getInt(cursor.getColumnIndex("option_type")));
				sonOption.setOption_order(cursor.getInt(cursor.getColumnIndex("option_order")));
				sonOption.setSeller_id(cursor.getInt(cursor.getColumnIndex("SELLER_ID")));
				// The message row id comes from the "id" alias of M._id and is null when nothing
				// is saved yet.
				sonOption.setMessage_id(cursor.getString(cursor.getColumnIndex("id")));
				sonOption.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				sonOption.setTourstore_id(cursor.getString(cursor.getColumnIndex("VISITSTORE_ID")));
				sonOptionList.add(sonOption);
			}
			cursor.close();
		}
	}

	/**
	 * Both buttons save the current step before moving: previous uses operation 0 and next uses
	 * operation 1.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_pre:
			saveOptionData(0);
			break;
		case R.id.btn_next:
			saveOptionData(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes the store id on to the workflow screen and finishes this one.
	 */
	private void go2EditTourStoreWorkFlowActivity() {

		Intent intent = new Intent(instance,EditTourStoreWorkFlowActivity.class);
		intent.putExtra("tourStoreId", tourStoreId);
		finish();
		startActivity(intent);
	}
	
	/**
	 * Hides a loading dialog left open if the screen is destroyed while a task is running.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (dialogUtil!=null) {
			dialogUtil.cancelLoadingDialog();
		}
		System.gc();
	}
	
	/**
	 * Only btn_pre and btn_next register here, so the cast holds. The text colour changes while
	 * the button is pressed, and returning false lets the click listener still fire.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		TextView tv = (TextView)view;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tv.setTextColor(getResources().getColor(R.color.bottom_tab_no_selected));
			break;
		case MotionEvent.ACTION_UP:
			tv.setTextColor(getResources().getColor(R.color.bottom_tab_selected));
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 保存当前选择/拍摄的进数据表
	 * @param msgResourcePath
	 */
	private void saveCurPhotoResult(String... msgResourcePath) {
		
		// One message row per option and store is reused for every image; its row id, cast to int,
		// links the image path rows.
		tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao();
		tb_Message_SourceDao sourceDao = DemoApplication.getInstance().daoSession.getTb_Message_SourceDao();
		
		QueryBuilder<tb_VisitStore_Message> messageQB = messageDao.queryBuilder()
				.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(mediaResOptionId))
				.where(tb_VisitStore_MessageDao.Properties.Visitstore_id.eq(tourStoreId));
		//message保存一次
		int messageId ;
		if (messageQB.buildCount().count()>0) {
			tb_VisitStore_Message message = messageQB.list().get(0);
			message.setStatus(2);
			message.setModifydate(new Date());
			message.setModifyuid(UserInfoUtils.getUser_id());
			messageId = (int) messageDao.insertOrReplace(message);
		} else {
			tb_VisitStore_Message message = new tb_VisitStore_Message(null,
					Integer.valueOf(UserInfoUtils.getSeller_id()),
					Integer.valueOf(Integer.parseInt(tourStoreId)),
					Integer.valueOf(Integer.parseInt(mediaResOptionId)),
					Integer.valueOf(mediaResOptionType),
					mediaResOptionName, null,
					longlat,
					locationAddress,
					new Date(),
					Integer.valueOf(UserInfoUtils.getUser_id()),
					Integer.valueOf(UserInfoUtils.getUser_id()), new Date(), 
					Integer.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(0));
			
			message.setStatus(2);
			messageId = (int) messageDao.insert(message);
		}
		LocalDataStatusUtil.setTb_VisitStore_Status(tourStoreId, 2);
		
		// Each path is stored under the same message id, so an empty array adds no path rows.
		if (msgResourcePath.length==1) {
			
			saveImagePath(msgResourcePath[0],sourceDao,messageId);
		} else {
			for (int i = 0; i < msgResourcePath.length; i++) {
				saveImagePath(msgResourcePath[i],sourceDao,messageId);
			}
		}

	}

	/**
	 * 保存图片路径记录，已存在则跳过
	 * @param path
	 * @param sourceDao
	 * @param messageId
	 */
	private void saveImagePath(String path,tb_Message_SourceDao sourceDao,int messageId) {

		// Skips a path already stored for this message with sign 1, so choosing the same image
		// twice keeps only one row.
		QueryBuilder<tb_Message_Source> imageSourceQB = sourceDao.queryBuilder()
				.where(tb_Message_SourceDao.Properties.Message_id.eq(messageId))
				.where(tb_Message_SourceDao.Properties.Sign.eq(1))
				.where(tb_Message_SourceDao.Properties.Path.eq(path));
		if (imageSourceQB.buildCount().count()<=0){
			// A new path row with a null key, so greenDAO assigns its id.
			tb_Message_Source source = new tb_Message_Source(null, Integer.valueOf(messageId), Integer.valueOf(1), Integer.valueOf(1), 
					path, new Date(), Integer.valueOf(UserInfoUtils.getUser_id()), Integer.valueOf(0));
			sourceDao.insert(source);
		}
	}

	/**
	 * 通过sonOptionList储存的数据源，为相机拍摄等功能准备参数
	 */
	private void initCurOptionTypeAndNameBySonOptionList() {

		// Needs sonOptionList to be loaded. Copies type and name to this screen and to MediaView's
		// static fields; when no option matches, the previous values stay.
		for (SonOptionAndContent optionObj : sonOptionList) {
			if (mediaResOptionId.equals(optionObj.getOption_id())) {
				mediaResOptionType = optionObj.getOption_type();
				mediaResOptionName = optionObj.getOption_name();
				MediaView.mediaResOptionType = mediaResOptionType;
				MediaView.mediaResOptionName = mediaResOptionName;
			}
		}
	}

	
}
