/*
 * Builds a form for analysing one competing product during a store visit, then posts the answers.
 * initUI reads the intent extras and starts a workflow request, and its success callback stores
 * the product and item lists, rebuilds the form through initData and addContentView, and marks the
 * product being edited. getCommitMap and refreshImageView later walk the form container and act on
 * each child by its Integer tag. Tapping the completed button gathers the media list, has
 * getCommitMap check the product choice and collect the values, and lets commitAnalyze send them
 * and close the screen on success.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.bean.CompeProductAanalyzeInfo;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.MediaFileInfo;
import com.sysazo.tourstore.bean.Message;
import com.sysazo.tourstore.bean.ProductInfo;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.bean.TourStoreInfo;
import com.sysazo.tourstore.bean.WorkFlowInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetWorkFlowsRequest;
import com.sysazo.tourstore.request.SaveCompeteRequest;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AddImagesFromSdOrCameraView;
import com.sysazo.tourstore.views.ComProductNameView;
import com.sysazo.tourstore.views.MediaView;
import com.sysazo.tourstore.views.MoneyEditView;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.NumberEditView;
import com.sysazo.tourstore.views.RadioButtonView;
import com.sysazo.tourstore.views.SingleImageView;
import com.sysazo.tourstore.views.StringEditView;
import com.sysazo.tourstore.views.TextFieldView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建/编辑 竞品的Activity
 * 
 */
public class EditComProductActivity extends BaseActivity implements MyBtnCallback {
	
	/**
	 * Set at the start of initUI and passed as context and callback to the item views and the
	 * requests.
	 */
	private EditComProductActivity instance;
	private LinearLayout view_workflow_content;// 流程内容布局
	/** 竞品list */
	private List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
	/** 流程list */
	private List<WorkFlowInfo> workflowList = new ArrayList<WorkFlowInfo>();
	// ------------- 提交所需 -------------
	/** 提交时的json联合内容list */
	private List<ItemJsonContent> itemJsonContentList;
	/** 每一子项的非media的项主键 即 tourStoreInfo.getId() +"_"+ 流程项id */
	private static String commitResId;

	/** 店请求回来的基本信息 */
	private TourStoreInfo tourStoreInfo;

	/**
	 * Root of the inflated layout; initUI finds the completed button through it.
	 */
	private RelativeLayout view;
	/**FROM : update(编辑已有竞品分析) create(新建) */
	private String from = "create";
	/**
	 * Read only when from is "update", when product_id and research_id are copied from it;
	 * otherwise both stay "".
	 */
	private CompeProductAanalyzeInfo analyzeInfo;
	/**
	 * Sent with the workflow request, and returned by getCurComProductId when no product is
	 * flagged.
	 */
	private String product_id = "";
	private String research_id = "";

	// ---------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_store_template2, null);
		setContentView(view);
		// initUI already starts the workflow request, while view_workflow_content is assigned only
		// after initUI returns; initData, reached from that request's success callback, needs it
		// set by then.
		initUI();

		// 流程内容布局
		view_workflow_content = (LinearLayout) view
				.findViewById(R.id.view_workflow_content);
	}

	@Override
	public void initData() {
		// Clearing first means a repeat call rebuilds the form instead of appending a second copy.
		view_workflow_content.removeAllViews();
		// 添加内容view
		focusView = (LinearLayout) View.inflate(instance,
				R.layout.content_workflow_focus_point, null);
		// The focus view is always the container's first child; the requestFocus call below
		// targets it rather than one of the inputs.
		view_workflow_content.addView(focusView);
		addContentView();
		focusView.requestFocus();// 表示获取焦点
	}

	private LinearLayout focusView;

	/**
	 * 添加各个分析项
	 */
	private void addContentView() {
		// 添加竞品内容
		ComProductNameView cpnView = new ComProductNameView(instance,
				visitStoreInfo, productInfoList, instance);
		// Child order is: focus view, product name view, then per workflow item a title row and,
		// when one was built, a content view.
		view_workflow_content.addView(cpnView);
		// 添加所有的分析项
		for (int i = 0; i < workflowList.size(); i++) {
			String itemTitle = workflowList.get(i).getName();
			// parseInt throws NumberFormatException on a missing or non-numeric type, which stops
			// the form from being built.
			int itemType = Integer.parseInt(workflowList.get(i).getType());
			String itemId = workflowList.get(i).getId();
			Message itemMsg = workflowList.get(i).getMessage();

			LinearLayout view_item_head = (LinearLayout) View.inflate(
					instance, R.layout.content_workflow_text_item_title, null);
			TextView tv_item_title = (TextView) view_item_head
					.findViewById(R.id.tv_step_title_item_workflow);
			tv_item_title.setText(itemTitle);
			// 将内容标题项添加到容器
			view_workflow_content.addView(view_item_head);
			// 添加内容
			View itemContentView = getItemContentView(itemType,
					itemId, itemMsg);
			// 将内容view 添加到容器
			if (itemContentView != null) {
				// Types the switch does not handle give null, so that item shows only its title.
				view_workflow_content.addView(itemContentView);
			}
		}
	}

	/**
	 * 获取指定项的不同类型得到的view
	 * 
	 * @param type
	 *            //类型type：1单选2文本框3文本域4图片5文件6单张图片,7数字输入框,12添加多张图片
	 * @param contentId
	 * @param itemMsg
	 * @return
	 */
	private View getItemContentView(int type,
			String contentId, Message itemMsg) {
		// commitResId is static and is overwritten for every item built, so once addContentView
		// finishes it holds the key of the last item. For example, store id "88" and item id "5"
		// give "88_5". The completed button reads this final value.
		commitResId = tourStoreInfo.getId() + "_" + contentId;
		// 根据不同类型获取控件
		View itemContentView = null;
		// The inflater is used only by case 5.
		LayoutInflater inflater = getLayoutInflater();
		String itemStr = "";
		if (itemMsg != null) {
			itemStr = itemMsg.getContent();
		}
		// A missing message, missing content or the literal text "null" all become "", so every
		// view starts from an empty value.
		if ("null".equals(itemStr) || itemStr == null) {
			itemStr = "";
		}
		switch (type) {
		case 1:
			// 添加单选的view 将流程itemId传递过去；后期根据id来上传选项
			itemContentView = new RadioButtonView(instance, contentId, itemStr);
			break;

		case 2:
			// 添加单行文本输入框的view
			itemContentView = new StringEditView(instance, contentId, itemStr);
			break;

		case 3:
			// 添加多行文本输入框
			itemContentView = new TextFieldView(instance, contentId, itemStr);
			break;

		case 4:
			// 添加多张图片view
			itemContentView = new MediaView(instance, contentId, itemStr,
					tourStoreInfo.getId(), instance, commitType, voicePbLl, scrollView1, "");
			break;

		case 5:
			// 添加文件上传view
			itemContentView = inflater.inflate(R.layout.content_workflow_number_et,
					null);
			// Tagging this plain layout with 5 lets getCommitMap and refreshImageView treat it as
			// type 5; children whose tag is null or not positive are skipped there.
			itemContentView.setTag(Integer.valueOf(5));
			break;

		case 6:
			// 单张图片view
			itemContentView = new SingleImageView(instance, contentId, itemStr,
					tourStoreInfo.getId(), instance, commitType, "");
			break;

		case 7:
			// 数字输入框
			itemContentView = new NumberEditView(instance, contentId, itemStr);
			break;

		case 11:
			// 金额输入框
			itemContentView = new MoneyEditView(instance, contentId, itemStr);
			break;
			
		case 12:
			itemContentView = new AddImagesFromSdOrCameraView(
					instance, contentId, itemStr, tourStoreInfo.getId(), this,
					commitType, "");
			break;
		}

		return itemContentView;
	}
	
	/**
	 * Filled by the completed button's handler just before getCommitMap, and handed to
	 * SaveCompeteRequest by commitAnalyze.
	 */
	private List<MediaFileInfo> mediaFileList;
	
	/**
	 * 收集各项控件中需要提交的内容
	 * @return 未选择竞品时返回false
	 */
	private boolean getCommitMap() {
		boolean result = true;
		// The product check comes before any collecting, so with no product chosen the list is not
		// rebuilt and the caller does not submit.
		if(StringUtil.isEmpty(getCurComProductId())) {
			ToastUtils.showInCenter(instance, "请选择一个竞品~");
			result = false;
		}
		else {
			// A new list on every tap keeps repeated submits from piling up entries.
			itemJsonContentList = new ArrayList<ItemJsonContent>();
			for (int idx = 0; idx < view_workflow_content.getChildCount(); idx++) {
				LinearLayout itemView = (LinearLayout) view_workflow_content
						.getChildAt(idx);
				int viewType = -1;
				if (itemView.getTag()!=null) {
					// The cast expects every non-null tag to be an Integer.
					viewType = (Integer) itemView.getTag();
				}
				Loger.i(" /**控件类型  */ : ",viewType+"");

				if(viewType<=0){
					continue;
				}
				String itemContentId = "", itemContentValue = "";

				switch (viewType) {
				case 1:
					// 单选按钮，那么需要获取选中的view，并获取其tag中的选中选项id
					TextView rg_hint_text = (TextView) itemView // 循环每一条workflow
							.findViewById(R.id.rg_hint_text);
					// The radio item's id is the hint TextView's tag and its value is that view's
					// shown text.
					itemContentId = (String) rg_hint_text.getTag(); // 为radiogroup
					// 设置的tag值是该项的id；
					itemContentValue = rg_hint_text.getText().toString();
					System.out.println("itemContentValue : " + itemContentValue);
					break;

				case 2:
					// 输入框类型；那么获取文本框中的内容
					EditText et_textbox = (EditText) itemView
							.findViewById(R.id.et_content);
					itemContentId = (String) et_textbox.getTag();
					itemContentValue = et_textbox.getText().toString();
					break;

				case 3:
					// 多行文本输入框
					EditText et_textfield = (EditText) itemView
							.findViewById(R.id.et_content_multi);
					itemContentId = (String) et_textfield.getTag();
					itemContentValue = et_textfield.getText().toString();
					break;
					
				case 7:
					// 数字输入框
					EditText et_numberbox = (EditText) itemView
							.findViewById(R.id.et_content);
					itemContentId = (String) et_numberbox.getTag();
					String rawValue = et_numberbox.getText().toString();
					// 对数字进行格式化
					itemContentValue = MyUtils.getCorrectIntNumber(rawValue);
					break;

				case 4:
					// 图片上传类型；那么不在这里获取，放在提交的外层在获取
					itemContentId = ""; itemContentValue = "";
					break;

				case 5:
					// 文件上传类型；同图片上传，在提交的外层获取
					itemContentId = ""; itemContentValue = "";
					break;
					
				case 6:
					// 单张图片类型；同图片上传，在提交的外层获取
					itemContentId = ""; itemContentValue = "";
					break;

				case 11:
					// 金额输入框,此处对金额进行了格式化
					EditText et_moneybox = (EditText) itemView
							.findViewById(R.id.et_content);
					itemContentId = (String) et_moneybox.getTag();
					rawValue = et_moneybox.getText().toString();
					// 对数字进行格式化
					itemContentValue = MyUtils.getCorrectIntNumber(rawValue);
					break;

				default:
					// Any other positive type, such as 12, also ends up here and adds an entry
					// with empty id and value.
					break;
				}

				ItemJsonContent itemContentObj = new ItemJsonContent(
						itemContentId, itemContentValue);
				// Entries keep the container's child order, so a text item above a number item
				// gives the text entry first.
				itemJsonContentList.add(itemContentObj);
			}
		}

		return result;
	}

	/** 流程的请求 */
	private void getTourStoreDetailList() {
		GetWorkFlowsRequest cmd = new GetWorkFlowsRequest(instance);
		cmd.view_type = "3";
		cmd.seller_id = UserInfoUtils.getSeller_id()+"";
		cmd.user_id = UserInfoUtils.getUser_id()+"";
		// Store and research ids come from the visit data; product_id is "" when creating and the
		// edited product's id when updating.
		cmd.store_id = visitStoreInfo.getStore_id();
		cmd.id = visitStoreInfo.getId();
		cmd.product_id = product_id;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				Loger.e("success", conJsonObject.toString());
				// productInfoList is replaced before initData, so the new product name view gets
				// the new list, and signCurProduct then flags entries in that same list.
				productInfoList = JsonUtils
						.getProductInfoList(conJsonObject);
				workflowList = JsonUtils.getWorkFolws(conJsonObject);
				System.out.println("workflowList.toString()"
						+ workflowList.toString());
				// 动态加载view
				initData();
				
				// Flagging runs after the form is built from the fresh lists.
				signCurProduct();
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				ToastUtils.show(instance, errString);
			}
		});
		// Started without the loading animation, unlike the submit request.
		cmd.startRequestWithoutAnimation();
	}

	/** 提交本次竞品分析，成功后关闭 */
	private void commitAnalyze() {
		SaveCompeteRequest cmd = new SaveCompeteRequest(instance, mediaFileList);
		cmd.seller_id = UserInfoUtils.getSeller_id()+"";
		cmd.user_id = UserInfoUtils.getUser_id()+"";
		// Both research and store ids are taken from the visit data passed in the intent.
		cmd.research_id = visitStoreInfo.getId();
		cmd.store_id = visitStoreInfo.getStore_id();
		cmd.product_id = getCurComProductId();
		// commitAnalyze is reached only after getCommitMap returned true, so the list serialised
		// here was just rebuilt by that call.
		cmd.contents = new Gson().toJson(itemJsonContentList);
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				// Only success closes the screen; on failure the form stays open with what was
				// entered and the error is shown.
				finish();
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(instance, errString);
			}
		});
		cmd.startRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private TerminalResearchInfo visitStoreInfo;
	private LinearLayout voicePbLl;
	private ScrollView scrollView1;

	// - - - -
	@Override
	protected void initUI() {
		instance = this;
		init("竞品分析", "", true);

		// getStringExtra gives null when an extra is absent, replacing both field defaults; the
		// "update".equals checks still work with null.
		commitType = getIntent().getStringExtra("type");
		from = getIntent().getStringExtra("from");
		// 编辑时传入的竞品分析数据
		analyzeInfo = (CompeProductAanalyzeInfo) getIntent().getSerializableExtra("analyzeInfo");
		// 终端调研传递来的相关数据
		tourStoreInfo = (TourStoreInfo) getIntent().getSerializableExtra(
				"tourStoreInfo");
		visitStoreInfo = (TerminalResearchInfo) getIntent()
				.getSerializableExtra("visitStoreInfo");
		// 编辑状态下：初始化部分需要的数据；
		if("update".equals(from)) {
			// In update mode analyzeInfo must have been passed, or these calls throw
			// NullPointerException.
			product_id = analyzeInfo.getProduct_id();
			research_id = analyzeInfo.getResearch_id();
		}
		// - - - -
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		voicePbLl = (LinearLayout) findViewById(R.id.voicePbLl);
		Button btn_completed = (Button) view.findViewById(R.id.btn_completed);
		btn_completed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The media list is collected for the current commitResId.
				mediaFileList = MyUtils.getMediaFilesCommitList(commitResId);
				// Media is gathered first, then values; nothing is sent unless a product is
				// chosen.
				if (getCommitMap()) {
					commitAnalyze();
				}
			}
		});
		
		// - - - -
		getTourStoreDetailList();
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 0 is handled for any result code: the photo is compressed in getInfoData,
		// then postResult refreshes the image views.
		case 0:// - - - - 相机获取拍照 - - - -
			new MyAsyncTask(new MyAsyncTask.MyResponser() {
				
				@Override
				public Parameters preGetDatas() {
					// No parameters are needed for the compression step.
					return null;
				}
				
				@Override
				public void postResult(Object result) {
					refreshImageView();
				}
				
				@Override
				public Object getInfoData(Parameters params) {
					// 再次为该流程文档中的图片压缩存储
					MyUtils.compressTempBitmap2PhotoDir(Constants.photoDir);
					return null;
				}
			}).execute();

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	
	}

	/**
	 * 当前提交的类型
	 * 
	 */
	private String commitType = "1";

	/** 刷新各项控件的显示 */
	private void refreshImageView() {
		// Walks the same tagged children as getCommitMap, redisplaying each from its current
		// value.
		for (int idx = 0; idx < view_workflow_content.getChildCount(); idx++) {
			LinearLayout itemView = (LinearLayout) view_workflow_content
					.getChildAt(idx);
			int viewType = -1;
			if (itemView.getTag()!=null) {
				viewType = (Integer) itemView.getTag();
			}

			if(viewType<=0){
				continue;
			}
			String itemContentValue = "";

			switch (viewType) {
			case 1:
				// 单选按钮，那么需要获取选中的view，并获取其tag中的选中选项id
				TextView rg_hint_text = (TextView) itemView // 循环每一条workflow
						.findViewById(R.id.rg_hint_text);
				itemContentValue = rg_hint_text.getText().toString();
				RadioButtonView rbView = (RadioButtonView) itemView;
				rbView.initViewValues(rg_hint_text, itemContentValue);
				
				System.out.println("itemContentValue : " + itemContentValue);
				break;

			case 2:
				// 输入框类型；那么获取文本框中的内容
				EditText et_textbox = (EditText) itemView
						.findViewById(R.id.et_content);
				itemContentValue = et_textbox.getText().toString();
				// Text items are read and written back unchanged.
				et_textbox.setText(itemContentValue);
				break;

			case 3:
				// 多行文本输入框
				EditText et_textfield = (EditText) itemView
						.findViewById(R.id.et_content_multi);
				itemContentValue = et_textfield.getText().toString();
				et_textfield.setText(itemContentValue);
				break;
				
			case 7:
				// 数字输入框
				EditText et_numberbox = (EditText) itemView
						.findViewById(R.id.et_content);
				String rawValue = et_numberbox.getText().toString();
				// 对数字进行格式化
				itemContentValue = MyUtils.getCorrectIntNumber(rawValue);
				// Number items are normalised in place, so the field shows the value that would be
				// sent.
				et_numberbox.setText(itemContentValue);
				break;

			case 4:
				// 多张图片类型；重新设置图片列表的adapter
				MediaView mediaView = (MediaView) itemView;
				MyGridView gv_for_media = (MyGridView) itemView
						.findViewById(R.id.gv_for_image);
				// Each image item is keyed by its own option id.
				ImageGVAdapter adapter1 = new ImageGVAdapter(instance, mediaView.optionId,
						false, tourStoreInfo.getId(), instance, commitType, "");
				// A new adapter each time makes the grid reload the image list for that option id.
				gv_for_media.setAdapter(adapter1);
				adapter1.notifyDataSetChanged();
				mediaView.showViews();
				break;

			case 6:
				// 单张图片类型；重新设置图片列表的adapter
				SingleImageView singleImageView = (SingleImageView) itemView;
				MyGridView gv_for_image = (MyGridView) itemView
						.findViewById(R.id.gv_for_image);
				ImageGVAdapter adapter2 = new ImageGVAdapter(instance, singleImageView.resOptionId,
						false, tourStoreInfo.getId(), instance, commitType, "");
				gv_for_image.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
				singleImageView.showViews();
				break;
				
			case 12:
				// 添加多张图片类型；重新设置图片列表的adapter
				AddImagesFromSdOrCameraView addImagesView = (AddImagesFromSdOrCameraView) itemView;
				MyGridView gv4images = (MyGridView) itemView
						.findViewById(R.id.gv_for_image);
				// As in cases 4 and 6, this adapter is keyed by the view's own resOptionId.
				addImagesView.adapter = new ImageGVAdapter(instance, addImagesView.resOptionId,
						false, tourStoreInfo.getId(), instance, commitType, "");
				gv4images.setAdapter(addImagesView.adapter);
				addImagesView.adapter.notifyDataSetChanged();
				addImagesView.showViews();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * The default entry holds product_id, so with no flagged product the result is that id: ""
	 * when creating, which makes getCommitMap refuse to submit.
	 */
	private String getCurComProductId() {
		// 默认值是要更新但是没有选上的
		ProductInfo proInfo = new ProductInfo();
		proInfo.setId(product_id);
		/** 选择分析的产品的ID值 */
		for (ProductInfo info : productInfoList) {
			// There is no break, so the last flagged product wins; with product_id "7" and flagged
			// products 3 then 9, the result is "9", and with none flagged it is "7".
			if(info.isChangeColor()) {
				proInfo = info;
			}
		}
		return proInfo.getId();
	}
	
	/**
	 * <pre>
	 * 功能说明：标记本次操作的产品（在请求后的回调中调用）
	 * </pre>
	 */
	private void signCurProduct() {
		if("update".equals(from)) {
			String curProductName = analyzeInfo.getName();
			if(!StringUtil.isEmpty(curProductName)) {
				for (ProductInfo info : productInfoList) {
					// Matching is by exact name, and every product with that name is flagged.
					if(info.getName().equals(curProductName)) {
						info.setChangeColor(true);
					}
				}
			}
		}
	}

	@Override
	public void clickCallback(String commitResId) {
		
	}

	@Override
	public void longClickCallback(boolean isShow) {
		
	}

	@Override
	public void deleteCallback() {
		// A deleted image rebuilds the image grids and redisplays the other items.
		refreshImageView();
	}

}
