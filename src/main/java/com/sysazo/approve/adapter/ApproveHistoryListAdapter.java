/*
 * Shows a list of approval history beans as rows built from approve_main_activity_item, each with
 * a status icon, approver, inform users, a month-day date, type, creator name and description. A
 * tap on a row opens one of three detail activities. The choice depends on whether the current
 * user created the approval and on its status. The click handler sends follow or delete requests
 * for tapped views tagged with a bean and opens the person screen for the avatar. The follow and
 * delete replies update the shared list and refresh the rows. onRefresh swaps in a new list.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.activity.ApproveExecuteDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.approve.activity.ApprovePersonActivity;
import com.sysazo.approve.bean.ApproveHistoryListBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.ApproveAttentionRequest;
import com.sysazo.approve.request.ApproveDeleteRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.view.SwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 历史审批Adapter
 * 
 */
public class ApproveHistoryListAdapter extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener
{

	/**
	 * Holds only the icon most recently bound in getView; every bind overwrites it.
	 */
	private Drawable drawable = null;
	private List<ApproveHistoryListBean.HistoryBean> listBeans = null;
	private Context context = null;
	private SwipeListView swipeListView = null;
	private SimpleDateFormat simpleDateFormat = null;
	/**
	 * Read by onItemClick to compare each approval's creator with the current user id and to pass
	 * that id on.
	 */
	private UserDataCache cache = new UserDataCache();

	public ApproveHistoryListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Instantiates a new approve history list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param swipeListView
	 *            the swipe list view
	 */
	public ApproveHistoryListAdapter(Context context, SwipeListView swipeListView)
	{
		this.context = context;
		this.swipeListView = swipeListView;
		// Only the constructors that receive a SwipeListView register this listener, so
		// onItemClick always has swipeListView available for its header count.
		swipeListView.setOnItemClickListener(this);
		swipeListView.setRightViewWidth(0);
	}

	/**
	 * Instantiates a new approve history list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param listBeans
	 *            the list beans
	 */
	public ApproveHistoryListAdapter(Context context, List<ApproveHistoryListBean.HistoryBean> listBeans)
	{
		this.context = context;
		this.listBeans = listBeans;
	}

	/**
	 * Instantiates a new approve history list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param listBeans
	 *            the list beans
	 * @param swipeListView
	 *            the swipe list view
	 */
	public ApproveHistoryListAdapter(Context context, List<ApproveHistoryListBean.HistoryBean> listBeans,
			SwipeListView swipeListView)
	{
		this.context = context;
		this.listBeans = listBeans;
		this.swipeListView = swipeListView;
		// Month and day are not zero padded, so the 7th of March renders as "3月7日".
		this.simpleDateFormat = new SimpleDateFormat("M月d日");
		swipeListView.setOnItemClickListener(this);
		swipeListView.setRightViewWidth(0);
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so getView is never asked to bind a position.
		return null != listBeans ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null != listBeans ? listBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup vg)
	{

		ItemHolder holder;
		if (view == null)
		{
			// A view is inflated only when there is none to recycle; recycled views already carry
			// their ItemHolder in the tag.
			view = LinearLayout.inflate(context, R.layout.approve_main_activity_item, null);
			holder = new ItemHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemHolder) view.getTag();
		}

		ApproveHistoryListBean.HistoryBean bean = this.listBeans.get(position);
		// The avatar is re-tagged on every bind because recycled views may still hold another
		// row's bean, and onClick reads the bean back from this tag.
		holder.iconImgView.setTag(bean);
		holder.iconImgView.setOnClickListener(this);
		drawable = getDrawable(bean.statusId);
		holder.statueImg.setImageDrawable(drawable);
		holder.nameTview.setText("审批人：" + bean.approveName);
		holder.infromTView.setText("知会人：" + bean.getInformUser());
		// An inform-user value that is empty or only whitespace hides the line instead of showing
		// a bare label.
		holder.infromTView.setVisibility(bean.getInformUser().trim().equals("") ? View.GONE
				: View.VISIBLE);
		// createDate is read as epoch milliseconds.
		Date date = new Date(bean.createDate);
		// Only one constructor sets the date format
		if (simpleDateFormat == null)
		{
			simpleDateFormat = new SimpleDateFormat("M月d日");
		}
		holder.dateTview.setText(simpleDateFormat.format(date));
		holder.typeTview.setText(bean.typeName);
		holder.titleTview.setText(bean.createUserName);
		holder.contentTview.setText(bean.getDescription());
		return view;
	}

	/**
	 * Status ids 2 to 7 map in order to icon_state_1 to icon_state_6; for example 5 gives
	 * icon_state_4. Any other id falls back to icon_state_1, the same icon as status 2.
	 */
	private Drawable getDrawable(int sid)
	{
		Drawable drawable = null;
		switch (sid)
		{
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_1);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_2);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_3);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_4);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_5);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_6);
			break;
		default:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_1);
			break;
		}
		return drawable;
	}

	/**
	 * Caches the findViewById lookups for one row so recycled views skip the search.
	 */
	class ItemHolder
	{

		public ImageView iconImgView = null;
		public TextView nameTview = null;
		public TextView dateTview = null;
		public TextView typeTview = null;
		public TextView titleTview = null;
		public TextView contentTview = null;
		public ImageView statueImg = null;
		public TextView attentionTview = null;
		public TextView deleteTview = null;
		public TextView infromTView = null;

		public ItemHolder(View view)
		{
			this.iconImgView = (ImageView) view.findViewById(R.id.icon_imgView);
			this.nameTview = (TextView) view.findViewById(R.id.nameTView);
			this.dateTview = (TextView) view.findViewById(R.id.dateTView);
			this.typeTview = (TextView) view.findViewById(R.id.typeNameTview);
			this.titleTview = (TextView) view.findViewById(R.id.titleTView);
			this.contentTview = (TextView) view.findViewById(R.id.contentTView);
			this.statueImg = (ImageView) view.findViewById(R.id.imgView);
			this.infromTView = (TextView) view.findViewById(R.id.infromTView);
		}

	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{

		// The tag is the row's bean, set in getView; views without a bean tag would give null
		// here.
		final ApproveHistoryListBean.HistoryBean item = (ApproveHistoryListBean.HistoryBean) v.getTag();
		UserDataCache cache = new UserDataCache();
		switch (v.getId())
		{
		case R.id.attention_tview:
			ApproveAttentionRequest request = new ApproveAttentionRequest(context);
			request.approveId = item.approveId;
			request.corpNo = cache.getCourID();
			request.userId = cache.getUID();
			// The sign requests the opposite of the current state: isAttention 1 sends "0", any
			// other value sends "1".
			request.sign = item.isAttention == 1 ? "0" : "1";
			request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
				@Override
				public void onSuccess(Header[] headers, JSONObject conJsonObject)
				{
					// The message is chosen before the flag is flipped below, so it describes the
					// action just completed.
					String mark = item.isAttention == 1 ? "取消关注成功!" : "关注成功!";
					Toast.makeText(ApproveHistoryListAdapter.this.context, mark, Toast.LENGTH_LONG).show();
					for (ApproveHistoryListBean.HistoryBean item1 : ApproveHistoryListAdapter.this.listBeans)
					{
						// Matches by approveId, flips the first match only and stops, then
						// refreshes so the row reflects the new state.
						if (item1.approveId.equals(item.approveId))
						{
							item1.isAttention = item.isAttention == 1 ? 0 : 1;
							break;
						}
					}
					ApproveHistoryListAdapter.this.notifyDataSetChanged();
				}

				@Override
				public void onFailure(Header[] headers, String errorMsg)
				{
					Toast.makeText(ApproveHistoryListAdapter.this.context, errorMsg, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize)
				{
				}
			});
			request.startRequest();
			break;
		case R.id.delete_tview:
			ApproveDeleteRequest ditReq = new ApproveDeleteRequest(context);
			ditReq.approveId = item.approveId;
			ditReq.corpNo = cache.getCourID();
			ditReq.userId = cache.getUID();
			ditReq.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
				@Override
				public void onSuccess(Header[] headers, JSONObject conJsonObject)
				{
					// Removes the same bean object that was tagged on the view, closes any open
					// swipe panel and then redraws.
					ApproveHistoryListAdapter.this.listBeans.remove(item);
					ApproveHistoryListAdapter.this.swipeListView.hiddenRight();
					ApproveHistoryListAdapter.this.notifyDataSetChanged();
					Toast.makeText(ApproveHistoryListAdapter.this.context, "删除成功!", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(Header[] headers, String errorMsg)
				{
					Toast.makeText(ApproveHistoryListAdapter.this.context, errorMsg, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize)
				{
				}
			});
			ditReq.startRequest();
			break;
		case R.id.icon_imgView:
			Intent personIntent = new Intent();
			personIntent.setClass(context, ApprovePersonActivity.class);
			personIntent.putExtra("approveId", item.approveId);
			personIntent.putExtra("userName", item.createUserName);
			personIntent.putExtra("approveCreateUid", item.createUid);
			// Starting an activity from a context that is not an Activity requires the new-task
			// flag.
			personIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(personIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		if (listBeans != null && listBeans.size() != 0)
		{
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Row positions count list header views, so the headers are subtracted; with one
			// header, position 3 maps to index 2.
			ApproveHistoryListBean.HistoryBean item = listBeans.get(position
					- swipeListView.getHeaderViewsCount());
			// Approvals created by the current user open the main detail screen, status 2 from
			// others opens the execute screen, and everything else opens the plain detail screen.
			if (item.createUid.equals(cache.getUID()))
			{
				intent.setClass(context, ApproveMainDetailActivity.class);
				// Only status 4 makes the creator's own approval editable.
				boolean editable = item.statusId == 4;
				intent.putExtra("editAble", editable);
			}
			else if (item.statusId == 2)
			{
				intent.setClass(context, ApproveExecuteDetailActivity.class);
			}
			else
			{
				intent.setClass(context, ApproveDetailActivity.class);
			}
			// All three screens receive the same three extras.
			intent.putExtra("uid", cache.getUID());
			intent.putExtra("approveId", item.approveId);
			intent.putExtra("createUid", item.createUid);
			context.startActivity(intent);
		}
	}

	/**
	 * On refresh.
	 * 
	 * @param list
	 *            the list
	 */
	public void onRefresh(List<ApproveHistoryListBean.HistoryBean> list)
	{
		// Keeps the caller's list object itself, so later changes the caller makes show up on the
		// next refresh.
		this.listBeans = list;
		this.notifyDataSetChanged();
	}
}
