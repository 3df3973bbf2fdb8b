/*
 * Shows a customer-survey form for one visit store and saves the answers as tb_VisitStore_Message
 * rows. On start, one SQL query loads the child options of the option id passed in, each
 * left-joined to the answer this user already saved for this store. It also attaches each option's
 * tb_Value choices. The options become always-expanded groups of an ExpandableListView, with their
 * choices as children. Picking a choice or a score opens a ShowPhotoDialog, and getdata writes a
 * selection back into sonOptionList. Saving walks sonOptionList, updates or inserts one message
 * per option, and marks the store's local status as 2.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.SonOptionAndContent;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ShowPhotoDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Value;
import de.greenrobot.daoexample.tb_ValueDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	LinearLayout ll_nav_left, ll_nav_right;

	TextView tv_nav_title;
	TextView tv_nav_right;

	ExpandableListView li_questions;

	ShowPhotoDialog dialog;

	/**
	 * Taken from the "tourStoreId" extra. Saving a new message runs Integer.parseInt on it, so it
	 * must hold a decimal integer.
	 */
	String curVisitStoreId = "";
	String firstOptionId = "";

	private List<ItemJsonContent> itemJsonContentList;
	/**
	 * One entry per option row from the query, in the order given by the options' order column.
	 * Group positions in the adapter and the index argument of getdata are indexes into this list.
	 */
	public List<SonOptionAndContent> sonOptionList;// 存放单选题和简答题的List

	/**
	 * Set to false whenever a choice is picked, both in getdata and in child clicks.
	 */
	public static boolean statbo = true;
	public static int index_adapter = 0;

	/**
	 * Both stay empty here and are copied into every newly inserted message.
	 */
	private String longlat = "";
	private String locationAddress = "";

	/**
	 * Overwritten by every getOptions call, so they hold only the last option's choices.
	 */
	List<tb_Value> vauleList;
	QueryBuilder<tb_Value> valueQB;
	MyAdapter adapter;
	
	
	/**
	 * Scratch value reused for each option during SaveData.
	 */
	private String contValue = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_customer);

		init();
	}

	/**
	 * 初始化的方法
	 */
	private void init() {
		sonOptionList = new ArrayList<SonOptionAndContent>();
		curVisitStoreId = getIntent().getStringExtra("tourStoreId");
		firstOptionId = getIntent().getStringExtra("firstOptionId");

		li_questions = (ExpandableListView) findViewById(R.id.li_questions);

		tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
		tv_nav_title.setText("客户调研");
		ll_nav_left = (LinearLayout) findViewById(R.id.ll_nav_left);
		ll_nav_left.setOnClickListener(this);
		tv_nav_right = (TextView) findViewById(R.id.tv_nav_right);
		tv_nav_right.setText("保存");

		ll_nav_right = (LinearLayout) findViewById(R.id.ll_nav_right);
		ll_nav_right.setOnClickListener(this);

		// Removing the indicator hides the expand arrow, since every group is kept open.
		li_questions.setGroupIndicator(null);
		adapter = new MyAdapter();
		li_questions.setAdapter(adapter);

		// Must run after the adapter is set, because it calls notifyDataSetChanged and expands
		// groups on the list.
		getSonOptionList();
	}

	@Override
	public void onClick(View v) {
		// Save also finishes the screen. SaveData already finishes when there is at least one
		// option, and the second finish() covers the empty case.
		if (v == ll_nav_left) {
			finish();
		} else if (v == ll_nav_right) {
			SaveData();
			finish();
		}
	}

	/**
	 * Returns every tb_Value row whose Option_id equals tagId. These rows are the selectable
	 * answers shown as children of that option's group.
	 */
	private List<tb_Value> getOptions(String tagId) {

		valueQB = DemoApplication.getInstance().daoSession.getTb_ValueDao()
				.queryBuilder().where(tb_ValueDao.Properties.Option_id.eq(tagId));
		vauleList = valueQB.list();
		System.out.println("--------" + vauleList.size());
		return vauleList;
	}

	/**
	 * The LEFT JOIN keeps options that have no saved answer yet; their message columns come back
	 * as null. The join conditions restrict answers to this visit store and this user. The WHERE
	 * clause keeps only children of firstOptionId that belong to the current seller.
	 */
	private void getSonOptionList() {
		String sql = "select O._id as option_id,"
				+ " O.name as option_name, O.type as option_type, O.`order` as option_order,O.MAX as max,O.MIN as min, O.seller_id,"
				+ " M._id AS id, M.content, M.visitstore_id, M.score, M.POSSINDEX"
				+ " FROM TB__OPTION AS O"
				+ " LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.visitstore_id = ?"
				+ " AND M.createuid = ?"
				+ " WHERE O.parent_id = ? AND O.seller_id = ?"
				+ " ORDER BY O.`ORDER` ASC";
		System.out.println("sql : " + sql);

		// values are bound as parameters instead of being concatenated into the SQL
		String[] args = new String[] { String.valueOf(curVisitStoreId),
				String.valueOf(UserInfoUtils.getUser_id()),
				String.valueOf(firstOptionId),
				String.valueOf(UserInfoUtils.getSeller_id()) };
		// The args follow the order of the ? placeholders: visit store id, creating user id,
		// parent option id, seller id.
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, args);

		if (cursor != null) {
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
				sonOption.setScore(cursor.getInt(cursor.getColumnIndex("SCORE")));
				sonOption.setIndex(cursor.getInt(cursor
						.getColumnIndex("POSSINDEX")));
				sonOption.setMax(cursor.getInt(cursor.getColumnIndex("max")));
				sonOption.setMin(cursor.getInt(cursor.getColumnIndex("min")));
				// Each option is paired with its own choice list, which is queried once per row.
				sonOption.getList().addAll(getOptions(sonOption.getOption_id()));

				System.out.println("NNNNN = " + sonOption.getContent());
				sonOptionList.add(sonOption);
			}

			cursor.close();
			adapter.notifyDataSetChanged();
			// Returning true consumes header clicks, so a group can never be collapsed by tapping
			// it.
			li_questions
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							return true;
						}
					});

			// Every group is expanded so that all choices are visible at once.
			for (int i = 0; i < sonOptionList.size(); i++) {
				li_questions.expandGroup(i);
			}

		}
	}

	/**
	 * Options of type 4 or 6 are skipped. For each other option, this updates the first stored
	 * message matching option, visit store, seller and creating user, or inserts a new one. Null
	 * content is stored as an empty string. Saved and new rows both get status 2.
	 */
	private void SaveData() {

		tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao();

		if (sonOptionList != null && sonOptionList.size() > 0) {
			for (int i = 0; i < sonOptionList.size(); i++) {
				if (sonOptionList.get(i).getOption_type() != 4
						&& sonOptionList.get(i).getOption_type() != 6) {

					System.out.println("getOption_id = "
							+ sonOptionList.get(i).getOption_id());

					QueryBuilder<tb_VisitStore_Message> messageQB = messageDao
							.queryBuilder()
							.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(sonOptionList.get(i)
									.getOption_id()))
							.where(tb_VisitStore_MessageDao.Properties.Visitstore_id
									.eq(curVisitStoreId))
							.where(tb_VisitStore_MessageDao.Properties.Seller_id
									.eq(UserInfoUtils.getSeller_id()))
							.where(tb_VisitStore_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

					contValue = sonOptionList.get(i).getContent();
					int index = sonOptionList.get(i).getIndex();

					System.out.println("存到数据库的=" + contValue);

					if (contValue == null) {
						System.out.println("111111111111111");
						contValue = "";
					}
					// An existing row keeps its id and creation fields. Only the answer, index,
					// score and modify info change before insertOrReplace writes it back.
					if (messageQB.buildCount().count() > 0) {
						tb_VisitStore_Message message = messageQB.list().get(0);
						message.setStatus(2);
						message.setPossIndex(index);
						message.setContent(contValue);
						message.setScore(sonOptionList.get(i).getScore());
						message.setModifydate(new Date());
						message.setModifyuid(UserInfoUtils.getUser_id());

						messageDao.insertOrReplace(message);
					} else {
						// A null id lets the DAO assign one. The option id and visit store id are
						// parsed as ints here, so non-numeric values throw NumberFormatException.
						tb_VisitStore_Message message = new tb_VisitStore_Message(
								null,
								UserInfoUtils.getSeller_id(),
								Integer.parseInt(curVisitStoreId),
								Integer.parseInt(sonOptionList.get(i)
										.getOption_id()),
								sonOptionList.get(i).getOption_type(),
								sonOptionList.get(i).getOption_name(),
								contValue, longlat, locationAddress,
								new Date(), UserInfoUtils.getUser_id(),
								UserInfoUtils.getUser_id(), new Date(), 0,
								sonOptionList.get(i).getScore(), index);
						message.setStatus(2);
						System.out.println("新插入一条message "+message.toString());
						messageDao.insert(message);
					}

					// Runs once per saved option, each time setting the same store's status to 2.
					LocalDataStatusUtil.setTb_VisitStore_Status(curVisitStoreId,
							2);

				}
			}
			// The list is emptied after saving, so the adapter has no groups left.
			sonOptionList.clear();
			finish();
		}
	}

	/**
	 * Records a choice for option index. Content becomes the text of choice index1 and the score
	 * becomes the max argument. The 1-based position index1 + 1 is stored, which getChildView
	 * compares against childPosition + 1. For example, picking the third choice (index1 = 2)
	 * stores 3, and that child shows as selected. When index1 is 0, the ischecked flags are left
	 * as they were.
	 */
	public void getdata(int index, int max, int index1) {
		System.out.println("sonOptionList" + sonOptionList.size());
		sonOptionList.get(index).setContent(
				sonOptionList.get(index).getList().get(index1).getValue());
		sonOptionList.get(index).setScore(max);
		if (index1 != 0) {
			for (int i = 0; i < sonOptionList.get(index).getList().size(); i++) {
				if (i == index1) {
					sonOptionList.get(index).getList().get(index1)
							.setIschecked(true);
				} else {
					sonOptionList.get(index).getList().get(i)
							.setIschecked(false);
				}
			}
		}
		sonOptionList.get(index).setIndex(index1 + 1);
		statbo = false;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Group and child ids are all 0 and reported as unstable. Positions into sonOptionList are the
	 * only identity used.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return sonOptionList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return sonOptionList.get(groupPosition).getList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sonOptionList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return sonOptionList.get(groupPosition).getList()
					.get(childPosition);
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
		 * Group rows show a 1-based number and the option name, the option's min-max range, the
		 * current score and, for type 13 only, a free-text field.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertview, ViewGroup parent) {
			final SonOptionAndContent andContent = sonOptionList
					.get(groupPosition);

			View view = null;
			ViewHolders holders = null;
			if (convertview == null) {
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.adapter_customer_mestow, null);
				holders = new ViewHolders(view);
				view.setTag(holders);
			} else {
				view = convertview;
				holders = (ViewHolders) convertview.getTag();
			}

			holders.tv_cont.setText((groupPosition + 1) + ":"
					+ andContent.getOption_name());
			holders.tv_fenshu.setText("(" + andContent.getMin() + "-"
					+ andContent.getMax() + ")");
			System.out.println("hahahahahaha  = " + andContent.getOption_type()
					+ "-------" + sonOptionList.get(groupPosition).getContent());
			// A recycled row may still carry the watcher of another group. It is removed before
			// setText so that the text change is not written into that other group's content.
			if (holders.contWatcher != null) {
				holders.ed_cont.removeTextChangedListener(holders.contWatcher);
			}
			if (andContent.getOption_type() == 13) {
				holders.lin_ed_text.setVisibility(View.VISIBLE);
				holders.ed_cont
						.setText(sonOptionList.get(groupPosition).getContent());

			} else {
				holders.lin_ed_text.setVisibility(View.GONE);
			}

			// A score of 0 counts as not set, and the option's min is shown instead.
			if (andContent.getScore() != 0) {
				holders.tv_score_tow_title.setText(andContent.getScore() + "");
			} else {
				holders.tv_score_tow_title.setText(andContent.getMin() + "");
			}

			final ViewHolders holders1 = holders;
			holders.re_latime_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label always holds an integer, since it is set only from getScore or
					// getMin, so valueOf does not fail here. The dialog receives child position 0
					// together with the option's bounds.
					int score = Integer.valueOf(holders1.tv_score_tow_title
							.getText().toString());
					dialog = new ShowPhotoDialog(R.style.MyDialog,
							CustomerActivity.this, groupPosition, 0, andContent
									.getMax(), andContent.getMin(), score,
							CustomerActivity.this);
					dialog.show();

				}
			});
			holders.contWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String content = s.toString();
					sonOptionList.get(groupPosition).setContent(
							content);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			// The new watcher is attached only after setText, so loading stored content does not
			// echo back into sonOptionList. From then on, each keystroke overwrites the group's
			// content.
			holders.ed_cont.addTextChangedListener(holders.contWatcher);
			return view;
		}

		/**
		 * Child rows show one tb_Value choice. A radio image marks the choice whose 1-based
		 * position equals the group's stored index.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertview, ViewGroup parent) {

			View view = null;
			ViewHolders holders = null;
			if (convertview == null) {
				view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.adapter_customer_tow, null);
				holders = new ViewHolders(view);
				view.setTag(holders);
			} else {
				view = convertview;
				holders = (ViewHolders) convertview.getTag();
			}
			final tb_Value value = sonOptionList.get(groupPosition).getList()
					.get(childPosition);
			holders.checkedTextView.setTag(childPosition);
			// The label shows the value followed by its max and then its min.
			holders.checkedTextView.setText(value.getValue() + "("
					+ value.getMax() + "-" + value.getMin() + "分)");
			// On the selected child the group's stored score is shown. Every other child shows its
			// own min.
			if (sonOptionList.get(groupPosition).getIndex() == childPosition + 1) {

				System.out.println("caonima = "
						+ sonOptionList.get(groupPosition).getScore());

				holders.im_gougou.setBackgroundResource(R.drawable.radio_1);
				holders.tv_score.setText(sonOptionList.get(groupPosition)
						.getScore() + "");
			} else {
				holders.tv_score.setText(value.getMin() + "");
				holders.im_gougou.setBackgroundResource(R.drawable.radio_2);
			}

			final ViewHolders holders1 = holders;
			holders.re_item_cont.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					statbo = false;
					int min = sonOptionList.get(groupPosition).getList()
							.get(childPosition).getMin();
					int max = sonOptionList.get(groupPosition).getList()
							.get(childPosition).getMax();
					// The current score is read from the label and passed to the dialog together
					// with this choice's bounds.
					int score = Integer.valueOf(holders1.tv_score.getText()
							.toString());
					dialog = new ShowPhotoDialog(R.style.MyDialog,
							CustomerActivity.this, groupPosition, childPosition,
							max, min, score, CustomerActivity.this);
					dialog.show();

					// The group's content is set to this choice's text at once, independent of the
					// dialog's result.
					sonOptionList.get(groupPosition)
							.setContent(
									sonOptionList.get(groupPosition).getList()
											.get(childPosition).getValue());
				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Serves both row layouts. Lookups for ids absent from the inflated layout return null, so
	 * group rows and child rows each use only their own subset of these views.
	 */
	class ViewHolders {
		RelativeLayout re_latime, re_xuanze;
		TextView tv_fenshu;

		LinearLayout lin_ed_text;

		ImageView im_gougou;
		EditText ed_cont;
		TextWatcher contWatcher;

		TextView tv_cont;

		TextView tv_score;
		TextView tv_score_tow_title;

		TextView tv_name;

		TextView checkedTextView;
		ImageView tv_jia;
		ImageView tv_jian;

		RelativeLayout re_latime_title, re_item_cont;

		@SuppressLint("CutPasteId")
		public ViewHolders(View view) {
			re_latime = (RelativeLayout) view.findViewById(R.id.re_latime);
			re_xuanze = (RelativeLayout) view.findViewById(R.id.re_xuanze);
			tv_fenshu = (TextView) view.findViewById(R.id.tv_fenshu);

			lin_ed_text = (LinearLayout) view.findViewById(R.id.lin_ed_text);
			im_gougou = (ImageView) view.findViewById(R.id.im_item_ch);
			ed_cont = (EditText) view.findViewById(R.id.ed_cont);

			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_cont = (TextView) view.findViewById(R.id.tv_cont);

			checkedTextView = (TextView) view.findViewById(R.id.che_yes);
			tv_jia = (ImageView) view.findViewById(R.id.tv_jia);
			tv_jian = (ImageView) view.findViewById(R.id.tv_jian);

			tv_score = (TextView) view.findViewById(R.id.tv_score_tow);
			tv_score_tow_title = (TextView) view
					.findViewById(R.id.tv_score_tow_title);

			re_latime_title = (RelativeLayout) view
					.findViewById(R.id.re_latime_title);
			re_item_cont = (RelativeLayout) view
					.findViewById(R.id.re_item_cont);
		}
	}
}
