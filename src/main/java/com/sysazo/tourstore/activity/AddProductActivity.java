/*
 * Builds and saves a product survey form for one store visit. It reads the store, parent option,
 * product and an optional survey id from the launching intent, then fills view_content with one
 * grid of child tags per parent tag linked to the product, followed by a title and an input view
 * for each child option of the parent option. With an empty survey_id the options start blank;
 * otherwise a joined query preloads the stored message content. Camera and gallery results store
 * image paths against mediaResOptionId, under survey id "-1" until a survey exists. Saving runs on
 * a background task that checks the tag selections, creates or marks the survey, relinks the "-1"
 * messages, then writes the tags and the field values and sets status 2.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.adapters.PhotoGVAdapter;
import com.sysazo.tourstore.adapters.ProductSonTagAdapter;
import com.sysazo.tourstore.bean.AddProductSurveyParams;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.ProdTagInfo;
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
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_Product;
import de.greenrobot.daoexample.tb_Product_Tag;
import de.greenrobot.daoexample.tb_Product_TagDao;
import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_SurveyDao;
import de.greenrobot.daoexample.tb_Survey_Message;
import de.greenrobot.daoexample.tb_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Survey_Tag;
import de.greenrobot.daoexample.tb_Survey_TagDao;
import de.greenrobot.daoexample.tb_Tag;
import de.greenrobot.daoexample.tb_TagDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity passes itself into the media views' constructors as the callback, so clickCallback
 * records which option an image belongs to and deleteCallback redraws the image grids.
 */
public class AddProductActivity extends BaseActivity implements MyBtnCallback {
	private static final String TAG = "AddProductActivity : ";
	LinearLayout voicePbLl;
	ImageView iv_product_snap;
	TextView tv_brandName;
	TextView tv_productName;
	Button btn_save ;
	LinearLayout view_content ;
	
	/**
	 * Holds this activity so the anonymous listeners and tasks below can use it as both the
	 * Context and the callback.
	 */
	private AddProductActivity instance;
	/**
	 * Rebuilt by getSurveyFlowMap on every save, holding only the non-empty (option id, value)
	 * pairs read from the input views; getContentValueFromItemJsonContentList searches it.
	 */
	private List<ItemJsonContent> itemJsonContentList;
	private DialogUtils dialogUtil;
	/**
	 * Filled once in initUI by either getSonOptionList4Add or getSonOptionList4Modify and null
	 * before that; it drives both view creation and message writing.
	 */
	private List<SonOptionAndContent> sonOptionList;
	private String tourStoreId;
	private String firstOptionId;
	private String firstOptionName;
	/**
	 * Empty for a new survey, "-1" once an image has been stored before a survey exists, and
	 * replaced by the inserted row id in addSurveyOrModifySurveyStaus.
	 */
	private String survey_id;//调研问卷编号
	private tb_Product curProduct ;
	private String curBrandName = "";
	/**
	 * The subset of prodTagInfoList whose parent tag has at least one child linked to the product;
	 * its selected-child fields are the state that saving reads and checks.
	 */
	private List<ProdTagInfo> showTagInfoList = new ArrayList<ProdTagInfo>();
	List<ProdTagInfo> prodTagInfoList = new ArrayList<ProdTagInfo>();
	
	/**
	 * Set by clickCallback; when saveCurPhotoResult creates a new message it parses this with
	 * Integer.parseInt, so it must hold a numeric option id by then.
	 */
	private String mediaResOptionId = "";
	private int mediaResOptionType = 0;
	private String mediaResOptionName = "";
	
	ScrollView mScrollView;
	/**
	 * Points at the last MediaView created in getItemContentView or reached in refreshImageView.
	 */
	private MediaView mediaView;
	public PhotoGVAdapter adapter;
	
	/**
	 * Set true by any tag or message write during one save, and reset at the start of each
	 * background save; it decides whether the survey status is set to 2.
	 */
	boolean isModify = false;
	/**
	 * The save task from save2LocalDataBase, cleared right after it is started.
	 */
	MyAsyncTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_product);
		initUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// initData has an empty body, so resuming rebuilds nothing; the form is built only once,
		// in initUI.
		initData();
	}
	@Override
	protected void initUI() {
		instance = this;
		mScrollView = (ScrollView)findViewById(R.id.scrollView1);
		voicePbLl = (LinearLayout)findViewById(R.id.voicePbLl);
		iv_product_snap = (ImageView)findViewById(R.id.iv_product_snap);
		tv_brandName = (TextView)findViewById(R.id.tv_brandName);
		tv_productName = (TextView)findViewById(R.id.tv_productName);
		btn_save =(Button)findViewById(R.id.btn_save);
		view_content = (LinearLayout)findViewById(R.id.view_workflow_content);
		
		// The launching intent must carry this extra, because the lines below dereference it
		// directly.
		AddProductSurveyParams params = (AddProductSurveyParams) getIntent().getSerializableExtra("proSurveyParams");
		tourStoreId = params.getTourStoreId();
		firstOptionId = params.getFirstOptionId();
		firstOptionName = params.getFirstOptionName();
		survey_id = params.getSurveyId();
		curProduct = params.getCurProduct();
		
		curBrandName = curProduct.getBrand_name() ;
		String prodName = curProduct.getName() ;
		init(curProduct.getName(),"质量反馈",true);
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save2LocalDataBase();
			}
		});
		tv_brandName.setText(curBrandName);
		tv_productName.setText(prodName);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.edit_tour_store_hover)//设置图片加载期间显示的图片
		.showImageForEmptyUri(R.drawable.edit_tour_store_hover)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.edit_tour_store_hover) // 设置图片加载/解码过程中出错时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(300))//设置显示图片
		.build();
		ImageLoader.getInstance().displayImage(curProduct.getUrl(), iv_product_snap , options);
		// The order is required: the tag groups must exist before stored selections are copied
		// into them, and both must be in place before showProdTagView draws them. Tag blocks are
		// added to view_content before the option views.
		getCurProductAllTagList();
		setSelectTag4ProTagList();
		
		showProdTagView();
		// An empty survey id means a new survey with blank options; otherwise stored messages are
		// joined in so the fields show their saved content.
		if(StringUtil.isEmpty(survey_id)){
			getSonOptionList4Add();
		}else{
			//修改状态---
			getSonOptionList4Modify();
		}
		addWorkflowContentView();
	}
	/**
	 * Copies the stored survey tags into the matching groups so an existing survey opens
	 * preselected. For example, a stored tag 57 whose parent is 12 sets the selected child of the
	 * group with tag id "12" to "57". For a new survey getSurveyTagList returns null and nothing
	 * changes.
	 */
	private void setSelectTag4ProTagList() {
		Loger.i(TAG, "...setSelectTag4ProTagList...");
		tb_TagDao tagDao = DemoApplication.getInstance().daoSession.getTb_TagDao();
		List<tb_Survey_Tag> surTagList = getSurveyTagList();
		if(surTagList!=null && surTagList.size()>0){
			for (tb_Survey_Tag surTag : surTagList) {
				Loger.e(TAG, "tag_id: "+surTag.getTag_id() + " tag_name: "+surTag.getTag_name());
				// Each stored tag id must exist in tb_Tag, since the first row of the lookup is
				// read without a check.
				int surTagParentId = tagDao.queryBuilder().where(tb_TagDao.Properties.Id.eq(surTag.getTag_id())).list().get(0).getParent_id();
				for (ProdTagInfo info : showTagInfoList) {
					// Group ids were stored as strings (firTag.getId()+""), so they are parsed
					// back to int to compare with the parent id.
					if(surTagParentId == Integer.parseInt(info.getTagId())){
						//当前子标签父类标签是选中的，设置之
						info.setSelectedSonTagId(surTag.getTag_id()+"");
						info.setSelectedSonTagName(surTag.getTag_name());
					}
				}
			}
		}else{
			Loger.i(TAG, "...surTagList 为空...");
		}
	}
	/**
	 * Inflates one block per group, with the parent name and a grid of its children, and
	 * preselects the stored child. A click updates both the adapter highlight and the group's
	 * selected id and name, which are what save reads.
	 */
	private void showProdTagView() {
		for (final ProdTagInfo info : showTagInfoList) {
			// Stays -1 when no stored selection matches any child, and -1 is then passed to
			// setSelectItem.
			int selectPosi = -1;
			LinearLayout view_product_tag = (LinearLayout)View.inflate(instance, R.layout.content_add_product_tag, null);
			TextView tv_firTagName = (TextView)view_product_tag.findViewById(R.id.tv_firTagName);
			tv_firTagName.setText(info.getTagName());
			MyGridView gv_sonTags = (MyGridView)view_product_tag.findViewById(R.id.gv_sonTags);
			gv_sonTags.setPreventScroll(true);
			view_content.addView(view_product_tag);
			final List<tb_Tag> datalist = info.getSonTags();
			int  count = datalist.size();
			
			if(datalist != null && count>0){
				final ProductSonTagAdapter adapter = new ProductSonTagAdapter(instance, datalist);
				String selectTagId = info.getSelectedSonTagId();
				if(StringUtil.isEmpty(selectTagId)){
					
				}else {
					int selectSonTagId = Integer.parseInt(selectTagId);
					// Finds the grid index of the stored child id. For example, children with ids
					// [31, 32, 33] and a stored "32" give selectPosi 1.
					for (int i = 0; i < count; i++) {
						if(datalist.get(i).getId()==selectSonTagId){
							selectPosi = i;
						}
					}
					adapter.setSelectItem(selectPosi);
				}
				gv_sonTags.setAdapter(adapter);
				// info and datalist are final locals of this loop pass, so each listener updates
				// only its own group.
				gv_sonTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View itemView, int posi,
											long arg3) {
						adapter.setSelectItem(posi);
						info.setSelectedSonTagId(datalist.get(posi).getId()+"");
						String selectedSonTagName = datalist.get(posi).getName();
						info.setSelectedSonTagName(selectedSonTagName);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	}
	/**
	 * For each option in sonOptionList order, adds a title row and then its content view. After
	 * the tag blocks, view_content therefore holds alternating title and content children.
	 */
	private void addWorkflowContentView() {
		if(sonOptionList != null && sonOptionList.size() > 0){
			for(int i = 0 ; i < sonOptionList.size() ; i++){
				String itemTitle = sonOptionList.get(i).getOption_name();
				int itemType = sonOptionList.get(i).getOption_type();
				String itemId = sonOptionList.get(i).getOption_id();
				String content = sonOptionList.get(i).getContent();
				// The media types 4 and 6 receive the message id instead of the text content.
				if(itemType==4||itemType==6){
					content = sonOptionList.get(i).getMessage_id();//用于Media查看多媒体
				}
				
				
				LinearLayout view_item_head = (LinearLayout)View.inflate(instance, R.layout.content_workflow_text_item_title, null);
				TextView tv_item_title = (TextView)view_item_head.findViewById(R.id.tv_step_title_item_workflow);
				tv_item_title.setText(itemTitle);
				view_content.addView(view_item_head);
				
				// getSurveyFlowMap and refreshImageView later read each child's Integer tag as the
				// same type code that this switch uses.
				View itemContentView = getItemContentView(itemType, itemId, content);
				view_content.addView(itemContentView);
			}
		}
	}
	/**
	 * 根据选项类型创建对应的内容视图
	 */
	private View getItemContentView(int type, String contentId, String content) {
		// Null or empty content becomes "", so every view below receives a non-null string.
		if(StringUtil.isEmpty(content)){
			content = "";
		}
		View itemContentView;
		// Each option type code maps to one input view class. Any code not listed falls back to an
		// empty LinearLayout.
		switch(type){
			case 1://单选框
				itemContentView = new RadioButtonView(instance,contentId,content);
				break;
			case 2://短文本
				itemContentView = new StringEditView(instance,contentId,content);
				break;
			case 7://数字型文本框
				itemContentView = new NumberEditView(instance,contentId,content);
				break;
			case 11://货币数量文本框
				itemContentView = new MoneyEditView(instance,contentId,content);
				break;
			case 3://文本
				itemContentView = new TextFieldView(instance,contentId,content);
				break;
			case 5://时间型日期选择器短格式
				itemContentView = new MyDateView(instance,contentId,content);
				break;
			case 9://下拉框单选
				itemContentView = new SingleSelectionView(instance,contentId,content);
				break;
			case 10://下拉框多选
				itemContentView = new MultiSelectionView(instance,contentId,content);
				break;
			case 4://文本框输入多媒体资源
				// Only MediaView gets the progress layout and the scroll view, and a reference to
				// it is kept in mediaView.
				itemContentView = new MediaView(instance,contentId,content,tourStoreId,instance,"1",voicePbLl,mScrollView,survey_id);
				mediaView = (MediaView)itemContentView;
				break;
			case 6://单拍照多媒体资源
				itemContentView = new SingleImageView(instance,contentId,content,tourStoreId,instance,"1",survey_id);
				break;
			case 12://选择多图片资源：照相机+SD卡
				itemContentView = new AddImagesFromSdOrCameraView(instance,contentId,content,tourStoreId,instance,"1",survey_id);
				break;
			default:
				itemContentView = new LinearLayout(instance);//不应该走到这个分支
				break;
		}
		return itemContentView;
	}
	/**
	 * Walks every child of view_content and rebuilds the image grid of each media view (types 4, 6
	 * and 12), so images stored or deleted since the last draw appear.
	 */
	private void refreshImageView(){
		for(int idx = 0; idx < view_content.getChildCount();idx++){
			LinearLayout itemView = (LinearLayout)view_content.getChildAt(idx);
			int viewType = -1;
			// Only children whose tag is an Integer above 0 are handled; the title rows and tag
			// blocks fall through with -1.
			if(itemView.getTag()!=null){
				viewType = (Integer)itemView.getTag();
			}

			if(viewType>0){
				switch(viewType){
					case 4://文本框输入多媒体资源
						mediaView = (MediaView)itemView;
						MyGridView gv_for_media = (MyGridView)itemView.findViewById(R.id.gv_for_image);
						// A new adapter is built each time, so it receives the current survey_id,
						// which saveCurPhotoResult may have just set to "-1".
						mediaView.adapter = new ImageGVAdapter(instance,mediaView.optionId,false,tourStoreId,instance,"1",survey_id);
						gv_for_media.setAdapter(mediaView.adapter);
						mediaView.adapter.notifyDataSetChanged();
						mediaView.showViews();
						break;
					case 6://单拍照多媒体资源
						SingleImageView singleImageView = (SingleImageView)itemView;
						MyGridView gv_for_image = (MyGridView)itemView.findViewById(R.id.gv_for_image);
						singleImageView.adapter = new ImageGVAdapter(instance,singleImageView.resOptionId,false,tourStoreId,instance,"1",survey_id);
						gv_for_image.setAdapter(singleImageView.adapter);
						singleImageView.adapter.notifyDataSetChanged();
						singleImageView.showViews();
						break;

					case 12://选择多图片资源：照相机+SD卡
						AddImagesFromSdOrCameraView addImagesView = (AddImagesFromSdOrCameraView)itemView;
						MyGridView gv4images = (MyGridView)itemView.findViewById(R.id.gv_for_image);
						addImagesView.adapter = new ImageGVAdapter(instance,addImagesView.resOptionId,false,tourStoreId,instance,"1",survey_id);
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
	@Override
	protected void initData() {
	}
	/**
	 * Loads the top-level tags (parent_id 0) and the product's tag links, and for each top-level
	 * tag collects the linked tags whose parent it is. For example, top tags 1 and 2 with links to
	 * tags 11 and 12 (both parent 1) give group 1 [11, 12] and group 2 [], and group 2 is dropped
	 * later.
	 */
	private void getCurProductAllTagList() {
		tb_Product_TagDao product_tagDao = DemoApplication.getInstance().daoSession.getTb_Product_TagDao();
		tb_TagDao tagDao = DemoApplication.getInstance().daoSession.getTb_TagDao();
		List<tb_Tag> firstTags = tagDao.queryBuilder().where(tb_TagDao.Properties.Parent_id.eq(0)).list();
		// When the product has no tag links, no groups are built, showTagInfoList ends empty and
		// hasNoSelectedTag returns 0.
		List<tb_Product_Tag> prodTagList = product_tagDao.queryBuilder().where(tb_Product_TagDao.Properties.Product_id.eq(curProduct.getId())).list();
		prodTagInfoList.clear();
		if(prodTagList!=null && prodTagList.size()>0){
			for (tb_Tag firTag : firstTags) {
				// The tag id is turned into an int so it can be compared with getParent_id.
				int firtagId = Integer.parseInt(firTag.getId()+"");
				ProdTagInfo proTagInfo = new ProdTagInfo();
				List<tb_Tag> sonTagList = new ArrayList<tb_Tag>();
				for (tb_Product_Tag proTag : prodTagList) {
					List<tb_Tag> tagList = tagDao.queryBuilder().where(tb_TagDao.Properties.Id.eq(proTag.getTag_id())).list();
					if(tagList !=null && tagList.size()>0){
						tb_Tag sonTag = tagList.get(0);
						if(sonTag.getParent_id()==firtagId){
							sonTagList.add(sonTag);
						}
					}
				}
				proTagInfo.setTagId(firTag.getId()+"");
				proTagInfo.setTagName(firTag.getName());
				proTagInfo.setSonTags(sonTagList);
				prodTagInfoList.add(proTagInfo);
			}
		}
		// Groups without children are filtered out here, so they never get a grid or take part in
		// the save checks.
		showTagInfoList.clear();
		for (ProdTagInfo info : prodTagInfoList) {
			//去掉子标签个数为0的父标签
			if(info.getSonTags().size()>0){
				showTagInfoList.add(info);
			}
		}
		Loger.i(TAG, "showTagInfoList : "+showTagInfoList.toString());
	}
	/**
	 * Builds blank entries for the parent option's children for the current seller, with empty
	 * message id and content. No orderBy is applied here, while the modify query sorts by the
	 * order column.
	 */
	private void getSonOptionList4Add() {
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		List<tb_Option> sonOptions = optionDao.queryBuilder()
				.where(tb_OptionDao.Properties.Parent_id.eq(firstOptionId))
				.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).list();

		sonOptionList = new ArrayList<SonOptionAndContent>();
		for (tb_Option option : sonOptions) {
			SonOptionAndContent sonOption = new SonOptionAndContent();
			sonOption.setOption_id(option.getId()+"");
			sonOption.setOption_name(option.getName());
			sonOption.setOption_type(option.getType());
			sonOption.setOption_order(option.getOrder());
			sonOption.setSeller_id(option.getSeller_id());
			sonOption.setMessage_id("");
			sonOption.setContent("");
			sonOption.setTourstore_id(tourStoreId);
			sonOptionList.add(sonOption);
		}
	}
	private void getSonOptionList4Modify() {
		// The LEFT JOIN keeps every child option even when it has no stored message, and the join
		// conditions limit messages to this visit, survey and creating user.
		String sql = "select O._id as option_id, O.name as option_name, O.type as option_type, O.`order` as option_order, O.seller_id, M._id AS id, M.content, M.visitstore_id FROM TB__OPTION AS O " +
				"LEFT JOIN TB__SURVEY__MESSAGE AS M ON M.option_id = O._id AND M.visitstore_id = ? AND M.survey_id = ? AND M.createuid = ? " +
				"WHERE O.parent_id = ? AND O.seller_id = ? ORDER BY O.`ORDER` ASC";
		System.err.println("sql : "+sql);

		// The argument order follows the placeholders: visit store, survey, creator, parent
		// option, seller.
		String[] selectionArgs = new String[]{
				tourStoreId,
				survey_id,
				String.valueOf(UserInfoUtils.getUser_id()),
				firstOptionId,
				String.valueOf(UserInfoUtils.getSeller_id())};
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql,selectionArgs);
		if(cursor!=null){
			sonOptionList = new ArrayList<SonOptionAndContent>();
			// For options without a message, the id and content columns are null;
			// getItemContentView turns the null content into "".
			while(cursor.moveToNext()){
				SonOptionAndContent sonOption = new SonOptionAndContent();

				sonOption.setOption_id(cursor.getString(cursor.getColumnIndex("option_id")));
				sonOption.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
				sonOption.setOption_type(cursor.getInt(cursor.getColumnIndex("option_type")));
				sonOption.setOption_order(cursor.getInt(cursor.getColumnIndex("option_order")));
				sonOption.setSeller_id(cursor.getInt(cursor.getColumnIndex("SELLER_ID")));
				sonOption.setMessage_id(cursor.getString(cursor.getColumnIndex("id")));
				sonOption.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				sonOption.setTourstore_id(cursor.getString(cursor.getColumnIndex("VISITSTORE_ID")));

				sonOptionList.add(sonOption);
			}

			cursor.close();
		}
	}
	/**
	 * Request 0 is a camera photo and request 2 is a gallery pick. Both show a loading dialog,
	 * store the paths on a background task, and then redraw the image grids and close the dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A cancelled result stores nothing.
		if(resultCode==RESULT_CANCELED){
			//相当于cancel
		}else{
			dialogUtil = new DialogUtils(instance);
			switch(requestCode){
				case 0://相机图片
					//保存到PHOTO目录
					//显示PHOTO目录的GridView
					MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.MyResponser() {
						@Override
						public Parameters preGetDatas() {
							dialogUtil.showLoadingDialog("请稍后...");
							return null;
						}

						@Override
						public void postResult(Object result) {
							//刷新图片视图
							refreshImageView();
							dialogUtil.cancelLoadingDialog();
						}

						@Override
						public Object getInfoData(Parameters parameters) {
							// After compression, the path held in MyUtils.compress2Path is the one
							// stored.
							MyUtils.compressTempBitmap2PhotoDir(Constants.photoDir);
							//还需要将其存入本地数据库
							saveCurPhotoResult(MyUtils.compress2Path);
							return null;
						}
					});
					WeakReference<MyAsyncTask> wr_task_1 = new WeakReference<>(task);
					wr_task_1.get().execute();
					break;
				case 2://sdcard图片
					// The gallery result must carry a "resultList" string list; every path in it
					// is stored.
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
							String[] pathResults = resultList.toArray(new String[0]);
							saveCurPhotoResult(pathResults);
							return null;
						}
					});
					WeakReference<MyAsyncTask> wr_task_2 =  new WeakReference<>(task2);
					wr_task_2.get().execute();
					break;
				default:break;
			}
		}

		// The base class receives every result, cancelled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Ensures a message row exists for mediaResOptionId, the survey and the visit, then adds a
	 * source row per path. Nothing happens when the first path is null or empty.
	 */
	private void saveCurPhotoResult(String...msgResourcePath){
		if(msgResourcePath!=null && msgResourcePath.length>0 && !StringUtil.isEmpty(msgResourcePath[0])){
			// Without a survey yet, images are parked under "-1"; updateSurveyId4Tb_Message later
			// moves them to the real survey.
			if(StringUtil.isEmpty(survey_id)){
				survey_id = "-1";
			}

			tb_Survey_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_Survey_MessageDao();
			tb_Message_SourceDao sourceDao = DemoApplication.getInstance().daoSession.getTb_Message_SourceDao();
			QueryBuilder<tb_Survey_Message> messageQB = messageDao.queryBuilder()
					.where(tb_Survey_MessageDao.Properties.Option_id.eq(mediaResOptionId))
					.where(tb_Survey_MessageDao.Properties.Survey_id.eq(survey_id))
					.where(tb_Survey_MessageDao.Properties.Visitstore_id.eq(tourStoreId));
			int messageId ;
			// An existing message is only marked status 2 with a new modify date and user. A new
			// one is created with empty content and status 2.
			if(messageQB.buildCount().count()>0){
				//如果记录存在，就修改即可
				tb_Survey_Message message = messageQB.list().get(0);
				message.setStatus(2);
				message.setModifydate(new Date().toString());
				message.setModifyuid(UserInfoUtils.getUser_id());
				// The row id returned by the DAO is narrowed to int and used as the owner of the
				// source rows.
				messageId = (int) messageDao.insertOrReplace(message);
			}else{
				tb_Survey_Message message = new tb_Survey_Message(null,
						UserInfoUtils.getSeller_id(),
						Integer.parseInt(tourStoreId),
						Integer.parseInt(survey_id),
						Integer.parseInt(mediaResOptionId),
						mediaResOptionName,
						"","","",
						new Date().toString(),
						UserInfoUtils.getUser_id(),
						UserInfoUtils.getUser_id(),
						new Date().toString(),
						2);
				messageId = (int) messageDao.insert(message);
			}
			// Storing an image marks the visit record as status 2 as well.
			LocalDataStatusUtil.setTb_VisitStore_Status(tourStoreId,2); //设置该拜访记录的状态为未上传
			// The single-path branch and the loop store the same rows for one path.
			if(msgResourcePath.length==1){
				saveImagePath(msgResourcePath[0], sourceDao, messageId);
			}else{
				for (int i = 0; i < msgResourcePath.length; i++) {
					saveImagePath(msgResourcePath[i], sourceDao, messageId);
				}
			}
			
		}
	}
	/**
	 * Adds a source row (sign 2) for the path unless this message already has one with the same
	 * path and sign, so adding the same image twice stores it once.
	 */
	private void saveImagePath(String path,tb_Message_SourceDao sourceDao,int messageId){
		QueryBuilder<tb_Message_Source> imageSourceQB = sourceDao.queryBuilder().where(tb_Message_SourceDao.Properties.Message_id.eq(messageId)).where(tb_Message_SourceDao.Properties.Sign.eq(2)).where(tb_Message_SourceDao.Properties.Path.eq(path));
		if(imageSourceQB.buildCount().count()<=0){
			tb_Message_Source source = new tb_Message_Source(null, messageId, 2, 1, path, new Date(), UserInfoUtils.getUser_id(),0);
			sourceDao.insert(source );
		}
	}
	@Override
	public void deleteCallback() {
		refreshImageView();
	}
	@Override
	public void longClickCallback(boolean longClick) {
		
	}
	
	@Override
	public void clickCallback(String optionId) {
		// This must run before the image result arrives, since saveCurPhotoResult files the images
		// under this option.
		mediaResOptionId = optionId;
		initCurOptionTypeAndNameBySonOptionList();
	}
	/**
	 * Looks up the clicked option's type and name. They are also written to MediaView's static
	 * fields, which are shared by every MediaView. If no option matches, the previous values stay.
	 */
	private void initCurOptionTypeAndNameBySonOptionList() {
		for (SonOptionAndContent optionObj : sonOptionList) {
			if(mediaResOptionId.equals(optionObj.getOption_id())){
				mediaResOptionType = optionObj.getOption_type();
				mediaResOptionName = optionObj.getOption_name();
				// Copies the current type and name into MediaView's static fields, so every
				// MediaView sees the values of the option clicked most recently.
				MediaView.mediaResOptionType = mediaResOptionType;
				MediaView.mediaResOptionName = mediaResOptionName;
			}
		}
	}
	/**
	 * The background step returns 0 when there are no tag groups, 1 when saved, 2 when a group has
	 * no selection and 3 when an identical survey exists. Only result 1 closes the screen.
	 */
	private void save2LocalDataBase(){
		dialogUtil = new DialogUtils(instance);
		task = new MyAsyncTask(new MyAsyncTask.MyResponser() {
			@Override
			public Parameters preGetDatas() {
				dialogUtil.showLoadingDialog("正在保存数据...");
				return null;
			}

			@Override
			public void postResult(Object result) {
				// getInfoData always returns an Integer, so this unboxing has a value.
				int backResult = (Integer)result;
				dialogUtil.cancelLoadingDialog();
				switch(backResult){
					case 0:
						ToastUtils.show(instance,"该商品没有属性，不能创建！");
						break;
					case 1:
						finish();
						if(task!=null){
							task.cancel(true);
						}
						break;
					case 2:
						ToastUtils.show(instance,"请选择产品属性");
						break;
					case 3:
						ToastUtils.show(instance, "已经创建过相同的属性的调研记录~");
						break;
					default:
						break;
				}
			}

			@Override
			public Object getInfoData(Parameters parameters) {
				int result = 0;
				// Without this reset, a flag left over from an earlier save would mark the survey
				// as changed again.
				isModify = false;//每次重新计算之前先设置把它置为false。
				int  hasNoSelectedTag = hasNoSelectedTag();
				switch(hasNoSelectedTag){
					case 0:
						//没有任一属性的标签
						result =  0;
						Loger.i(TAG, "该商品没有属性！！");
						break;
					case 1:
						//每一组属性都有选中
						boolean addSurveySuccess = addSurveyOrModifySurveyStaus();
						if(addSurveySuccess){

							updateSurveyId4Tb_Message();//将survey_id为-1的暂存message关联到当前问卷

							addOrModifySurveyTag();

							// Harvests the field values before addOrModifySurveyMessage, which
							// looks them up by option id.
							getSurveyFlowMap();

							//添加或者修改调研message
							addOrModifySurveyMessage();

							// The visit is marked status 2 only when the survey ended up in status
							// 2.
							if(2 == LocalDataStatusUtil.getTb_Survey_Status(survey_id)){
								//设置该门店的拜访记录 的状态为未上传
								LocalDataStatusUtil.setTb_VisitStore_Status(tourStoreId,2);
							}
							result = 1;
						}else{
							result =  3;
						}
						break;
					case 2:
						//一个或若干个子属性标签未选中
						Loger.i(TAG, "...有未选中的属性...");
						result = 2;
						break;
					default:
						break;
				}

				return result;
			}

		});
		WeakReference<MyAsyncTask> wrTask = new WeakReference<>(task);
		wrTask.get().execute();
		task = null;
	}
	/**
	 * 方法名：addSurveyOrModifySurveyStaus
	 * <p>功能描述：修改问卷状态,若没数据，返回是否成功插入；
	 * @return
	 */
	private boolean addSurveyOrModifySurveyStaus() {
		boolean success = true;
		tb_SurveyDao surveyDao = DemoApplication.getInstance().daoSession.getTb_SurveyDao();
		// With no real survey id yet, a new survey is inserted only when IsCanCreated finds no
		// survey with the same tags; false is returned only in that duplicate case. With an id,
		// the survey is marked status 2 if it exists for this seller.
		if("-1".equals(survey_id) || StringUtil.isEmpty(survey_id)){
			//还没有survey_id值(空或-1)则现在插入它，既可以获得survey_id值
			if(IsCanCreated()){
				tb_Survey survey = new tb_Survey(null,
						UserInfoUtils.getSeller_id(),
						Integer.parseInt(tourStoreId),
						Integer.parseInt(curProduct.getBrand_id()+""),
						"",
						curBrandName,
						Integer.parseInt(curProduct.getId()+""),
						curProduct.getName(),
						Integer.parseInt(firstOptionId),
						firstOptionName,
						"","",
						new Date().toString(),
						UserInfoUtils.getUser_id(),
						UserInfoUtils.getUser_id(),
						new Date().toString(),
						0);
				// The returned row id becomes survey_id for every later step of this save.
				survey_id = surveyDao.insert(survey)+"";
			}else{
				success =  false;
			}
		}else{
			//有survey_id值
			List<tb_Survey> surveyList = surveyDao.queryBuilder().where(tb_SurveyDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).where(tb_SurveyDao.Properties.Id.eq(survey_id)).list();
			if(surveyList != null && surveyList.size() > 0){
				LocalDataStatusUtil.setTb_Survey_Status(survey_id,2);
			}
		}
		
		return success;
	}
	/**
	 * 
	 * @return survey_id为空时返回null
	 */
	private List<tb_Survey_Tag> getSurveyTagList() {
		// Returns the stored tags of this survey for the current seller and product.
		List<tb_Survey_Tag> dataList = null;
		if(! StringUtil.isEmpty(survey_id)){
			dataList= DemoApplication.getInstance().daoSession.getTb_Survey_TagDao().queryBuilder()
					.where(tb_Survey_TagDao.Properties.Survey_id.eq(survey_id))
					.where(tb_Survey_TagDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
					.where(tb_Survey_TagDao.Properties.Product_id.eq(curProduct.getId())).list();
		}
		return dataList;
	}
	/**
	 * @return 0:productTag为空；1:每一组都有选中；2:至少一组没有选中；
	 */
	private int hasNoSelectedTag() {
		// Starts at 1 if any group exists, and the loop lowers it to 2 at the first group without
		// a selection. For example, three groups with the second unselected give 2, and no groups
		// give 0.
		int result = 0;
		if(showTagInfoList != null && showTagInfoList.size()>0){
			result = 1;
		}
		for (ProdTagInfo info : showTagInfoList) {
			String selSonTagId = info.getSelectedSonTagId();
			if(StringUtil.isEmpty(selSonTagId)){
				result = 2;
				break;
			}
		}
		return result;
	}
	/**
	 * <p>方法名：addOrModifySurveyTag<br>
	 * 功能描述：添加或修改调研问卷的选中标签<br>
	 */
	private void addOrModifySurveyTag() {
		// When the survey already has tags, each stored tag is rewritten to the child now selected
		// in its parent's group; otherwise one tag row is inserted per selected group. Save
		// reaches this only after every group has a selection.
		tb_TagDao tagDao = DemoApplication.getInstance().daoSession.getTb_TagDao();
		tb_Survey_TagDao surTagDao = DemoApplication.getInstance().daoSession.getTb_Survey_TagDao();
		if(!StringUtil.isEmpty(survey_id) ){
			List<tb_Survey_Tag> surTagList = getSurveyTagList();
			// Each stored tag id must exist in tb_Tag, since the first row of the lookup is read
			// without a check.
			if(surTagList != null && surTagList.size()>0){
				//非第一次选标签
				for (tb_Survey_Tag surTag : surTagList) {
					Loger.e(TAG, "tag_id: "+surTag.getTag_id() + " tag_name: "+surTag.getTag_name());
					int surTagParentId = tagDao.queryBuilder().where(tb_TagDao.Properties.Id.eq(surTag.getTag_id())).list().get(0).getParent_id();
					for (ProdTagInfo info : showTagInfoList) {
						if(surTagParentId == Integer.parseInt(info.getTagId())){
							//当前子标签父类标签是选中的，设置之
							surTag.setTag_id(Integer.parseInt(info.getSelectedSonTagId()));
							surTag.setStatus(2);
							surTag.setTag_name(info.getSelectedSonTagName());
							surTagDao.insertOrReplace(surTag);
							isModify = true;
						}
					}
				}
			}else{
				//第一次选标签
				Loger.i(TAG, "...正在插入选中属性...");
				// A group with no selection gets no row.
				for (ProdTagInfo info : showTagInfoList) {
					String selSonTagId = info.getSelectedSonTagId();
					if(StringUtil.isEmpty(selSonTagId)){
					}else{
						tb_Survey_Tag newSurTag = new tb_Survey_Tag(null,
								UserInfoUtils.getSeller_id(),
								Integer.parseInt(survey_id),
								Integer.parseInt(curProduct.getId()+""),
								Integer.parseInt(selSonTagId),
								info.getSelectedSonTagName(),
								new Date().toString(),
								UserInfoUtils.getUser_id(),
								UserInfoUtils.getUser_id(),
								new Date().toString(),
								0);
						surTagDao.insert(newSurTag);
						isModify = true;
					}
				}
			}
			// The survey goes to status 2 only when a tag row was written.
			if(isModify){
				LocalDataStatusUtil.setTb_Survey_Status(survey_id,2);
			}
		}
	}
	/**
	 * Reads each content view through an inner child: the child's tag gives the option id and its
	 * text gives the value. Media types 4 and 6 give empty values and are dropped, like type 12,
	 * which has no case. For example, a short-text field tagged "15" holding "abc" adds ("15",
	 * "abc").
	 */
	private void getSurveyFlowMap() {
		itemJsonContentList = new ArrayList<ItemJsonContent>();
		for(int idx = 0; idx < view_content.getChildCount();idx++){
			LinearLayout itemView = (LinearLayout)view_content.getChildAt(idx);
			int viewType = -1;
			if(itemView.getTag()!=null){
				viewType = (Integer)itemView.getTag(); 
			}
			// Title rows and tag blocks carry no tag and so are skipped.
			if(viewType>0){
				String itemContentId = "";
				String itemContentValue = "";
				
				switch (viewType) {
				case 1://单选框
					TextView hint_text = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId =(String)hint_text.getTag();
					itemContentValue = hint_text.getText().toString();
					break;
				case 2://短文本框
					EditText et_textbox = (EditText)itemView.findViewById(R.id.et_content);
					itemContentId =(String)et_textbox.getTag();
					itemContentValue = et_textbox.getText().toString();
					break;
				case 3://文本
					EditText et_textfield = (EditText)itemView.findViewById(R.id.et_content_multi);
					itemContentId =(String)et_textfield.getTag();
					itemContentValue = et_textfield.getText().toString();
					break;
				case 4://多媒体
					itemContentId = "";
					itemContentValue = "";
					break;
				case 5://时间型日期选择器
					DatePicker datePicker = (DatePicker)itemView.findViewById(R.id.long_date);
					itemContentId =(String)datePicker.getTag();
					itemContentValue = datePicker.getText().toString();
					break;
				case 6://单拍照多媒体资源
					itemContentId = "";
					itemContentValue = "";
					break;
				case 7://数字型文本框
					EditText et_numberbox = (EditText)itemView.findViewById(R.id.et_content);
					itemContentId =(String)et_numberbox.getTag();
					// Numeric and money fields are passed through MyUtils.getCorrectIntNumber
					// before storing.
					itemContentValue =MyUtils.getCorrectIntNumber(et_numberbox.getText().toString());
					break;
				case 9://下拉框单选
					TextView hint_text_singleS = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId =(String)hint_text_singleS.getTag();
					itemContentValue = hint_text_singleS.getText().toString();
					break;
				case 10://下拉框多选
					TextView hint_text_multiS = (TextView)itemView.findViewById(R.id.rg_hint_text);
					itemContentId =(String)hint_text_multiS.getTag();
					itemContentValue = hint_text_multiS.getText().toString();
					break;
				case 11://货币数量文本框
					EditText et_moneybox = (EditText)itemView.findViewById(R.id.et_content);
					itemContentId =(String)et_moneybox.getTag();
					itemContentValue =MyUtils.getCorrectIntNumber(et_moneybox.getText().toString());
					break;
				default:
					break;
				}
				
				ItemJsonContent itemContentObj = new ItemJsonContent(itemContentId,itemContentValue);
				// Only non-empty values are kept, so an empty field leaves no entry.
				if(!StringUtil.isEmpty(itemContentValue)){
					itemJsonContentList.add(itemContentObj);
				}
			}
		}
		Loger.i(TAG, "itemJsonContentList : "+itemJsonContentList.toString());
	}
	/**
	 * 方法名：addOrModifySurveyMessage
	 * <p>功能描述：添加或修改调研message
	 */
	private void addOrModifySurveyMessage(){
		// For each option that is not a media type, the harvested value is written into the
		// matching message, or a new status-2 message is inserted. An option whose field is empty
		// is skipped, so its stored message keeps its old content.
		tb_Survey_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_Survey_MessageDao();
		if(sonOptionList != null && sonOptionList.size() > 0){
			for (int i = 0; i < sonOptionList.size(); i++) {
				// The media options keep their messages through the image path in
				// saveCurPhotoResult instead.
				if(sonOptionList.get(i).getOption_type() == 4 || sonOptionList.get(i).getOption_type() == 6){
					continue;
				}
				
				QueryBuilder<tb_Survey_Message> messageQB = messageDao.queryBuilder()
						.where(tb_Survey_MessageDao.Properties.Option_id.eq(sonOptionList.get(i).getOption_id()))
						.where(tb_Survey_MessageDao.Properties.Visitstore_id.eq(tourStoreId))
						.where(tb_Survey_MessageDao.Properties.Survey_id.eq(survey_id))
						.where(tb_Survey_MessageDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
						.where(tb_Survey_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
				
				String contentValue = getContentValueFromItemJsonContentList(sonOptionList.get(i).getOption_id()+"");
				// A message matches only when the option, visit, survey, seller and creating user
				// are all the same.
				if(!StringUtil.isEmpty(contentValue)){
					//contentValue为非空串，则不用考虑messageQB是否为空
					if(messageQB.buildCount().count()>0){
						//如果记录存在，就修改即可
						tb_Survey_Message message = messageQB.list().get(0);
						message.setStatus(2);
						message.setContent(contentValue);
						message.setModifydate(new Date().toString());
						message.setModifyuid(UserInfoUtils.getUser_id());
						messageDao.insertOrReplace(message);
						isModify = true;
					}else{
						if(!StringUtil.isEmpty(survey_id)){
							tb_Survey_Message message = new tb_Survey_Message(null,
									UserInfoUtils.getSeller_id(),
									Integer.parseInt(tourStoreId),
									Integer.parseInt(survey_id),
									Integer.parseInt(sonOptionList.get(i).getOption_id()),
									sonOptionList.get(i).getOption_name(),
									contentValue,"","",
									new Date().toString(),
									UserInfoUtils.getUser_id(),
									UserInfoUtils.getUser_id(),
									new Date().toString(),
									2);
							messageDao.insert(message);
							isModify = true;
						}
					}
				}
			}
			
			// The survey goes to status 2 only when a message was written.
			if(isModify){
				LocalDataStatusUtil.setTb_Survey_Status(survey_id, 2);
			}
		}
	}
	/**
	 * <p>方法名：getContentValueFromItemJsonContentList<br>
	 * 功能描述：根据flow_id获取对应的内容<br>
	 * @param flow_id
	 * @return
	 */
	private String getContentValueFromItemJsonContentList(String flow_id) {
		// Returns "" when no entry matches, and the last matching entry when several match.
		String contentValue = "";
		for (ItemJsonContent itemContent : itemJsonContentList) {
			if(flow_id.equals(itemContent.getId())){
				contentValue = itemContent.getValue();
			}
		}
		return contentValue;
	}
	/**
	 * 分类及分类下面细分类相同的调研，不能重复创建
	 * @return 已存在标签完全相同的调研时返回false
	 */
	private boolean IsCanCreated(){
		// Treats a new survey as a duplicate when an existing survey for the same option and
		// product holds as many of the selected child ids as were selected. For example, with
		// "31,45" selected, survey 8 holding tags 31 and 45 gives c = 2 and blocks creation, while
		// survey 9 holding only 31 gives c = 1.
		boolean result = true;
		StringBuffer  sb = new StringBuffer();
		for (ProdTagInfo info : showTagInfoList) {
			sb.append(info.getSelectedSonTagId()+",");
		}

		int tagLong = sb.length();
		// With no groups, nothing is appended and creation is refused.
		if(tagLong==0){
			result = false;//标签选择框个数为0时不能创建
		}else{
			// Drops the trailing comma left by the loop.
			String selectedTags = sb.substring(0,sb.length()-1);
			Loger.e(TAG, selectedTags);

			List<String> selectionArgs = new ArrayList<String>();
			selectionArgs.add(firstOptionId);
			selectionArgs.add(String.valueOf(curProduct.getId()));
			// Adds one placeholder per selected id, and the ids are bound through selectionArgs
			// rather than joined into the SQL.
			StringBuilder placeholders = new StringBuilder();
			for (String tagId : selectedTags.split(",")) {
				if(placeholders.length() > 0){
					placeholders.append(",");
				}
				placeholders.append("?");
				selectionArgs.add(tagId);
			}
			String sql = "select S._id,count(*) as c from TB__SURVEY as S,TB__SURVEY__TAG as SAT  WHERE S.OPTION_ID = ? AND S._id = SAT.SURVEY_ID AND S.product_Id = SAT.product_Id  AND S.product_Id=? AND SAT.tag_Id IN ( "+placeholders+" ) group by S._id";
			Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, selectionArgs.toArray(new String[0]));
			// No survey sharing any selected tag means the new survey may be created.
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					int surveyIdCount = cursor.getInt(cursor.getColumnIndex("c"));
					if(selectedTags.split(",").length==surveyIdCount){
						result = false;
						Loger.i(TAG, "can create !");
						break;
					}
				}
			}else{
				Loger.i(TAG, "can not create !!");
				result = true;
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Moves every message parked under survey id -1 for this visit onto the current survey_id,
	 * whichever option or user created it.
	 */
	private void updateSurveyId4Tb_Message() {
		tb_Survey_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_Survey_MessageDao();
		QueryBuilder<tb_Survey_Message> messageQB = messageDao.queryBuilder()
				.where(tb_Survey_MessageDao.Properties.Survey_id.eq(-1))
				.where(tb_Survey_MessageDao.Properties.Visitstore_id.eq(tourStoreId));
		if(messageQB.buildCount().count()>0){
			List<tb_Survey_Message> messageList = messageQB.list();
			System.out.println("messageList.size : "+messageList.size());
			for (tb_Survey_Message message : messageList) {
				// By this point survey_id holds the inserted row id, so the parse succeeds.
				int curSurveyId = Integer.parseInt(survey_id);
				System.out.println("survey_id : "+survey_id);
				System.out.println("curSurveyId : "+curSurveyId);
				message.setSurvey_id(curSurveyId);
				messageDao.insertOrReplace(message);
			}
		}
	}

}
