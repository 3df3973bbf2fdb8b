/*
 * Supplies one row per string in photos_list, inflating a commenter row with avatar, name and
 * content views. The views are cached in a ViewHolder in the row's tag, and getView binds no data
 * to them, so each row shows the layout as inflated.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.util.List;

public class CommenterlistAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions options;
	private List<String> photos_list;

	public CommenterlistAdapter(Context context, List<String> photos_list) {
		this.context = context;
		this.photos_list = photos_list;
		// bg_picture stands in while an image loads, when the URI is empty and when loading fails;
		// loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_picture)
				.showImageForEmptyUri(R.drawable.bg_picture)
				.showImageOnFail(R.drawable.bg_picture).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it directly.
		return photos_list.size();
	}

	@Override
	public Object getItem(int position) {
		return photos_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder is built and stored in the tag only when a row is first inflated; recycled
		// rows already carry one.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commenterlist_item, null);
			ViewHolder holder = new ViewHolder();
			holder.commenter_item_headimg = (CircularImage) convertView.findViewById(R.id.commenter_item_headimg);
			holder.commenter_name = (TextView) convertView.findViewById(R.id.commenter_name);
			holder.commenter_content = (TextView) convertView.findViewById(R.id.commenter_content);
			convertView.setTag(holder);
		}
		else
		{
			ViewHolder holder = (ViewHolder)convertView.getTag();
		}
		
		return convertView;
	}
	
	class ViewHolder 
	{
		CircularImage commenter_item_headimg;
		TextView commenter_name;
		TextView commenter_content;
	}

}
