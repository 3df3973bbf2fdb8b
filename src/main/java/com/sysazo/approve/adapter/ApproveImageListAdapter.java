/*
 * Shows image attachments in a grid of square tiles a quarter of the screen wide. A camera
 * placeholder tile is placed at index 0, and new images are inserted at index 1. Tapping an image
 * toggles its checked flag and keeps selectBeans in step. Tapping the camera tile sends defaultId
 * to the registered Handler. Selection counts are also sent to the Handler when a tile is tapped,
 * when reset runs and when getView reaches the position equal to the checked count. The
 * constructor also configures the shared ImageLoader that getView uses to display each local file.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.util.BitmapUtil;
import com.sysazo.approve.util.BitmapWorkerTask;
import com.sysazo.approve.util.LoadedDrawable;
import com.sysazo.approve.util.ScreenUtil;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveImageListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	private Context context;
	private BitmapUtil bitmapUtil;
	private List<ApproveAttachFileBean> fileBeans;
	private GridView gridView;
	private int width;
	// 默认点击ID
	public int defaultId = -1001;
	public ScreenUtil screenUtil = null;
	/**
	 * Mirrors the checked beans; getFileList rebuilds it from the checked flags on every call.
	 */
	public List<ApproveAttachFileBean> selectBeans;
	private Handler handler;

	/**
	 * Static, so it is shared by every adapter instance; beans whose names appear here render as
	 * checked, and any item tap clears it.
	 */
	public static List<String> fileNameList = new ArrayList<String>();

	@SuppressWarnings("deprecation")
	public ApproveImageListAdapter(Context context, List<ApproveAttachFileBean> list)
	{
		this.context = context;
		this.fileBeans = list;
		selectBeans = new ArrayList<ApproveAttachFileBean>();
		bitmapUtil = new BitmapUtil(context);
		// 获得窗口管理器
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获得屏幕的宽度
		@SuppressWarnings("deprecation")
		int screenWidth = wManager.getDefaultDisplay().getWidth();
		// 屏幕宽度的1/4作为一个View的宽度
		width = (screenWidth / 4);
		if (null == list)
		{
			list = new ArrayList<ApproveAttachFileBean>();
			this.fileBeans = list;
		}
		// The placeholder goes into the caller's list itself, so that list grows by one and every
		// real file shifts up one index.
		list.add(0, new ApproveAttachFileBean(defaultId, "", 0, false));
		screenUtil = new ScreenUtil(context);

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_icon).showImageOnLoading(R.drawable.image_icon) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.image_icon).imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY).discCacheFileNameGenerator(new Md5FileNameGenerator()).imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000)) // connectTimeout (10s), readTimeout (30s)超时时间
				.build(); // 开始构建
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The configuration is applied to the process-wide ImageLoader singleton that getView
		// uses.
		imageLoader.init(config);
	}

	@Override
	public int getCount()
	{
		return null != fileBeans ? fileBeans.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null != fileBeans ? fileBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup vg)
	{
		// A new view is inflated on every call rather than reusing the passed one, so the holder
		// tag is never read back.
		view = LinearLayout.inflate(context, R.layout.approve_image_activity_item, null);
		ItemHolder holder = new ItemHolder(view);
		view.setTag(holder);

		ApproveAttachFileBean bean = this.fileBeans.get(position);
		if (bean.getId() == defaultId)
		{
			// Converts 20 dp to pixels for the padding that keeps the camera icon inset inside the
			// square tile.
			int dpPX = screenUtil.dpTopx(20.0F);
			holder.imageView.setTag("");
			holder.imageView.setBackgroundDrawable(null);
			holder.imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.camera_button_selector));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
			params.gravity = Gravity.CENTER;
			holder.imageView.setLayoutParams(params);
			holder.imageView.setPadding(dpPX, dpPX, dpPX, dpPX);
			holder.iconImgView.setVisibility(View.GONE);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		else
		{
			holder.imageView.setPadding(0, 0, 0, 0);
			// Real images are tagged with their file path, while the placeholder gets an empty
			// tag.
			holder.imageView.setTag(bean.getPath());
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setImageBitmap(null);
			holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(
					R.drawable.image_icon));
			holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			String imageUri = "file://" + bean.getPath();
			ImageLoader.getInstance().displayImage(imageUri, holder.imageView);
			// Names preselected in fileNameList force the bean checked; this never unchecks, so a
			// bean stays checked until a tap or reset clears it.
			if (fileNameList.contains(bean.getName()))
			{
				bean.setChecked(true);
			}
			if (bean.isChecked())
			{
				holder.iconImgView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.iconImgView.setVisibility(View.GONE);
			}
		}
		// When the checked count is positive and equals the position being drawn, that count is
		// sent; with 2 checked beans, drawing position 2 sends 2. Calling getFileList here also
		// resyncs selectBeans.
		if (this.getFileList().size() > 0 && getFileList().size() == position && handler != null)
		{
			handler.sendEmptyMessage(this.getFileList().size());
		}
		return view;
	}

	// 设置控件事件
	public void setControl(GridView gridView)
	{
		this.gridView = gridView;
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id)
	{
		// Clearing first stops preselected names from re-checking tiles that are unchecked by this
		// tap.
		fileNameList.clear();
		ApproveAttachFileBean bean = this.fileBeans.get(position);
		if (bean.getId() == defaultId)
		{
			if (handler != null)
			{
				handler.sendEmptyMessage(defaultId);
			}
		}
		else
		{
			if (bean.isChecked())
			{
				bean.setChecked(false);
				if (selectBeans.contains(bean))
				{
					selectBeans.remove(bean);
				}
			}
			else
			{
				bean.setChecked(true);
				selectBeans.add(bean);
			}
			if (handler != null)
			{
				handler.sendEmptyMessage(selectBeans.size());
			}
			// Only the tapped tile's check icon is updated, so no full redraw is needed.
			view.findViewById(R.id.icon_imgview).setVisibility(
					bean.isChecked() ? View.VISIBLE : View.GONE);
		}

	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	class ItemHolder
	{
		public ImageView imageView, iconImgView;

		public ItemHolder(View view)
		{
			imageView = (ImageView) view.findViewById(R.id.imageview);
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgview);
		}
	}

	/**
	 * 获得选中项
	 * 
	 * @return
	 *         选中的列表
	 */
	public List<ApproveAttachFileBean> getFileList()
	{
		List<ApproveAttachFileBean> list = new ArrayList<ApproveAttachFileBean>();
		if (null != this.fileBeans && this.fileBeans.size() > 0)
		{
			for (ApproveAttachFileBean item : this.fileBeans)
			{
				if (item.isChecked())
				{
					// The placeholder is created unchecked and onItemClick never toggles it, so
					// only real files are collected.
					list.add(item);
				}
			}
		}
		ApproveImageListAdapter.this.selectBeans.clear();
		ApproveImageListAdapter.this.selectBeans.addAll(list);
		return list;
	}

	/**
	 * 清除所有选中项
	 */
	public void reset()
	{
		if (null != fileBeans)
		{
			for (ApproveAttachFileBean bean : fileBeans)
			{
				bean.setChecked(false);
			}
			this.selectBeans.clear();
			// Sends 0 so the Handler learns the selection is now empty.
			handler.sendEmptyMessage(0);
			notifyDataSetChanged();
		}
	}

	public void loadBitmap(String imageUrl, ImageView imageView)
	{
		BitmapWorkerTask task = null;
		final Drawable drawable = imageView.getDrawable();
		// The LoadedDrawable placeholder holds its running task. A running task for a different
		// URL is cancelled and replaced, and a new task starts when the view has none.
		if (drawable instanceof LoadedDrawable)
		{
			task = ((LoadedDrawable) drawable).getLoadImageTask();
		}
		if (task != null)
		{
			final String taskImageUrl = task.imageUrl;
			if ((taskImageUrl == null) || (!taskImageUrl.equals(imageUrl)))
			{
				task.cancel(true);
				task = null;
			}
		}
		if (task == null)
		{
			final BitmapWorkerTask loadImageTask = new BitmapWorkerTask(imageView, imageUrl);
			final LoadedDrawable loadedDrawable = new LoadedDrawable(loadImageTask);
			imageView.setImageDrawable(loadedDrawable);
			loadImageTask.execute(imageUrl);
		}
	}

	/**
	 * 添加选择的图片
	 */
	public void addApproveAttachFileBean(ApproveAttachFileBean approveAttachFileBean)
	{
		if (approveAttachFileBean != null)
		{
			if (fileBeans == null)
			{
				fileBeans = new ArrayList<ApproveAttachFileBean>();
			}
			// Index 1 keeps the camera tile first and puts the newest image right after it; the
			// constructor's placeholder guarantees the list already has one element.
			fileBeans.add(1, approveAttachFileBean);
			notifyDataSetChanged();
		}
	}
}
