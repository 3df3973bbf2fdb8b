/*
 * Backs a grid of attachment thumbnails that ends with an add tile, which is a bean whose id
 * equals defaultId and which is appended at construction. getView draws that tile as a camera
 * button. It draws every other bean as an image, loaded through the Universal Image Loader
 * singleton that the constructor configures. Item clicks toggle selection into selectBeans and
 * report to the Handler given to setHandler: what is defaultId for the add tile, the selected
 * count after a toggle, and 0 after reset. The delete icon removes a bean from both lists, and
 * asks the server first when the file is remote.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.DeleteAttachFileRequest;
import com.sysazo.approve.util.BitmapUtil;
import com.sysazo.approve.util.BitmapWorkerTask;
import com.sysazo.approve.util.LoadedDrawable;
import com.sysazo.approve.util.ScreenUtil;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 附件图片列表适配器
 */
public class PhotoListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<ApproveAttachFileBean> fileBeans;
	/**
	 * Beans the user has checked, in click order; they are the same objects as in fileBeans, so
	 * removing an attachment drops it from both lists.
	 */
	private List<ApproveAttachFileBean> selectBeans;
	private BitmapUtil bitmapUtil;
	/**
	 * Cell edge in pixels, set once in the constructor and used as both width and height of every
	 * image.
	 */
	private int width;
	private GridView gridView;
	/**
	 * Receives UI notifications; null until setHandler is called, and onItemClick sends nothing
	 * while it is null.
	 */
	private Handler handler;
	/**
	 * Marker id of the add tile, also sent as the message what when that tile is clicked; any real
	 * bean carrying this id would be drawn and handled as the add tile.
	 */
	public int defaultId = -1001;
	public ScreenUtil screenUtil = null;

	/**
	 * Keeps the given list itself rather than a copy, so the caller's list gains the add-tile
	 * bean.
	 */
	public PhotoListAdapter(Context context,
			List<ApproveAttachFileBean> fileBeans) {
		super();
		this.context = context;
		this.fileBeans = fileBeans;
		selectBeans = new ArrayList<ApproveAttachFileBean>();
		bitmapUtil = new BitmapUtil(this.context);
		WindowManager wManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// A quarter of the display width minus 20 pixels, e.g. a 1080 px wide screen gives 270 -
		// 20 = 250.
		this.width = wManager.getDefaultDisplay().getWidth() / 4 - 20;
		// 需要添加最后一张没有图片的itembean
		if (fileBeans == null) {
			this.fileBeans = new ArrayList<ApproveAttachFileBean>();
		}
		// Appended after any existing beans so the add tile sits last; it has an empty name, size
		// 0 and no server flag.
		this.fileBeans.add(new ApproveAttachFileBean(defaultId, "", 0, false));
		screenUtil = new ScreenUtil(context);

		// 设置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.image_icon) // 设置图片下载失败默认显示的图片
				.showImageOnLoading(R.drawable.image_icon) // 设置正在加载显示的图片
				.showImageForEmptyUri(R.drawable.image_icon)// 设置图片Uri为空或是错误的时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(
						new BaseImageDownloader(context, 10 * 1000, 30 * 1000)) // 连接超时10秒，读取超时30秒
				.build();
		// getView relies on this having run before any displayImage call.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public int getCount() {
		// The add tile counts as an item.
		return fileBeans != null ? fileBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fileBeans != null ? fileBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ItemHolder {
		public ImageView imageView;
		public ImageView iconImgView;

		public ItemHolder(View view) {
			this.imageView = (ImageView) view.findViewById(R.id.imageview);
			this.iconImgView = (ImageView) view.findViewById(R.id.icon_imgview);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call, so each branch below sets every property the cell
		// needs.
		View v = LinearLayout.inflate(this.context,
				R.layout.approve_photo_activity_item, null);
		ItemHolder itemHolder = new ItemHolder(v);
		v.setTag(itemHolder);
		final ApproveAttachFileBean bean = fileBeans.get(position);
		// Add tile: camera drawable padded 20dp on each side inside a centred width-square cell,
		// with the tag cleared and the delete icon hidden.
		if (bean.getId() == defaultId) {
			// 为了使图片在图片之间
			int padWidth = screenUtil.dpTopx(20);
			itemHolder.imageView.setTag("");
			itemHolder.imageView.setBackgroundDrawable(null);
			itemHolder.imageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.btn_camera));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
			params.gravity = Gravity.CENTER;
			itemHolder.imageView.setLayoutParams(params);
			itemHolder.imageView.setPadding(padWidth, padWidth, padWidth,
					padWidth);
			itemHolder.iconImgView.setVisibility(View.GONE);
			itemHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			// Attachment cell: padding and scale are reset, and image_icon sits as background
			// while the loader fetches the picture into the foreground.
			itemHolder.imageView.setPadding(0, 0, 0, 0);
			itemHolder.imageView.setTag(bean.getPath());
			itemHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			itemHolder.imageView.setImageBitmap(null);
			itemHolder.imageView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.image_icon));
			itemHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			// 网络加载
			if (bean.isServerFile()) {
				ImageLoader.getInstance().displayImage(bean.getPath(),
						itemHolder.imageView);
			} else {
				// 指定路径来开始使用ImageLoader显示图像。图像被异步下载，处理和显示它的
				// 如果调用displayImage时ImageLoader仍然没有初始化，异常将被扔出
				ImageLoader.getInstance().displayImage(
						"file://" + bean.getPath(), itemHolder.imageView);
			}

			// The bean rides on the icon's tag so the click handler removes exactly this bean.
			itemHolder.iconImgView.setTag(bean);
			// 删除附件
			itemHolder.iconImgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final ApproveAttachFileBean approveAttachFileBean = (ApproveAttachFileBean) v
							.getTag();
					// 附件删除
					if (approveAttachFileBean.isServerFile()) {
						DeleteAttachFileRequest deleteAttachFileRequest = new DeleteAttachFileRequest(
								context);
						UserDataCache userDataCache = new UserDataCache();
						deleteAttachFileRequest.id = approveAttachFileBean
								.getId() + "";
						deleteAttachFileRequest.userId = userDataCache.getUID();
						deleteAttachFileRequest
								.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

									@Override
									public void onSuccess(Header[] headers,
											JSONObject conJsonObject) {
										// 刷新 附件删除
										Toast.makeText(context, "附件删除成功!", Toast.LENGTH_LONG)
												.show();
										// Removal from both lists happens inside the callback,
										// then notifyDataSetChanged redraws the grid without the
										// cell.
										fileBeans
												.remove(approveAttachFileBean);
										selectBeans.remove(approveAttachFileBean);
										notifyDataSetChanged();
									}

									@Override
									public void onFailure(Header[] headers,
											String errorMsg) {
										Toast.makeText(context, errorMsg, Toast.LENGTH_LONG)
												.show();
									}

									@Override
									public void onProgress(int bytesWritten,
											int totalSize) {
									}

								});
						deleteAttachFileRequest.startRequest();
					} else {
						// 移除
						fileBeans.remove(v.getTag());
						selectBeans.remove(v.getTag());
						notifyDataSetChanged();
					}
				}
			});
			// Every attachment cell shows the delete icon when drawn; onItemClick then hides or
			// shows it by the bean's checked state.
			itemHolder.iconImgView.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Registers this adapter as the grid's click listener; onItemClick never runs unless this is
	 * called.
	 */
	public void setControl(GridView gridView) {
		this.gridView = gridView;
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes fileBeans directly, so the grid order must match the list order, add
		// tile included.
		ApproveAttachFileBean bean = fileBeans.get(position);
		// 添加附件事件
		if (bean.getId() == defaultId) {
			if (handler != null) {
				handler.sendEmptyMessage(defaultId);
			}
		} else {
			// 是否选中
			if (bean.isChecked()) {
				bean.setChecked(false);
				if (selectBeans.contains(bean)) {
					selectBeans.remove(bean);
				}
			} else {
				bean.setChecked(true);
				selectBeans.add(bean);
			}
			// 更新页面
			if (handler != null) {
				handler.sendEmptyMessage(selectBeans.size());
			}
			// 默认选择后不选显示
			view.findViewById(R.id.icon_imgview).setVisibility(
					bean.isChecked() ? View.VISIBLE : View.GONE);
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Returns the live selection list, not all attachments.
	 */
	public List<ApproveAttachFileBean> getFileList() {
		return this.selectBeans;
	}

	/**
	 * Returns the live full list, add tile included.
	 */
	public List<ApproveAttachFileBean> getItems() {
		return this.fileBeans;
	}

	/**
	 * The list is used as given, so the add tile appears only if it already holds a bean whose id
	 * is defaultId.
	 */
	public void setRefresh(List<ApproveAttachFileBean> list) {
		this.fileBeans = list;
		notifyDataSetChanged();
	}

	/**
	 * Collects names in list order, including the add tile's empty name when present, and also
	 * publishes the list through the static ApproveImageListAdapter.fileNameList.
	 */
	public List<String> getFileName() {
		List<String> nameList = new ArrayList<String>();
		if (fileBeans != null && fileBeans.size() > 0) {
			for (ApproveAttachFileBean bean : fileBeans) {
				nameList.add(bean.getName());
			}
		}
		ApproveImageListAdapter.fileNameList = nameList;
		return nameList;
	}

	/**
	 * 全部重置
	 */
	public void reset() {
		// Clears every check mark and the selection, then sends what 0; handler is used here
		// without a null check, so setHandler must have been called.
		if (fileBeans != null) {
			for (ApproveAttachFileBean bean : fileBeans) {
				bean.setChecked(false);
			}
			selectBeans.clear();
			handler.sendEmptyMessage(0);
			notifyDataSetChanged();
		} else {
			return;
		}
	}

	/**
	 * 加载图片
	 */
	public void loadBitmap(String imageUrl, ImageView imageView) {
		BitmapWorkerTask task = null;
		Drawable drawable = imageView.getDrawable();
		// A LoadedDrawable already on the view marks a load in flight, and its task is recovered
		// to compare URLs.
		if (drawable instanceof LoadedDrawable) {
			LoadedDrawable loadedDrawable = (LoadedDrawable) drawable;
			task = loadedDrawable.getLoadImageTask();
		}
		if (task != null) {
			if (task.imageUrl != null && task.imageUrl.equals(imageUrl)) {

			} else {
				task.cancel(true);
			}
		} else {
			// With no pending task, a new BitmapWorkerTask is wrapped in a LoadedDrawable placed
			// on the view before it starts, so a later call finds it.
			BitmapWorkerTask loadImageTask = new BitmapWorkerTask(imageView,
					imageUrl);
			LoadedDrawable loadedDrawable = new LoadedDrawable(loadImageTask);
			imageView.setImageDrawable(loadedDrawable);
			loadImageTask.execute(imageUrl);
		}
	}

	/**
	 * 回收缓存图片，优化内存使用
	 * 
	 */
	private void recycleBitmapCaches(int fromPosition, int toPosition) {
		for (int del = fromPosition; del < toPosition; del++) {
			String path = fileBeans.get(del).getPath();
			Bitmap delBitmap = BitmapWorkerTask.bitmaps.get(path);
			if (delBitmap != null) {
				BitmapWorkerTask.bitmaps.remove(path);
				delBitmap.recycle();
			}
		}
	}

	/**
	 * 添加附件数据
	 * 
	 * @param bean
	 */
	public void addApproveAttachFileBean(ApproveAttachFileBean bean) {
		if (bean != null) {
			if (fileBeans == null) {
				fileBeans = new ArrayList<ApproveAttachFileBean>();
			}
			// Inserted at index 1 when the list holds more than one item; otherwise at index 0, so
			// an empty list does not throw and a lone placeholder stays last.
			fileBeans.add(fileBeans.size() > 1 ? 1 : 0, bean);
			notifyDataSetChanged();
			Log.e("fuck","结束了 : "+fileBeans.size());
		}
	}
}
