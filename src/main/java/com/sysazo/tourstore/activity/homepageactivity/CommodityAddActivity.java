/*
 * Screen where a seller fills in a product survey for one store, storing every answer in the local
 * greenDAO tables. onCreate inserts a tb_Compete row, keeps its id, and then fetches the field
 * definitions from the server and caches them locally. The shared static list
 * CommodityProductsBean.products holds the chosen products; the grid shows them after an add cell.
 * Each time onStart sees that list has grown, it inserts a survey row and builds one input view
 * per usable field. The back paths delete everything stored under the compete id, and "完成" opens
 * the draft detail screen instead.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CommodityProductsBean;
import com.sysazo.tourstore.bean.CompeteOptionBean;
import com.sysazo.tourstore.bean.CompeteOptionModle;
import com.sysazo.tourstore.bean.CompeteOptionValues;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CompeteOptionRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CommodityLocationButtonView;
import com.sysazo.tourstore.views.CommodityMoneyEditView;
import com.sysazo.tourstore.views.CommodityMultiSelectionView;
import com.sysazo.tourstore.views.CommodityMyDateMonthView;
import com.sysazo.tourstore.views.CommodityMyDateView;
import com.sysazo.tourstore.views.CommodityNumberEditView;
import com.sysazo.tourstore.views.CommodityRadioButtonView;
import com.sysazo.tourstore.views.CommoditySingleSelectionView;
import com.sysazo.tourstore.views.CommodityStringEditView;
import com.sysazo.tourstore.views.CommodityTextFieldView;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Compete_Option;
import de.greenrobot.daoexample.tb_Compete_OptionDao;
import de.greenrobot.daoexample.tb_Compete_Option_Value;
import de.greenrobot.daoexample.tb_Compete_Option_ValueDao;
import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 商品调查填写界面
 */
public class CommodityAddActivity extends BaseShotImageActivity implements
		OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;

	private Context mContext;

	private NoScrollGridView gridView;
	private HorizontalScrollView horizontalScrollView;

	private RelativeLayout rl_commodity;

	private TextView tv_name;

	private TextView tv_color;

	private TextView tv_size;

	private LinearLayout view_workflow_content;

	private LinearLayout voicePbLl;

	private ScrollView scrollView1;

	/**
	 * Number of products that onStart has already handled; it starts at 0 and only grows, so each
	 * new product triggers one survey insert.
	 */
	private int size;

	private MyGridViewAdapter gridViewAdapter;

	/**
	 * Field definitions parsed from the server reply; null until the success callback in getOption
	 * runs, and addContentView reads it.
	 */
	private CompeteOptionBean bean;

	private Dialog dialog;

	private DialogUtils dialogUtils;

	private tb_Compete_OptionDao tb_compete_optionDao;
	private tb_Compete_Survey_MessageDao messageDao;

	/**
	 * Primary key of the tb_Compete row made in onCreate; every later query, insert and delete is
	 * keyed by it.
	 */
	private Long id;

	private int modelId;

	private String currentDate;

	/**
	 * Survey row id of the product currently on screen; onActivityResult reads it to find the
	 * message row to update.
	 */
	private Long compete_survey_id;

	private tb_CompeteDao tb_competeDao;

	private tb_Compete tb_compete;

	/**
	 * Id of the product whose fields are currently shown; changed by onStart and by tapping a
	 * product in the grid.
	 */
	private Long productId;// 产品ID

	private String commitType = "0";

	private tb_Compete_Option_ValueDao tb_compete_option_vaulerDao;

	private tb_StoreInfo mCurrentShowStore;

	private tb_Compete_SurveyDao tb_compete_surveyDao;
	private String tourStoreId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_add);
		modelId = getIntent().getIntExtra("modelId", 0);
		mContext = this;
		dialogUtils = new DialogUtils(mContext);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		currentDate = format.format(new Date());
		mCurrentShowStore = (tb_StoreInfo) getIntent().getSerializableExtra(
				"storeData");
		// The DAOs must be fetched before the insert and query just below use tb_competeDao.
		initTb();
		// Seller, store server id (parsed as int, so a non-numeric id throws here), model,
		// "lng,lat" text, store address and the create/update stamps all come from the store
		// passed in the intent and the current user.
		tb_compete = new tb_Compete(UserInfoUtils.getSeller_id(),
				Integer.parseInt(mCurrentShowStore.getServer_id().toString()),
				modelId, currentDate, mCurrentShowStore.getLng() + ","
						+ mCurrentShowStore.getLat(),
				mCurrentShowStore.getAddress(), currentDate,
				UserInfoUtils.getUser_id(), currentDate,
				UserInfoUtils.getUser_id(), 0, "", 0, 0);
		tb_competeDao.insert(tb_compete);
		// Runs the same query twice, once for the rows and once for the last index, and takes the
		// id of the last tb_Compete row with this modelId as the current compete id.
		id = tb_competeDao
				.queryBuilder()
				.where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId))
				.list()
				.get(tb_competeDao.queryBuilder()
						.where(tb_CompeteDao.Properties.Realize_model_id
								.eq(modelId)).list().size() - 1).getId();
		// initView replaces the shared products list with an empty one, so the size check in
		// onStart starts from zero for this screen.
		initView();
		getOption();
	}

	private void initTb() {
		tb_compete_surveyDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_SurveyDao();
		tb_competeDao = DemoApplication.getInstance().daoSession
				.getTb_CompeteDao();
		tb_compete_optionDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_OptionDao();
		messageDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_Survey_MessageDao();
		tb_compete_option_vaulerDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_Option_ValueDao();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only acts when products were added since the last start, for example when returning from
		// AllCommodityActivity. With size 0 and one product added, it runs once and sets size to
		// 1.
		if (CommodityProductsBean.products.size() > size) {
			size = CommodityProductsBean.products.size();
			rl_commodity.setVisibility(View.VISIBLE);
			mRightOfTitle.setVisibility(View.VISIBLE);
			// The name and productId always come from products.get(0), and the grid's default
			// highlight at position 1 is the same product.
			tv_name.setText(CommodityProductsBean.products.get(0).getName());
			view_workflow_content.removeAllViews();
			productId = CommodityProductsBean.products.get(0).getId();

			// 调查列表表
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String currentDate = format.format(new Date());
			// One tb_Compete_Survey row per product under this compete id; id and productId are
			// narrowed to int through string parsing.
			tb_Compete_Survey entity = new tb_Compete_Survey(
					UserInfoUtils.getSeller_id(), Integer.parseInt(id
							+ ""), Integer.parseInt(productId + ""), 0, "",
					mCurrentShowStore.getLng() + ","
							+ mCurrentShowStore.getLat(),
					mCurrentShowStore.getAddress(), currentDate,
					UserInfoUtils.getUser_id(), currentDate,
					UserInfoUtils.getUser_id(), modelId);
			tb_compete_surveyDao.insert(entity);
			// addContentView needs bean to have been filled by getOption's success callback, and
			// the grid is resized before it is redrawn so the new cell gets a column.
			addContentView();
			setGridView();
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If no product was ever added, the tb_Compete row from onCreate is removed so an empty
		// survey is not left behind.
		if (CommodityProductsBean.products.size() == 0) {
			tb_competeDao.delete(tb_compete);
		}
	}

	private void initView() {
		// Reset here so products from an earlier survey screen do not carry over through the
		// static list.
		CommodityProductsBean.products = new ArrayList<>();
		gridView = (NoScrollGridView) findViewById(R.id.gridView1);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		rl_commodity = (RelativeLayout) findViewById(R.id.rl_commodity);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_color = (TextView) findViewById(R.id.tv_color);
		tv_size = (TextView) findViewById(R.id.tv_size);
		view_workflow_content = (LinearLayout) findViewById(R.id.view_workflow_content);
		voicePbLl = (LinearLayout) findViewById(R.id.voicePbLl);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		rl_commodity.setVisibility(View.GONE);
		mBettwenOfTitle.setText("详情");
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		// The button is styled first and then hidden; onStart makes it visible once a product
		// exists.
		mRightOfTitle.setVisibility(View.GONE);
		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		// The first layout sizes the grid for one column, which holds only the add cell.
		setGridView();
		gridViewAdapter = new MyGridViewAdapter();
		gridView.setAdapter(gridViewAdapter);
	}

	// 设置GRIDVIEW的排列方式
	private void setGridView() {
		// One column per product plus the add cell. For example, with 2 products and density 2.0
		// there are 3 columns, the grid is 3 × (90 + 10) × 2 = 600 px wide, and each column is 180
		// px.
		int size = CommodityProductsBean.products.size() + 1;
		int length = 90;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 10) * density);
		int itemWidth = (int) (length * density);

		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params); // 重点
		gridView.setColumnWidth(itemWidth); // 重点
		// This spacing is in raw pixels and is not scaled by density, unlike the widths above.
		gridView.setHorizontalSpacing(20); // 间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size); // 重点
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// Once products exist, leaving needs confirmation, because confirming deletes the
			// whole survey. With no products, the rows are deleted and the screen closes at once.
			if (CommodityProductsBean.products.size() > 0) {
				new AlertDialog(this).builder().setTitle("提示")
						.setMsg("您的商品分析未保存，是否确定退出？")
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								IsRefush.commodityRefush = true;
								deleteCommodity();
								finish();
							}
						}).show();
			} else {
				deleteCommodity();
				finish();
			}
			break;
		case R.id.titlelayout_right:
			Log.e("sss", mCurrentShowStore.getServer_id());
			IsRefush.commodityDraftRefush = true;
			intent = new Intent(mContext, CommodityDraftDetatilActivity.class);
			// With the "yyyy-MM-dd HH:mm:ss" stamp, "time" is " HH:mm" including its leading
			// space, and "week" is "/" plus the date part, two spaces, and DataUtils.getWeek's
			// result for that date.
			intent.putExtra("time",
					currentDate.substring(currentDate.indexOf(" "),
							currentDate.lastIndexOf(":")));
			intent.putExtra(
					"week",
					"/"
							+ currentDate.substring(0, currentDate
									.lastIndexOf(" "))
							+ "  "
							+ DataUtils.getWeek(currentDate.substring(0,
									currentDate.lastIndexOf(" "))));
			intent.putExtra("date", currentDate);
			intent.putExtra("storeName", mCurrentShowStore.getName());
			intent.putExtra("storeAddress", mCurrentShowStore.getAddress());
			intent.putExtra("storeId", mCurrentShowStore.getServer_id());
			intent.putExtra("storeData", mCurrentShowStore);
			// The id is sent as a String, matching what the add cell in the grid sends to
			// AllCommodityActivity.
			intent.putExtra("id", String.valueOf(id));
			intent.putExtra("modelId", modelId);
			startActivity(intent);
			// This screen closes, so its onDestroy runs. It deletes the compete row only if the
			// product list is empty.
			finish();
			break;
		}
	}

	/**
	 * Shared by the left title button and the back key. The id is concatenated straight into the
	 * SQL as a number.
	 */
	private void deleteCommodity() {
		// Child rows go first: messages, then surveys for this compete id, then the compete row
		// with this id, all in one transaction.
		DemoApplication.getInstance().db.beginTransaction();
		String detele = "delete from TB_COMPETE_SURVEY_MESSAGE where COMPETE_ID="
				+ id;
		DemoApplication.getInstance().db.execSQL(detele);
		String detele1 = "delete from TB_COMPETE_SURVEY where COMPETE_ID="
				+ id;
		DemoApplication.getInstance().db.execSQL(detele1);
		String detele2 = "delete from TB_COMPETE where "
				+ tb_CompeteDao.Properties.Id.columnName + "=" + id;
		DemoApplication.getInstance().db.execSQL(detele2);
		DemoApplication.getInstance().db.setTransactionSuccessful();
		DemoApplication.getInstance().db.endTransaction();
	}

	// 获取所有字段选项
	private void getOption() {
		// Without a network it only shows a retry dialog; "确定" calls this method again and "取消"
		// closes the screen.
		if (MyUtils.isNetworkAvailable(mContext)) {
			// 网络请求调查详情
			CompeteOptionRequest request = new CompeteOptionRequest(mContext);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					// The loading dialog was made non-cancelable while the request ran, so
					// cancelability is restored before it is dismissed.
					dialog.setCancelable(true);
					dialog.cancel();
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),
							CompeteOptionBean.class);
					// Old options for this model and seller are cleared and the new ones inserted
					// inside one transaction, so the cache is replaced as a whole.
					DemoApplication.getInstance().db.beginTransaction();
					// 保存所有字段所有选项至数据库
					tb_compete_optionDao.delete(modelId,
							UserInfoUtils.getSeller_id());
					for (CompeteOptionModle options : bean.getList()) {
						// Entries with an empty type are neither stored nor, by isUsableOption,
						// turned into views.
						if (!StringUtil.isEmpty(options.getType())) {
							tb_Compete_Option entity = new tb_Compete_Option(
									Long.parseLong(options.getId()),
									UserInfoUtils.getSeller_id(),
									modelId, Integer.parseInt(id + ""),
									options.getName(), options.getIcon(),
									Integer.parseInt(options.getType()), 0,
									100, 0, currentDate,
									UserInfoUtils.getUser_id(), currentDate,
									UserInfoUtils.getUser_id());
							tb_compete_optionDao.insert(entity);
							// Only types 9 and 10 carry value lists; getItemContentView maps them
							// to the single- and multi-selection views, which receive these
							// values.
							if (options.getType().equals("9")
									|| options.getType().equals("10")) {
								for (CompeteOptionValues optionValues : options
										.getValues()) {
									tb_Compete_Option_Value entity1 = new tb_Compete_Option_Value(
											Long.parseLong(optionValues.getId()),
											modelId,
											Integer.parseInt(options.getId()),
											optionValues.getValue(), 0,
											currentDate,
											UserInfoUtils.getUser_id(),
											currentDate,
											UserInfoUtils.getUser_id());
									tb_compete_option_vaulerDao.insert(entity1);
                                }
                            }
						}
					}
					DemoApplication.getInstance().db.setTransactionSuccessful();
					DemoApplication.getInstance().db.endTransaction();
				}

				@Override
				public void onFailure(String errString) {
					dialog.setCancelable(true);
					dialog.cancel();
					// If the request fails, the user can retry the same request or close the
					// screen.
					new AlertDialog(mContext)
							.builder()
							.setTitle("提示")
							.setMsg("对不起，分析流程获取失败，是否重新获取？")
							.setNegativeButton("取消",
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											finish();
										}
									})
							.setPositiveButton("确定",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											getOption();
										}
									}).show();
				}
			});
			request.startRequestWithoutAnimation();
			// The loading dialog is assigned just after the request starts; both callbacks dismiss
			// it through this field.
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		} else {
			new AlertDialog(mContext)
					.builder()
					.setTitle("提示")
					.setMsg("对不起，由于网络连接状况不稳定，分析流程获取失败，是否重新获取？")
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}).setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							getOption();
						}
					}).show();
		}
	}

	// 根据类型添加控件
	private void addContentView() {
		try {
			// usableCount is the number of fields that get a view, used below to decide when every
			// field has its message row.
			int usableCount = 0;
			for (CompeteOptionModle item : bean.getList()) {
				if (isUsableOption(item)) {
					usableCount++;
				}
			}
			for (final CompeteOptionModle option : bean.getList()) {
				if (!isUsableOption(option)) {
					continue;
				}
				// Takes the survey row for this compete, model and current product; it was
				// inserted in onStart, so the first match is used.
				compete_survey_id = tb_compete_surveyDao
						.queryBuilder()
						.where(tb_Compete_SurveyDao.Properties.Compete_id
								.eq(id))
						.where(tb_Compete_SurveyDao.Properties.Realize_model_id
								.eq(modelId))
						.where(tb_Compete_SurveyDao.Properties.Product_id
								.eq(productId)).list().get(0).getId();
				List<tb_Compete_Survey_Message> messages = messageDao
						.queryBuilder()
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
								.eq(id))
						.where(tb_Compete_Survey_MessageDao.Properties.Product_id
								.eq(productId))
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id
								.eq(compete_survey_id)).list();
				// Adds blank message rows while fewer rows exist than usable fields. For example,
				// with 3 usable fields, the first build inserts one per field (0, 1, 2 rows
				// found), and a later rebuild finds 3 and inserts none.
				if (messages.size() < usableCount) {
					tb_Compete_Survey_Message entity = new tb_Compete_Survey_Message(
							UserInfoUtils.getSeller_id(),
							Integer.parseInt(id + ""),
							Integer.parseInt(productId + ""), Integer
									.parseInt(compete_survey_id + ""), Integer
									.parseInt(option.getId()), Integer
									.parseInt(option.getType()),
							option.getName(), "", "longlat", "location",
							currentDate, UserInfoUtils.getUser_id(),
							currentDate, UserInfoUtils.getUser_id());
					messageDao.insert(entity);
				}
				// Finds this field's own message row so the view can be filled with any saved
				// answer; content stays empty if there is none.
				List<tb_Compete_Survey_Message> messages1 = messageDao
						.queryBuilder()
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
								.eq(id))
						.where(tb_Compete_Survey_MessageDao.Properties.Product_id
								.eq(productId))
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id
								.eq(compete_survey_id))
						.where(tb_Compete_Survey_MessageDao.Properties.Option_id
								.eq(option.getId())).list();
				String content = "";
				if (messages1 != null && messages1.size() != 0) {
					content = messages1.get(0).getContent();
				}
				View view = null;
				// Every view is given the literal "contentId", plus the ids needed to write its
				// answer back to the message row.
				view = getItemContentView(Integer.parseInt(option.getType()),
						"contentId", content, option.getName(),
						Integer.parseInt(option.getRequired()),
						option.getValues(), id, compete_survey_id, option
								.getId());
				view_workflow_content.addView(view);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A field is shown only if both its type and its required flag are non-empty, since both are
	 * parsed as ints later.
	 */
	private boolean isUsableOption(CompeteOptionModle option) {
		return !StringUtil.isEmpty(option.getType())
				&& !StringUtil.isEmpty(option.getRequired());
	}

	// 获取条目的内容
	private View getItemContentView(int type, String contentId, String content,
			String itemname, Integer required, ArrayList<CompeteOptionValues> values, Long compete_id, Long compete_survey_id,
			String optionId) {
		View itemContentView = null;
		// Maps the server's field type to an input view. Types 4, 6 and 12 and any unknown type
		// get an empty LinearLayout, so they take a slot but show nothing.
		switch (type) {
		case 2:// String 单行文本 string
			itemContentView = new CommodityStringEditView(mContext, contentId,
					content, itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 3:// 多行文本
			itemContentView = new CommodityTextFieldView(mContext, contentId,
					content, itemname, required, optionId);
			break;
		case 1:// Bool 单选框
			itemContentView = new CommodityRadioButtonView(mContext, contentId,
					content, itemname, required, productId, compete_id,
					compete_survey_id, optionId,content);
			break;
		case 7:// Float 浮点数字
			itemContentView = new CommodityNumberEditView(mContext, contentId,
					content, itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 9:// Array 单选列表
			itemContentView = CommoditySingleSelectionView
					.SingleSelectionView(mContext, itemname, values, productId, compete_id,
							compete_survey_id, optionId, content);
			break;
		case 10:// Array 多选列表
			itemContentView = CommodityMultiSelectionView
					.multiSelectionView(mContext, itemname, values, productId, compete_id,
							compete_survey_id, optionId, content);
			break;
		case 11:// 钱bigDecimal
			itemContentView = new CommodityMoneyEditView(mContext, contentId,
					content, itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 6:// image
			itemContentView = new LinearLayout(this);
			break;
		case 4:// Voice
			itemContentView = new LinearLayout(this);
			break;
		case 12:// destImage
			itemContentView = new LinearLayout(this);
			break;
		case 15:// Location
			itemContentView = new CommodityLocationButtonView(mContext,
                    contentId,content, itemname, required, mCurrentShowStore.getAddress(), productId, compete_id, compete_survey_id, optionId);
			break;
		case 5:// Date
			itemContentView = new CommodityMyDateView(mContext, contentId,
                    content, itemname, required, productId, compete_id, compete_survey_id, optionId);
			break;
		case 16:// 年月
			itemContentView = new CommodityMyDateMonthView(mContext, contentId,
                    content, itemname, required, productId, compete_id, compete_survey_id, optionId);
			break;
		// Types 31, 32 and 33 all use the same number editor as type 7.
		case 31:// Int
			itemContentView = new CommodityNumberEditView(mContext, contentId,
                    content, itemname, required, productId, compete_id, compete_survey_id, optionId);
			break;
		case 32:
			itemContentView = new CommodityNumberEditView(mContext, contentId,
                    content, itemname, required, productId, compete_id, compete_survey_id, optionId);
			break;
		case 33:
			itemContentView = new CommodityNumberEditView(mContext, contentId,
                    content, itemname, required, productId, compete_id, compete_survey_id, optionId);
			break;
		default:// default 默认什么都没有
			itemContentView = new LinearLayout(this);
			break;
		}
		return itemContentView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results come back from child screens: code 55 (for both request and result) carries a
		// picked address, and request 12345 carries multi-line text. Each updates a static view
		// and the matching message row.
		if (data != null) {
			if (requestCode == 55 && resultCode == 55) {
				if (data != null) {
					CommodityLocationButtonView.location_content_address.setText(data.getStringExtra("address")+"");
					List<tb_Compete_Survey_Message> messages = messageDao.queryBuilder()
							.where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(id))
							.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(productId))
							.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(compete_survey_id))
							.where(tb_Compete_Survey_MessageDao.Properties.Option_id.eq(data.getStringExtra("optionId")))
							.list();
					// Needs a message row for the returned optionId under the current product's
					// survey, otherwise get(0) throws.
					tb_Compete_Survey_Message entity = messages.get(0);
					entity.setContent(data.getStringExtra("address"));
					messageDao.insertOrReplace(entity);

				}
			} else if (requestCode == 12345) {
				// The text goes to the static view on CommodityTextFieldView before the message
				// row is looked up.
				CommodityTextFieldView.content_name1.setText((data
						.getStringExtra("content")));
				List<tb_Compete_Survey_Message> messages = messageDao.queryBuilder()
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(id))
						.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(productId))
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(compete_survey_id))
						.where(tb_Compete_Survey_MessageDao.Properties.Option_id.eq(data.getStringExtra("optionId")))
						.list();
				tb_Compete_Survey_Message entity = messages.get(0);
				entity.setContent(data.getStringExtra("content"));
				messageDao.insertOrReplace(entity);
			}
		}
	}

	/**
	 * Drives the horizontal grid: cell 0 is the add button and cell n shows product n - 1 from the
	 * shared list.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		/**
		 * Index of the highlighted cell. It starts at 1, the first product, which is the one
		 * onStart displays.
		 */
		private int clickTemp = 1;

		private DisplayImageOptions options;

		public MyGridViewAdapter() {
			// The stub, empty-URI and failure images are all the same default picture, and loaded
			// images are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.pic_toy_default)
					.showImageForEmptyUri(R.drawable.pic_toy_default)
					.showImageOnFail(R.drawable.pic_toy_default)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}

		@Override
		public int getCount() {
			// One more than the product count, for the add cell at position 0.
			return CommodityProductsBean.products.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// View holder pattern: the inflated cell keeps its looked-up children in the tag so
			// recycled views skip findViewById.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(
						CommodityAddActivity.this).inflate(
						R.layout.commodity_add_gridview_item, null);
				horld.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				horld.fl_backgrand = (FrameLayout) convertView
						.findViewById(R.id.fl_backgrand);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			if (clickTemp == position) {
				horld.fl_backgrand.setBackgroundColor(Color.GRAY);
			} else {
				horld.fl_backgrand.setBackgroundColor(Color.TRANSPARENT);
			}
			// The add cell opens the product picker with this compete id and model id. The list
			// grows there, and onStart reacts on return.
			if (position == 0) {
				horld.iv_photo.setImageResource(R.drawable.btn_zengjia);
				horld.iv_photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CommodityAddActivity.this,
								AllCommodityActivity.class);
						intent.putExtra("id", String.valueOf(id));
						intent.putExtra("modelId", modelId);
						startActivity(intent);
					}
				});
			} else {
				// Product cells are offset by one because of the add cell.
				ImageLoader.getInstance().displayImage(
						CommodityProductsBean.products.get(position - 1)
								.getUrl(), horld.iv_photo, options);
				horld.iv_photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a product makes it current: its survey row is looked up, the
						// field views are rebuilt with that product's saved answers, and the
						// highlight moves to this cell.
						tv_name.setText(CommodityProductsBean.products.get(
								position - 1).getName());
						productId = CommodityProductsBean.products.get(
								position - 1).getId();
						compete_survey_id = tb_compete_surveyDao.queryBuilder()
								.where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id))
										.where(tb_Compete_SurveyDao.Properties.Realize_model_id.eq(modelId))
										.where(tb_Compete_SurveyDao.Properties.Product_id.eq(productId))
										.list().get(0).getId();
						view_workflow_content.removeAllViews();
						addContentView();
						setSelectPosition(position);
						gridViewAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		/**
		 * Only records the index; the caller must call notifyDataSetChanged to repaint the
		 * highlight.
		 */
		public void setSelectPosition(int position) {
			this.clickTemp = position;
		}

		class ViewHorld {
			private ImageView iv_photo;
			private FrameLayout fl_backgrand;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key follows the same confirm-then-delete path as the left title button and is
		// not passed to super. Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CommodityProductsBean.products.size() > 0) {
				new AlertDialog(this).builder().setTitle("提示")
						.setMsg("您的商品分析未保存，是否确定退出？")
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								IsRefush.commodityRefush = true;
								deleteCommodity();
								finish();
							}
						}).show();
			} else {
				deleteCommodity();
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
