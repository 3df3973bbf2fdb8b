/*
 * Binds discover feed items to rows of item_discover_list, with SimpleBaseAdapter supplying the
 * inflated row and its view holder. Each row shows the user name, the store name, a formatted
 * execution time, the store location or a fallback string, and the user's head image through a
 * shared listener that plays a loading animation. Tapping the user area opens
 * EveryoneHistoryTourStoreActivity with the seller id read at construction and that item's user
 * id, name and head URL.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.EveryoneHistoryTourStoreActivity;
import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.util.AnimateFirstDisplayListener;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.util.List;

public class DiscoverListAdapter extends SimpleBaseAdapter<DiscoverItemInfo>
{
	private Context mCxt;

	private AnimateFirstDisplayListener animateFirstListener;
	private String sellerId;

	public DiscoverListAdapter(Context ctx, List<DiscoverItemInfo> data)
	{
		super(ctx, data);
		this.mCxt = ctx;
		animateFirstListener = new AnimateFirstDisplayListener(ctx);
		//设置动画
		Animation operatingAnim = AnimationUtils.loadAnimation(ctx, R.anim.my_onloading_anim);
		// The listener gets the same Animation object, so the interpolator set on the next lines
		// still applies to it.
		animateFirstListener.setOperatingAnimation(operatingAnim);
		//插补器
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		// Read once at construction and turned into text by string concatenation, so a later
		// change to the seller id is not seen by this adapter.
		sellerId = UserInfoUtils.getSeller_id() + "";
	}

	@Override
	public int getItemResource()
	{
		return R.layout.item_discover_list;
	}

	@Override
	public View getItemView(int position, View convertView, SimpleBaseAdapter<DiscoverItemInfo>.ViewHolder holder)
	{

		LinearLayout ll_user = (LinearLayout) holder.getView(R.id.ll_user);
		TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
		TextView tv_store_name = (TextView) holder.getView(R.id.tv_store_name);
		TextView tv_comment_time = (TextView) holder.getView(R.id.tv_comment_time);
		TextView tv_store_address = (TextView) holder.getView(R.id.tv_store_address);
		ImageView iv_user_pic = (ImageView) holder.getView(R.id.iv_user_pic);
		tv_user_name.setText(getItem(position).getUsername());
		tv_store_name.setText(getItem(position).getStore_name());
		tv_comment_time.setText(TimeUtil.getXListTime(getItem(position).getExecute_date()));
		String address = getItem(position).getStore_location();
		// An empty location falls back to the store_address string resource, so the row is never
		// blank.
		if (StringUtil.isEmpty(address))
		{
			address = mCxt.getResources().getString(R.string.store_address);
		}
		tv_store_address.setText(address);
		//设置图片
		ImageLoader.getInstance().displayImage(getItem(position).getHead(), iv_user_pic, animateFirstListener.getOptions(),
				animateFirstListener);

		// Captured as final locals so the click listener keeps this item's values.
		final String userId = getItem(position).getCreateuid();
		final String headStr = getItem(position).getHead();
		final String userName = getItem(position).getUsername();
		// A new listener replaces the old one on every bind, so a recycled row opens the item it
		// now shows.
		ll_user.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mCxt, EveryoneHistoryTourStoreActivity.class);
				intent.putExtra("sellerId", sellerId);
				intent.putExtra("userId", userId);
				intent.putExtra("userName", userName);
				intent.putExtra("head", headStr);
				mCxt.startActivity(intent);
			}
		});
		return convertView;
	}
}
