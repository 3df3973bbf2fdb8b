/*
 * Lists locally stored draft visits for one model id, grouped by the day part of their execute
 * time, and lets the user open or upload each one. getDraftData loads the rows, InitData turns
 * them into items, and ContactVisitAdapter buckets the items into day groups, newest day first.
 * The upload button in a child row must run four steps in order: initSacnTourStoreData,
 * refreshSecondOptionScanTourStoreList, getCurOfflinContact, then isMustAllWrite. Each step reads
 * activity fields the one before it set, and only a passed check leads to the upload. The upload
 * utility gets the handler, and a message with what == 1 reloads the list.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.ScanTourStoreInfo;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.VisiteStoreUpLoadUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is used as its own click listener, so title clicks arrive in onClick below.
 */
public class ContactVisitDraftActivity extends WX_BaseActivity {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	/**
	 * A new adapter replaces this one on every reload, so it never holds rows from an earlier
	 * load.
	 */
	private ContactVisitAdapter contactVisitAdapter;
	private ExpandableListView mVisitStoresHistory_EL;
	private tb_VisitStoreDao visitStoreDao;
	/**
	 * Contact for the visit being uploaded; getCurOfflinContact sets it, and initEditData reads
	 * its name and company address.
	 */
	private tb_Contact mCurrenContact;
	/**
	 * Visit-store row last looked up by id; getCurOfflinContact and getData overwrite it, and
	 * initEditData reads its realize model id.
	 */
	private tb_VisitStore curOffVisitStore;
	/**
	 * Raw draft rows, one string map per visit, with keys such as id, name, status, store_id and
	 * execute_date.
	 */
	private List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String, String>>();

	/**
	 * Flattened items built from the raw rows; the adapter reads this list when it is constructed.
	 */
	private ArrayList<VisitedStoreItemData> mVisitStoresHistory_EL_ArrayListData = new ArrayList<VisitedStoreItemData>();
	/**
	 * Every option row from the last option query for one visit, including rows that only carry a
	 * source file path.
	 */
	private List<ScanTourStoreInfo> scanTourStoreList;

	/**
	 * A message with what == 1 re-reads the drafts and rebuilds the list; any other value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDraftData();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitcontacts);
		// The DAO must be set before onStart runs, because getDraftData queries through it.
		visitStoreDao = ((DemoApplication) getApplication()).daoSession.getTb_VisitStoreDao();
		initView();
		initEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate refreshes the list each time the user comes back
		// from the edit or upload screens.
		getDraftData();
	}

	private void initEvent() {
		// Only the back icon and the right icon get listeners; the right text view is hidden in
		// initView.
		mLeftOfTitle.setOnClickListener(this);
		iv_choose_date.setOnClickListener(this);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		// The title is the current mode name followed by the word for statistics.
		mBettwenOfTitle.setText(UserInfoUtils.getCurrent_Mode_name() + "统计");
		mRightOfTitle.setVisibility(View.GONE);
		iv_choose_date.setVisibility(View.VISIBLE);
		mVisitStoresHistory_EL = (ExpandableListView) findViewById(R.id.activityvisitstores_expandablelistview);
	}

	private void getDraftData() {
		// Drafts with status "2" are fetched first and those with status "0" are appended, both
		// for the model id from the intent, which defaults to 0 when absent.
		caogaoxiang_List = visitStoreDao.getLocalVisitContactDataList((getIntent().getIntExtra("modelId", 0)) + "", "2");
		caogaoxiang_List.addAll(visitStoreDao.getLocalVisitContactDataList((getIntent().getIntExtra("modelId", 0)) + "", "0"));
		InitData();
	}

	/**
	 * Converts each raw row into a VisitedStoreItemData, then binds a fresh adapter and expands
	 * every group.
	 */
	private void InitData() {
		mVisitStoresHistory_EL_ArrayListData.clear();
		for (int i = 0; i < caogaoxiang_List.size(); i++) {
			Map<String, String> map = caogaoxiang_List.get(i);
			// Integer.valueOf needs id, status, store_id and server_id to hold numeric strings; a
			// missing or non-numeric value throws NumberFormatException.
			mVisitStoresHistory_EL_ArrayListData.add(new VisitedStoreItemData(Integer.valueOf(map.get("id")), map.get("name"), map.get("address"), map.get("execute_date"), map.get("img"), Integer.valueOf(map.get("status")), Integer.valueOf(map.get("store_id")), Integer.valueOf(map.get("server_id")), map.get("longlat"),
					map.get("Company_name")));
		}
		// The adapter groups the items in its constructor, so the item list must be complete
		// before this line.
		contactVisitAdapter = new ContactVisitAdapter();
		mVisitStoresHistory_EL.setAdapter(contactVisitAdapter);
		// Every group is expanded so that all drafts are visible at once.
		for (int x = 0; x < contactVisitAdapter.getGroupCount(); x++) {
			mVisitStoresHistory_EL.expandGroup(x);
		}
		// Returning true consumes the group click, so a group can never be collapsed by tapping
		// it.
		mVisitStoresHistory_EL.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon closes the screen.
		case R.id.titlelayout_left:
			finish();
			break;
		// The right icon opens the contact phone screen.
		case R.id.iv_choose_date:
			Intent intent = new Intent(this, ContactPhoneActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Loads every first- and second-level option of the current seller and the KFBF model with
	 * sign 4, joined to this visit's saved messages and their source files. The rows go into
	 * scanTourStoreList, and then the options are split by level.
	 */
	private void initSacnTourStoreData(String tourStoreId) {
		// Because both joins are LEFT JOINs, an option with no saved message still yields a row,
		// with null message and source columns. Only sources with sign 1 are joined. The ids are
		// concatenated straight into the SQL text.
		String scanTourStoreSQL = "select O._id as option_id, O.name as option_name, O.REQUIRED, O.icon as option_icon, O.type as option_type, O.`order` as option_order, "
				+ " O.PARENT_ID as option_parent_id, O.seller_id, M.OPTION_TYPE , M._id AS id, M.content, M.visitstore_id, M.score, S.PATH as source_path, S.TYPE as source_type"
				+ " FROM TB__OPTION AS O LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.VISITSTORE_ID="
				+ tourStoreId + " LEFT JOIN TB__MESSAGE__SOURCE AS S ON S.MESSAGE_ID = M._id AND S.sign = 1 AND M.visitstore_id = " + tourStoreId
				+ " AND M.createuid = " + UserInfoUtils.getUser_id() + " WHERE O.seller_id = " + UserInfoUtils.getSeller_id()
				+ " AND O.realize_model_id = " + UserInfoUtils.getModeId_HashMap().get("KFBF") + " AND O.sign = 4 ORDER BY O.`ORDER` ASC";
		System.out.println("sql : " + scanTourStoreSQL);
		Cursor cursor = null;
		// If the query throws, the cursor stays null and scanTourStoreList is not rebuilt for this
		// visit.
		try {
			cursor = DemoApplication.getInstance().db.rawQuery(scanTourStoreSQL, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor != null) {
			scanTourStoreList = new ArrayList<ScanTourStoreInfo>();
			while (cursor.moveToNext()) {
				ScanTourStoreInfo scanInfo = new ScanTourStoreInfo();
				scanInfo.setOption_id(cursor.getString(cursor.getColumnIndex("option_id")));
				scanInfo.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
				scanInfo.setOption_type(cursor.getInt(cursor.getColumnIndex("option_type")));
				scanInfo.setOption_order(cursor.getInt(cursor.getColumnIndex("option_order")));
				scanInfo.setSeller_id(cursor.getInt(cursor.getColumnIndex("SELLER_ID")));
				scanInfo.setMessage_id(cursor.getString(cursor.getColumnIndex("id")));
				scanInfo.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				scanInfo.setTourstore_id(cursor.getString(cursor.getColumnIndex("VISITSTORE_ID")));
				scanInfo.setOption_parent_id(cursor.getString(cursor.getColumnIndex("option_parent_id")));
				scanInfo.setSource_path(cursor.getString(cursor.getColumnIndex("source_path")));
				scanInfo.setSource_type(cursor.getString(cursor.getColumnIndex("source_type")));
				scanInfo.setType(cursor.getInt(cursor.getColumnIndex("OPTION_TYPE")));
				scanInfo.setScore(cursor.getInt(cursor.getColumnIndex("SCORE")));
				scanInfo.setRequired(cursor.getInt(cursor.getColumnIndex("REQUIRED")));
				scanTourStoreList.add(scanInfo);
			}
			cursor.close();
		}
		// The split runs even when the query failed, so it works on whatever scanTourStoreList
		// already holds.
		getEveryGradeOptionListByScanTourStoreList();
	}

	/**
	 * Options whose parent id is 0, in query order, which is ascending option order.
	 */
	private List<ScanTourStoreInfo> firstOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();

	private List<ScanTourStoreInfo> secondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();

	/**
	 * Copy of the second-level options with their attached image lists and record paths, filled by
	 * refreshSecondOptionScanTourStoreList and read by isMustAllWrite.
	 */
	private List<ScanTourStoreInfo> newSecondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();

	/**
	 * Rebuilds both level lists from scratch, so options from a previously checked visit do not
	 * carry over.
	 */
	private void getEveryGradeOptionListByScanTourStoreList() {
		firstOptionScanTourStoreList.clear();
		secondOptionScanTourStoreList.clear();
		for (ScanTourStoreInfo info : scanTourStoreList) {
			// parseInt requires a numeric parent id; a null or empty option_parent_id throws.
			int parentId = Integer.parseInt(info.getOption_parent_id());
			info.getOption_type();
			if (parentId == 0) {
				firstOptionScanTourStoreList.add(info);
			} else {
				secondOptionScanTourStoreList.add(info);
			}
		}
	}

	/**
	 * Id of the visit being uploaded, stored as a string because it goes into SQL text and intent
	 * extras.
	 */
	private String tourStoreId = "";
	private String optionId = "";
	/**
	 * After refreshSecondOptionScanTourStoreList runs, this holds the id of the last second-level
	 * option in the list.
	 */
	private String lastOptionId = "";// 最后一个option的value的值
	/**
	 * Walks the first-level options in order and checks every required child under each. A child
	 * of type 4 passes with either a record path or at least one image; types 6 and 12 need at
	 * least one image; other types need non-blank content. At the first gap it shows one dialog
	 * and returns false, and the dialog's edit button opens the editor at that child's parent
	 * option. Example: a required type 6 child with an empty image list stops the walk and the
	 * upload.
	 */
	private boolean isMustAllWrite() {
		boolean is_continue = true;
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		for (int i = 0; i < firstOptionScanTourStoreList.size(); i++) {
			ScanTourStoreInfo info = firstOptionScanTourStoreList.get(i);
			String firstOptionId = info.getOption_id();
			// First-level options of type 999 are skipped entirely, so none of their children are
			// checked.
			if (info.getOption_type() == 999) {
				continue;
			}
			// Children are matched to the current parent by comparing the parent's id string with
			// the child's parent id rendered as decimal text.
			for (int j = 0; j < newSecondOptionScanTourStoreList.size(); j++) {
				List<DonwloadResInfo> datalist = new ArrayList<DonwloadResInfo>();
				datalist.clear();
				int sonOptionParentId = Integer.parseInt(newSecondOptionScanTourStoreList.get(j).getOption_parent_id());
				if (firstOptionId.equals(sonOptionParentId + "")) {
					int sonOptionType = newSecondOptionScanTourStoreList.get(j).getOption_type();
					// Types 4, 6 and 12 are judged by their attached files, not by their text
					// content.
					if (sonOptionType == 4 || sonOptionType == 6 || sonOptionType == 12) {
						if (newSecondOptionScanTourStoreList.get(j).getRequired() != null && newSecondOptionScanTourStoreList.get(j).getRequired() == 1) {
							datalist = newSecondOptionScanTourStoreList.get(j).getSonOptionResList();
							// Type 4 also accepts a recording: it fails only when both the record
							// path and the image list are empty.
							if (sonOptionType == 4) {
								String recordResPath = newSecondOptionScanTourStoreList.get(j).getRecordResPath();
								if (StringUtil.isEmpty(recordResPath) && datalist.isEmpty()) {
									is_continue = false;
									new AlertDialog(this).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后上传").setNegativeButton("取消", listener).setPositiveButton("编辑", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											initEditData(info);
											finish();
										}
									}).show();
									// This break leaves only the child loop; the is_continue check
									// after the loop then stops the parent loop, so only one
									// dialog appears.
									break;
								}
							} else {
								// Types 6 and 12 fail as soon as the required child has no
								// attached image.
								if (datalist.isEmpty()) {
									is_continue = false;
									new AlertDialog(this).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后上传").setNegativeButton("取消", listener).setPositiveButton("编辑", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											initEditData(info);
											finish();
										}
									}).show();
									break;
								}
							}
						}
					} else {
						// Children that are not required, or whose getRequired is null, are never
						// checked.
						if (newSecondOptionScanTourStoreList.get(j).getRequired() != null && newSecondOptionScanTourStoreList.get(j).getRequired() == 1 && sonOptionType != 1) {
							String contentValue;
							// 判断下 文字的 是否为空
							if (newSecondOptionScanTourStoreList.get(j).getContent() == null || "".equals(newSecondOptionScanTourStoreList.get(j).getContent())) {
								contentValue = newSecondOptionScanTourStoreList.get(j).getContent();
							} else {
								contentValue = newSecondOptionScanTourStoreList.get(j).getContent().trim();
							}
							if (sonOptionType == 1) {// 针对是否单选框 单独处理一下
								contentValue = radioState2Str(contentValue);
							}
							// Content that is empty after trimming, for example "   ", counts as
							// missing.
							if (StringUtil.isEmpty(contentValue)) {
								is_continue = false;
								new AlertDialog(this).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后上传").setNegativeButton("取消", listener).setPositiveButton("编辑", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										initEditData(info);
										finish();
									}
								}).show();
								break;
							}
						}
					}

				}
			}
			// Stops scanning further parents once a missing required item has been reported.
			if (!is_continue) {
				break;
			}
		}
		return is_continue;
	}

	/**
	 * Opens the visit editor at the first-level option's name for the current visit. It depends on
	 * getCurOfflinContact having set mCurrenContact and curOffVisitStore earlier in the same
	 * upload click.
	 */
	private void initEditData(ScanTourStoreInfo info) {
		EditOptionContentParams contentParams = new EditOptionContentParams();
		Intent intent = new Intent(ContactVisitDraftActivity.this, BeginVisiteStoreActivity.class);
		contentParams.setStoreName(mCurrenContact.getName());
		// The editor receives the first-level options of the visit's own realize model and is told
		// to start at index 1.
		contentParams.setOptionList(getFirstOptionList(curOffVisitStore.getRealize_model_id() + ""));
		contentParams.setCurOptionIndex(1);
		contentParams.setCurTourStoreId(tourStoreId);
		intent.putExtra("contentParams", contentParams);
		intent.putExtra("option_name", info.getOption_name());
		intent.putExtra("store_address", mCurrenContact.getCompany_address());
		intent.putExtra("tourStoreId", tourStoreId);
		intent.putExtra("isContact", true);
		startActivity(intent);
	}

	/**
	 * Returns the top-level options (parent id 0) for the current seller with sign 4 and the given
	 * realize model, sorted by ascending order.
	 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {
		// 查询获取第一级Option
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder optionQB = optionDao.queryBuilder();
		optionQB.where(tb_OptionDao.Properties.Parent_id.eq(0)).where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).where(tb_OptionDao.Properties.Sign.eq(4)).where(tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));
		return optionQB.orderAsc(tb_OptionDao.Properties.Order).list();
	}

	/**
	 * Looks up the visit-store row by id and keeps it in curOffVisitStore, then builds a contact
	 * from the TB__CONTACT row whose id equals that visit's store id. Returns null if either row
	 * is missing.
	 */
	private tb_Contact getCurOfflinContact(String id) {
		QueryBuilder visitStoreQB = visitStoreDao.queryBuilder();
		visitStoreQB.where(tb_VisitStoreDao.Properties.Id.eq(id));
		tb_Contact contact = null;
		// When no visit row matches, curOffVisitStore keeps its earlier value and null is
		// returned.
		if (visitStoreQB.buildCount().count() > 0) {
			curOffVisitStore = (tb_VisitStore) visitStoreQB.list().get(0);
			String sql = "select * from TB__CONTACT WHERE id=" + curOffVisitStore.getStore_id();
			Cursor cursor = SqliteUtil.selset(sql);
			// If several contact rows match, each overwrites the last, so the final row wins.
			while (cursor.moveToNext()) {
				contact = new tb_Contact(cursor.getLong(cursor.getColumnIndex("_id")),
						cursor.getString(cursor.getColumnIndex("Age")),
						cursor.getString(cursor.getColumnIndex("Client_id")),
						cursor.getString(cursor.getColumnIndex("Company_address")),
						cursor.getString(cursor.getColumnIndex("Company_city")),
						cursor.getString(cursor.getColumnIndex("Company_name")),

						cursor.getString(cursor.getColumnIndex("Company_province")),
						cursor.getString(cursor.getColumnIndex("Department_name")),
						cursor.getString(cursor.getColumnIndex("Email")),
						cursor.getString(cursor.getColumnIndex("Firstchar")),
						cursor.getString(cursor.getColumnIndex("Head")),

						cursor.getString(cursor.getColumnIndex("Hobbies")),
						cursor.getString(cursor.getColumnIndex("Id")),
						cursor.getString(cursor.getColumnIndex("Name")),
						cursor.getString(cursor.getColumnIndex("Phone")),
						cursor.getString(cursor.getColumnIndex("Position_id")),
						cursor.getString(cursor.getColumnIndex("Position_name")),

						cursor.getString(cursor.getColumnIndex("Qq")),
						cursor.getString(cursor.getColumnIndex("Remark")),
						cursor.getString(cursor.getColumnIndex("Sex")),
						cursor.getString(cursor.getColumnIndex("Tel")),
						cursor.getString(cursor.getColumnIndex("Telphone")),
						cursor.getString(cursor.getColumnIndex("Wechat")),
						cursor.getString(cursor.getColumnIndex("VISIT_NUM")),
						cursor.getString(cursor.getColumnIndex("VISIT_LAST_TIME")),
						cursor.getString(cursor.getColumnIndex("CREATEDATE")),
						cursor.getString(cursor.getColumnIndex("USERNAME")),
						cursor.getString(cursor.getColumnIndex("DEPARTMENT")),
						cursor.getString(cursor.getColumnIndex("DES")),
						cursor.getString(cursor.getColumnIndex("TYPE")),
						cursor.getString(cursor.getColumnIndex("IMPORTANT")),
						cursor.getString(cursor.getColumnIndex("SIGNATURE")),
						UserInfoUtils.getUser_id() + "", UserInfoUtils.getSeller_id() + "");
			}
			cursor.close();
		}
		return contact;
	}

	/**
	 * Copies the second-level options into the new list and attaches each option's local files.
	 * Each file row must belong to the same option id and its path must exist on disk. Source type
	 * "1" files are added as images and a type "2" file becomes the record path. Example: for an
	 * option with two existing type "1" paths and one type "2" path, the list gets two images and
	 * the record path is set.
	 */
	private void refreshSecondOptionScanTourStoreList() {
		newSecondOptionScanTourStoreList.clear();
		// After this loop, optionId and lastOptionId both hold the id of the last option copied.
		for (ScanTourStoreInfo info : secondOptionScanTourStoreList) {// 遍历二级分类option
			optionId = info.getOption_id();
			newSecondOptionScanTourStoreList.add(info);
			lastOptionId = optionId;
		}
		for (ScanTourStoreInfo info2 : newSecondOptionScanTourStoreList) {// 遍历新的二级option空间
			ArrayList<DonwloadResInfo> sonOptionResList = new ArrayList<DonwloadResInfo>();
			// The full row list is scanned because one option returns one joined row per source
			// file.
			for (ScanTourStoreInfo info1 : scanTourStoreList) {
				String sourcePath = info1.getSource_path();
				if (!StringUtil.isEmpty(sourcePath)) {
					// Paths whose file no longer exists on the device are ignored, so they do not
					// count as filled answers.
					if (new File(sourcePath).exists() && info2.getOption_id().equals(info1.getOption_id())) {
						if ("1".equals(info1.getSource_type())) {
							DonwloadResInfo resInfo = new DonwloadResInfo(sourcePath, info1.getDownloadHeadr());
							sonOptionResList.add(resInfo);
						}
						// If several recordings match, the last one scanned becomes the record
						// path.
						if ("2".equals(info1.getSource_type())) {
							info2.setRecordResPath(info1.getSource_path());
						}
					}
				}
			}
			// The image list is replaced on every refresh, so images from an earlier visit cannot
			// remain attached.
			info2.setSonOptionResList(sonOptionResList);
		}
	}

	/**
	 * 将是否 的状态 转化为文字
	 */
	private String radioState2Str(String state) {
		// "0" becomes the word for no, "1" the word for yes, and any other input, null included,
		// becomes an empty string.
		String result = "";
		if ("0".equals(state)) {
			result = "否";
		}
		if ("1".equals(state)) {
			result = "是";
		}
		return result;
	}

	class VisitStore {
		public String creatDate;
		public String storeId;
	}

	/**
	 * Groups the draft items by the day part of their execute time, orders the days newest first,
	 * and renders day headers and visit rows. Every group is built once, in the constructor.
	 */
	class ContactVisitAdapter extends BaseExpandableListAdapter {
		/**
		 * Day string to group, used only while grouping to find an existing bucket.
		 */
		private HashMap<String, ParentItem> mAllData;
		/**
		 * Display position to group, using keys 0 to n-1 with no gaps, which the
		 * ExpandableListView reads by position.
		 */
		private SparseArray<ParentItem> mReallyAllDate;

		public ContactVisitAdapter() {
			super();
			this.mAllData = new HashMap<String, ParentItem>();
			this.mReallyAllDate = new SparseArray<ParentItem>();
			initmAllData();
		}

		private void initmAllData() {
			for (int i = 0; i < mVisitStoresHistory_EL_ArrayListData.size(); i++) {
				// The key is the text before the first space of the execute time, so items from
				// the same day share one group whatever their clock time.
				VisitedStoreItemData childItem = mVisitStoresHistory_EL_ArrayListData.get(i);
				// 拿到父Item
				if (!mAllData.containsKey(childItem.getExecuteTime().split(" ")[0])) {
					ParentItem ls_arraylist = new ParentItem();
					ls_arraylist.visiteTime = childItem.getExecuteTime().split(" ")[0];
					// 添加第一次到这天的时间
					ls_arraylist.totalVisiteTime++;
					// 向新的父Item添加子Item
					ls_arraylist.childDateArrayList = new ArrayList<VisitedStoreItemData>();
					ls_arraylist.childDateArrayList.add(childItem);
					mAllData.put(ls_arraylist.visiteTime, ls_arraylist);
				} else {
					// 拿到父Item
					ParentItem ls_arraylist = mAllData.get(childItem.getExecuteTime().split(" ")[0]);
					// 这天的次数加一
					ls_arraylist.totalVisiteTime++;
					// 向父Item添加子Item
					ls_arraylist.childDateArrayList.add(childItem);
				}
			}
			// Map根据key重新排列
			List<Map.Entry<String, ParentItem>> datasEntry = new ArrayList<Map.Entry<String, ParentItem>>(mAllData.entrySet());
			// Sorting keys as strings puts dates in date order as long as they share a fixed-width
			// year-month-day form.
			Collections.sort(datasEntry, new Comparator<Map.Entry<String, ParentItem>>() {
				@Override
				public int compare(Map.Entry<String, ParentItem> firstObject, Map.Entry<String, ParentItem> secondObject) {
					return firstObject.getKey().compareToIgnoreCase(secondObject.getKey());
				}
			});
			// The sorted groups go into positions 0, 1, 2 and so on, oldest day first.
			int index = 0;
			for (Iterator<Map.Entry<String, ParentItem>> iterator = datasEntry.iterator(); iterator.hasNext();) {
				Map.Entry<String, ParentItem> entry = iterator.next();
				ParentItem val = entry.getValue();
				mReallyAllDate.put(index++, val);
			}
			SparseArray<ParentItem> reversed = new SparseArray<ParentItem>();
			index = 0;
			// 把SparseArray前后颠倒一下
			for (int i = mReallyAllDate.size() - 1; i >= 0; i--) {
				// Reversing puts the newest day at position 0. Example: sorted days A, B, C at 0,
				// 1, 2 become C, B, A at 0, 1, 2.
				reversed.put(index++, mReallyAllDate.get(i));
			}
			// 把mReallyAllDate对应的每个Position重新赋值
			index = 0;
			// The reversed groups are copied back so that every method reads mReallyAllDate alone.
			mReallyAllDate.clear();
			for (int i = 0; i < reversed.size(); i++) {
				mReallyAllDate.put(index++, reversed.get(i));
			}
		}

		/**
		 * One group per distinct day; an empty draft list gives 0 groups and nothing to expand.
		 */
		@Override
		public int getGroupCount() {
			return mReallyAllDate.size();
		}

		/**
		 * The child count is the number of visits bucketed under that day.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return mReallyAllDate.get(groupPosition).childDateArrayList.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Views are reused through a holder stored as the view tag. Group 0 gets the up-pointing
		 * marker and every other group the middle marker. The label is today, yesterday or the
		 * date, followed by the visit count for that day.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ParentHolder parentHolder;
			if (convertView == null) {
				parentHolder = new ParentHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.groupexpandablelistviewadapter_parent, null);
				parentHolder.leftView = (ImageView) convertView.findViewById(R.id.groupexpandablelistviewadapter_parent_left);
				parentHolder.bettwenView = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_parent_bettwen);
				parentHolder.rightView = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_parent_right);
				convertView.setTag(parentHolder);
			} else {
				parentHolder = (ParentHolder) convertView.getTag();
			}
			if (groupPosition == 0) {
				// 为第一组的时候顶部用三角表示
				parentHolder.leftView.setBackgroundResource(R.drawable.groupexpandablelistview_point_up);
			} else {
				parentHolder.leftView.setBackgroundResource(R.drawable.groupexpandablelistview_point_bettwen);
			}
			// 拿到对应的数据
			final ParentItem parentItem = mReallyAllDate.get(groupPosition);
			// 最新一次到访 显示今天 昨天或者时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
			// Both dates are parsed back from day-only text, so the difference counts whole days;
			// a day is 24*60*60*1000 = 86,400,000 ms.
			String CurData = sdf.format(curDate);
			String oldData = parentItem.visiteTime.split(" ")[0];
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
			double dayDifference = 0;
			try {
				// If the day text fails to parse, the difference stays 0 and the header reads
				// today.
				dayDifference = (simpleDate.parse(CurData).getTime() - simpleDate.parse(oldData).getTime()) / (24 * 60 * 60 * 1000.0);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Example: a group dated one day before today gives 1.0 and reads yesterday; a group
			// dated today, or a later day (which gives a negative value), reads today; 2 or more
			// shows the raw date.
			if (dayDifference < 1) {
				parentHolder.bettwenView.setText("今天");
			} else if (dayDifference >= 1 && dayDifference < 2) {
				parentHolder.bettwenView.setText("昨天");
			} else {
				parentHolder.bettwenView.setText(oldData);
			}
			parentHolder.rightView.setText(parentItem.totalVisiteTime + "次");
			return convertView;
		}

		/**
		 * Shows the visit's clock time without seconds, its name, company and address. The upload
		 * button and the row itself each get a new listener on every bind, so a recycled view
		 * always acts on its current item.
		 */
		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder childHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_visit_list_child, null);
				childHolder = new ChildHolder();
				childHolder.time = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_child_time);
				childHolder.name = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_child_name);
				childHolder.company = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_child_company);
				childHolder.address = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_child_address);
				childHolder.shuangchuan = (TextView) convertView.findViewById(R.id.groupexpandablelistviewadapter_child_shuangchuan);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			final VisitedStoreItemData childDate = mReallyAllDate.get(groupPosition).childDateArrayList.get(childPosition);
			// The execute time must contain a space, and the part after it a colon; otherwise
			// these two lines throw.
			String time = childDate.getExecuteTime().split(" ")[1];
			// Only the text up to the last colon is kept, so "09:15:30" is shown as "09:15".
			childHolder.time.setText(time.substring(0, time.lastIndexOf(":")));
			childHolder.name.setText(childDate.getName());
			childHolder.company.setText(childDate.getCompany_name());
			childHolder.address.setText(childDate.getAddress());
			childHolder.shuangchuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The visit id must be set first, because the option query and the contact
					// lookup below both read it.
					tourStoreId = childDate.getId() + "";
					initSacnTourStoreData(tourStoreId);
					refreshSecondOptionScanTourStoreList();
					mCurrenContact = getCurOfflinContact(tourStoreId);
					// The upload only starts when every required item is filled; otherwise
					// isMustAllWrite has already shown its dialog.
					boolean isWriteAllMustOptions = isMustAllWrite();
					if (isWriteAllMustOptions) {
						// The handler is passed so that the upload utility can post back; a
						// message with what == 1 reloads the draft list.
						VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
						VisitStoreListInfo visitStoreData = getData(childDate.getId() + "", childDate);
						mVisiteStoreUpLoadUtil.groupExpandUpLoadVisitedStore(true, context, visitStoreData, handler, null);
					}
				}
			});
			// Tapping the row opens the read-only scan screen for this offline contact visit as
			// the current user.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("tourStoreId", childDate.getId() + "");
					intent.putExtra("user_id", UserInfoUtils.getUser_id() + "");
					intent.putExtra("offline", true);
					intent.putExtra("isContact", true);
					intent.setClass(context, ScanTourStoreActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Builds the upload record from the visit-store row with this id, the list item and the
		 * current user and seller ids. The execute date also fills the create and modify dates.
		 */
		private VisitStoreListInfo getData(String visiteStoreId, VisitedStoreItemData childDate) {
			QueryBuilder visitStoreQB = visitStoreDao.queryBuilder();
			visitStoreQB.where(tb_VisitStoreDao.Properties.Id.eq(visiteStoreId));
			// When no row matches, curOffVisitStore keeps whatever the contact lookup in the same
			// click stored.
			if (visitStoreQB.buildCount().count() > 0) {
				curOffVisitStore = (tb_VisitStore) visitStoreQB.list().get(0);

			}
			VisitStoreListInfo store = new VisitStoreListInfo();
			store.setId(curOffVisitStore.getId() + "");
			store.setSeller_id(UserInfoUtils.getSeller_id() + "");
			store.setStore_name(childDate.getName());
			store.setStore_server_id(childDate.getStoreId() + "");
			store.setExecute_date(curOffVisitStore.getExecute_date());
			store.setLonglat(curOffVisitStore.getLonglat());
			store.setLocation(curOffVisitStore.getLocation());
			store.setStatus(curOffVisitStore.getStatus() + "");
			store.setStore_address(childDate.getCompany_name());
			store.setStore_status(curOffVisitStore.getStatus() + "");
			store.setCreatedate(curOffVisitStore.getExecute_date());
			store.setCreateuid(UserInfoUtils.getUser_id() + "");
			store.setModifydate(curOffVisitStore.getExecute_date());
			store.setModifyuid(UserInfoUtils.getUser_id() + "");
			store.setStore_id(childDate.getStoreId() + "");
			store.setRealize_model_id(curOffVisitStore.getRealize_model_id() + "");
			// The system store id is always sent as "0".
			store.setSystem_store_id(0 + "");
			return store;

		}

		/**
		 * Children are never selectable; taps are handled by the click listeners that getChildView
		 * sets on each row.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		private class ChildHolder {
			public TextView time;
			public TextView name;
			public TextView company;
			public TextView address;
			public TextView shuangchuan;
		}

		private class ParentHolder {
			public ImageView leftView;
			public TextView bettwenView;
			public TextView rightView;
		}

		/**
		 * One day group: its day string, the number of visits on that day, and those visits in the
		 * order they were added.
		 */
		private class ParentItem {
			public String visiteTime;
			public int totalVisiteTime;
			public ArrayList<VisitedStoreItemData> childDateArrayList;
		}
	}
}
