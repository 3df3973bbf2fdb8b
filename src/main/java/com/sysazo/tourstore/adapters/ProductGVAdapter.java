/*
 * Binds product records to grid cells that show the product name and picture. The constructor
 * builds one image-loading configuration, and every bound cell reuses it when the shared image
 * loader fetches the product URL into that cell's image.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Product;

import java.util.List;

/**
 * @描述:产品相关列表
 */
public class ProductGVAdapter extends SimpleBaseAdapter<tb_Product> {
	private DisplayImageOptions options; 
	public ProductGVAdapter(Context context, List<tb_Product> data) {
		super(context, data);
		// Loading, missing-URI and failed loads all show the same drawable. Results are cached in
		// memory and on disk, EXIF orientation is honoured, and each image fades in over 300 ms.
		options =   new  DisplayImageOptions.Builder()  
	       .showImageOnLoading(R.drawable.edit_tour_store_hover)
	       .showImageForEmptyUri(R.drawable.edit_tour_store_hover)  
	       .showImageOnFail(R.drawable.edit_tour_store_hover)  
	       .cacheInMemory(true )  
	       .cacheOnDisk(true )  
	       .considerExifParams(true )  
	       .displayer(new FadeInBitmapDisplayer(300))    
	       .build();  
	}

	@Override
	public int getItemResource() {
		return R.layout.item_product_4_gv;
	}


	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		TextView tv_productName = holder.getView(R.id.tv_productName);
		ImageView iv_productSnap = holder.getView(R.id.iv_productSnap);
		String productName = getItem(position).getName();
		// A null or empty name is shown as blank text instead of being left unset.
		if (StringUtil.isEmpty(productName)) {
			productName = "";
		}
		tv_productName.setText(productName);
		ImageLoader.getInstance().displayImage(getItem(position).getUrl(), iv_productSnap, options, null);
		return convertView;
	}

}
