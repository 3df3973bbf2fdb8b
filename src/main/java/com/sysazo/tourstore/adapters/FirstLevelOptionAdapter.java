/*
 * Binds tb_Option entries to rows showing an icon, a name and a mark that appears only when the
 * option has content. An empty icon URL shows a default drawable. Otherwise the URL's last path
 * segment is looked up in the icon cache directory. A cached file is decoded in RGB_565 at the
 * size taken from the edit_tour_store drawable. A miss shows the default, downloads the icon,
 * shows it only if the view's tag still holds that URL, and writes it to the cache for later
 * binds.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DownloadImageRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Option;

import java.lang.ref.WeakReference;
import java.util.List;

public class FirstLevelOptionAdapter extends BaseAdapter
{
	private Context mContext;
	private List<tb_Option> dataList;

	/**
	 * Target decode size for icons, computed once in the constructor.
	 */
	private int bitmap_width, bitmap_height;
	Bitmap background;

	public FirstLevelOptionAdapter(Context mContext, List<tb_Option> dataList)
	{
		this.mContext = mContext;
		this.dataList = dataList;
		initBackgroundWidthHeight();
	}

	/**
	 * Decodes the drawable, passes its pixel width and height through dip2px, then releases it; a
	 * 100 px width at density 2 becomes 200.
	 */
	private void initBackgroundWidthHeight()
	{
		background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.edit_tour_store);
		bitmap_width = BitmapUtils.dip2px(mContext, background.getWidth());
		bitmap_height = BitmapUtils.dip2px(mContext, background.getHeight());
		MyUtils.releaseBitmaps(background);
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private int mLastPosition;

	public void setSelectedItem(int position)
	{
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Set to position on every call, so the test below reduces to whether convertView is null.
		mLastPosition = position;
		ViewHolder holder = null;
		if (convertView == null && mLastPosition == position)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_procedure_tour_store_new, null);
			holder.initViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		String icon_url = dataList.get(position).getIcon();
		if (!StringUtil.isEmpty(icon_url))
		{
			getItemWorkFlowIcon(icon_url, holder.iv_procedure);
		} else
		{
			// Clearing the tag stops a pending download for an earlier URL from replacing the
			// default icon.
			holder.iv_procedure.setTag(null);
			holder.iv_procedure.setBackgroundResource(R.drawable.icon_workflow_default);
		}
		holder.tv_workflow_name.setText(dataList.get(position).getName());
		// The mark is hidden first so a recycled row shows it only when this option has content.
		holder.iv_mark.setVisibility(View.GONE);
		if (dataList.get(position).isHasContent())
		{
			holder.iv_mark.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 加载第一级节点图标
	 * @param requestUrl
	 * @param iv_procedure
	 */
	private void getItemWorkFlowIcon(String requestUrl, final ImageView iv_procedure)
	{
		// The tag is set before any lookup so a download finishing later can tell whether the view
		// still wants this URL.
		final String boundUrl = requestUrl;
		iv_procedure.setTag(boundUrl);

		// The cache name is the text after the last slash, so "a/b/icon.png" becomes "icon.png";
		// with no slash the whole URL is used.
		final String icon_save_name = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
		// The cache directory is listed on every call; the download branch runs when
		// notConstainStr returns true for the name and that listing.
		List<String> iconList = MyUtils.getFilePathList(Constants.icon_cache_dir);
		if (MyUtils.notConstainStr(icon_save_name, iconList))
		{
			iv_procedure.setBackgroundResource(R.drawable.icon_workflow_default);
			DownloadImageRequest cmd = new DownloadImageRequest(mContext, requestUrl);
			cmd.setHttpDownloadCallback(new BaseRequest.HttpDownloadCallback()
			{

				@Override
				public void downloaded(byte[] data, boolean downloadSuccess)
				{
					// On a failed download the default icon stays and nothing is cached.
					if (downloadSuccess == true)
					{
						//从下载的数据中获取图片
						Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromByteArray_565(data, bitmap_width, bitmap_height);
						BitmapDrawable bd = new BitmapDrawable(bitmap);
						if (boundUrl.equals(iv_procedure.getTag()))
						{
							iv_procedure.setBackgroundDrawable(bd);
						}
						// 保存到文件夹
						FileUtils.write2Folder(data, Constants.icon_cache_dir, icon_save_name);
					}
				}
			});
			cmd.startDownloadRequest();
		} else
		{
			// The path is built by plain concatenation, so icon_cache_dir must end with a
			// separator.
			String fileAbPath = Constants.icon_cache_dir + icon_save_name;
			Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile_565(fileAbPath, bitmap_width, bitmap_height);
			WeakReference<Bitmap> wrBitmap = new WeakReference<Bitmap>(bitmap);

			BitmapDrawable bd = new BitmapDrawable(wrBitmap.get());

			iv_procedure.setBackgroundDrawable(bd);
		}
	}

	/**
	 * Holds the row's lookups and is stored as the row's tag for reuse.
	 */
	class ViewHolder
	{
		public TextView tv_workflow_name;
		public ImageView iv_procedure, iv_mark;

		public void initViewHolder(View view)
		{
			tv_workflow_name = (TextView) view.findViewById(R.id.tv_workflow_name);
			iv_procedure = (ImageView) view.findViewById(R.id.icon_procedure);
			iv_mark = (ImageView) view.findViewById(R.id.iv_mark);
		}
	}
}
