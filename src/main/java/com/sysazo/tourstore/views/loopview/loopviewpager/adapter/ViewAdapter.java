package com.sysazo.tourstore.views.loopview.loopviewpager.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.NewsDetailsTwoActivity;
import com.sysazo.tourstore.bean.HomePicListModel;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.IRealAdapter;

/**
 * 资讯轮播图的适配器: 每页是一张图及其标题, 点击打开该条资讯. 多于一张时重复 LOOPS 遍供循环翻页.
 */
public class ViewAdapter extends PagerAdapter implements IRealAdapter {
	private static final int LOOPS = 1000;
	private final Context context;
	private final List<HomePicListModel> datas;

	public ViewAdapter(Context context, List<HomePicListModel> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getRealCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public int getCount() {
		return getRealCount() > 1 ? getRealCount() * LOOPS : getRealCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final HomePicListModel model = datas.get(position % getRealCount());
		FrameLayout page = new FrameLayout(context);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		page.addView(image);
		ImageLoader.getInstance().displayImage(model.getPicUrl1(), image);
		TextView title = new TextView(context);
		title.setText(model.getTitle());
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor("#66000000"));
		title.setSingleLine(true);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad * 3);
		page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailsTwoActivity.class);
				intent.putExtra("newsId", model.getId());
				context.startActivity(intent);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
