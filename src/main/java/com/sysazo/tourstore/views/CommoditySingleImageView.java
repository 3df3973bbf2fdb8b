/*
 * A survey option row that shows the photos already taken for one product option and opens the
 * camera screen to add more. greenDAO queries the message rows for the competition, product,
 * survey and option; the first row's id becomes messageId, and refushPhoto loads that message's
 * source rows into a grid. Each grid cell decodes its file path into a bitmap. The delete icon in
 * each cell is hidden, so apart from the camera link the row only displays photos.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.CommodityCameraAty;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message_Source;
import de.greenrobot.daoexample.tb_Compete_Survey_Message_SourceDao;

import java.util.List;

public class CommoditySingleImageView extends LinearLayout {
	private RelativeLayout rel_photo;//跳转影像页面
	private TextView image_name;//影像名称
	private MyGridView gv_for_image;
	

	private List<tb_Compete_Survey_Message_Source> message_Sources;
	private tb_Compete_Survey_MessageDao tb_compete_survey_messageDao;
	private tb_Compete_Survey_Message_SourceDao tb_compete_survey_message_sourceDao;
	/**
	 * Stays 0 when no matching message row exists, and refushPhoto then queries message id 0.
	 */
	private long messageId;
	private Long productId;//产品id
	private Long compete_survey_id;
	private Long compete_id;
	private String itemname;
	private Context context;
	private String optionId;
	private String creatdata;
	
	public CommoditySingleImageView(Context context,String itemname,String creatdata,Long productId,Long compete_id
			,Long compete_survey_id,String optionId) {
		super(context);
		this.context=context;
		this.itemname=itemname;
		this.creatdata=creatdata;
		this.productId=productId;
		this.optionId=optionId;
		this.compete_id=compete_id;
		this.compete_survey_id=compete_survey_id;
		
		inflate(context, R.layout.content_workflow_for_image, this);
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		image_name = (TextView) findViewById(R.id.image_name);
		rel_photo = (RelativeLayout) findViewById(R.id.rel_photo);
		gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
		tb_compete_survey_messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		tb_compete_survey_message_sourceDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_Message_SourceDao();

		image_name.setText(itemname);
		rel_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Needs at least one message row for this option, or get(0) throws
				// IndexOutOfBoundsException; productId must be non-null for toString.
				List<tb_Compete_Survey_Message> messages=optionMessages();
				messageId = messages.get(0).getId();
				Intent intent = new Intent(context, CommodityCameraAty.class);
				intent.putExtra("creatdata", creatdata);
				intent.putExtra("productId", productId.toString());//传递产品ID
				intent.putExtra("messageId", messages.get(0).getId().toString());
				context.startActivity(intent);
			}
		});
		// The tag is set before refushPhoto, which queries with the messageId looked up for this
		// item.
		this.setTag(6);
		List<tb_Compete_Survey_Message> existing=optionMessages();
		if (!existing.isEmpty()) {
			messageId = existing.get(0).getId();
		}
		refushPhoto();
	}
	/**
	 * The message rows of this option for this product and survey. optionId must parse as an int,
	 * or Integer.parseInt throws.
	 */
	private List<tb_Compete_Survey_Message> optionMessages() {
		return tb_compete_survey_messageDao.queryBuilder()
				.where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(compete_id))
				.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(productId))
				.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(compete_survey_id))
				.where(tb_Compete_Survey_MessageDao.Properties.Option_id.eq(Integer.parseInt(optionId)))
				.list();
	}
	/**
	 * Each call reloads the sources for the current messageId and replaces the adapter rather than
	 * notifying the old one.
	 */
	public void refushPhoto(){
		message_Sources =  tb_compete_survey_message_sourceDao.queryBuilder().where(tb_Compete_Survey_Message_SourceDao.Properties.Message_id.eq(messageId))
		.list();
		 gv_for_image.setAdapter(new MyAdapter());
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return message_Sources.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int positon, View covertView, ViewGroup arg2) {
			ViewHorld horld;
			// A recycled cell gets its holder back from the tag, so findViewById runs only when a
			// cell is first inflated.
			if (covertView==null) {
				horld=new ViewHorld();
				covertView=LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
				horld.iv_photo=(ImageView) covertView.findViewById(R.id.iv_photo);
				horld.iv_delete=(ImageView) covertView.findViewById(R.id.iv_delete);
				covertView.setTag(horld);
			}else {
				horld=(ViewHorld) covertView.getTag();
			}
			// Hidden again on every bind, recycled cells included.
			horld.iv_delete.setVisibility(View.GONE);
			// Decodes the file on every bind with no caching; when the file cannot be decoded,
			// decodeFile returns null and the cell shows no image.
			Bitmap bitmap = BitmapFactory.decodeFile(message_Sources.get(positon).getPath());
			horld.iv_photo.setImageBitmap(bitmap);
			return covertView;
		}
		class ViewHorld
		{
			ImageView iv_photo;
			ImageView iv_delete;
		}
	}
}
