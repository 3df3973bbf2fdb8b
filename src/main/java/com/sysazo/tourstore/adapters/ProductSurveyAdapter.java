/*
 * Lists visit-report entries for products. Each row shows brand, product name, picture, the
 * survey's tags and up to three answered sub-options, with buttons to edit, add another entry or
 * delete. Binding a row runs several local database reads: the product by id, the survey's tags
 * through the survey–tag link table, and a raw SQL join of child options with their saved
 * messages. The row-building state (showFolwlist, folwCount, maxFolwCount) is kept in fields and
 * reset at the start of each bind, so rows have to be bound one at a time. Deletions are reported
 * through the Handler given to the constructor.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.AddProductActivity;
import com.sysazo.tourstore.bean.AddProductSurveyParams;
import com.sysazo.tourstore.bean.SonOptionAndContent;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Product;
import de.greenrobot.daoexample.tb_ProductDao;
import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_Survey_Tag;
import de.greenrobot.daoexample.tb_Survey_TagDao;
import de.greenrobot.daoexample.tb_Tag;
import de.greenrobot.daoexample.tb_TagDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:走访报告，上门记录
 */
public class ProductSurveyAdapter extends SimpleBaseAdapter<tb_Survey> {
	private int selectItem = -1;
	private Context mCxt;
	private List<tb_Survey> datalist;
	/**
	 * Counts the sub-option lines added to the row being bound. addContentView increments it and
	 * compares it with maxFolwCount to decide where the last separator goes.
	 */
	private int folwCount = 0;
	/**
	 * Number of displayable sub-options for the current row, counted after types 4 and 6 are
	 * dropped.
	 */
	int maxFolwCount=0;
	private Handler mHandler;
	private DisplayImageOptions options;
	public ProductSurveyAdapter(Context context, List<tb_Survey> data, Handler handler) {
		super(context, data);
		mCxt = context;
		datalist = data;
		mHandler = handler;
		options =   new  DisplayImageOptions.Builder()  
		   .showImageOnLoading(R.drawable.edit_tour_store_hover)
	       .showImageForEmptyUri(R.drawable.edit_tour_store_hover)  
	       .showImageOnFail(R.drawable.edit_tour_store_hover)  
	       .cacheInMemory( true )  
	       .cacheOnDisk( true )  
	       .considerExifParams( true )  
	       .displayer( new FadeInBitmapDisplayer( 300 ))    
	       .build();  
	}

	@Override
	public int getItemResource() {
		return R.layout.item_list_4_product_report;
	}

	public void setSelectItem(int posi) {
		selectItem = posi;
	}

	@Override
	public View getItemView(final int position, View convertView,ViewHolder holder) {
		TextView tv_brandName = holder.getView(R.id.tv_brandName);
		TextView tv_productName = holder.getView(R.id.tv_productName);
		LinearLayout ll_survey_flows = holder.getView(R.id.ll_survey_flow_container);
		
		ImageView iv_product_snap = holder.getView(R.id.iv_product_snap);
		ImageView iv_del = holder.getView(R.id.iv_del);
		TextView tv_pro_tags = holder.getView(R.id.tv_pro_survey_tag);
		Button btn_modify = holder.getView(R.id.btn_modify);
		final RelativeLayout btn_add_again = holder.getView(R.id.btn_add_again);
		
		// The ids are turned into strings for the query. curProduct is null when no product has
		// that id, and that null is passed on to the picture load and to both button intents.
		final tb_Product curProduct = getCurProduct(datalist.get(position).getProduct_id()+"");
		
		final List<tb_Tag> tagList = getCurProductSurveyTag(datalist.get(position).getId() + "");
		
		// Each tag name is followed by a space, so tags "A" and "B" give "A B ".
		StringBuffer sb = new StringBuffer();
		for(tb_Tag tag:tagList) {
			sb.append(tag.getName() +" ");
		}
		tv_pro_tags.setText(sb.toString());
		ImageLoader.getInstance().displayImage(curProduct != null ? curProduct.getUrl() : null, iv_product_snap, options, null); 
		tv_brandName.setText(getItem(position).getBrand_name());
		final String proName = getItem(position).getProduct_name();
		tv_productName.setText(proName);
		// Start of the delete prompt. With product "P" and tags "A B " it is "(PA B ".
		final String toDelMsg = "("+proName+sb.toString();
		List<SonOptionAndContent> folwlist = getSonOptionList4Show(position);
		// The row view and these fields still hold values from the previous bind, so the shared
		// list and counter are cleared and old child views are removed first.
		showFolwlist.clear();
		folwCount = 0;
		ll_survey_flows.removeAllViews();
		
		if (folwlist != null && folwlist.size() > 0) {
			for(SonOptionAndContent sonOption : folwlist) {
				int sonOptionType = sonOption.getOption_type();
				// Types 4 and 6 are filtered out before counting, so maxFolwCount includes only
				// lines that can be shown.
				if (sonOptionType == 4 || sonOptionType == 6) {
					continue;
				}
				showFolwlist.add(sonOption);
			}
			maxFolwCount = showFolwlist.size();
			// 最多显示三条
			for(SonOptionAndContent sonOption : showFolwlist) {
				// With five displayable options only the first three are added. With two, both are
				// added and the loop ends on its own.
				if (folwCount < 3){
					addContentView(ll_survey_flows,sonOption);
				} else {
					break;
				}

			}
			ll_survey_flows.setBackgroundResource(R.drawable.bg_input);
		}
		btn_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit passes this survey's id, its visit id, option id, option name and product
				// under the "proSurveyParams" key.
				Intent intent  = new Intent(mCxt,AddProductActivity.class);
				AddProductSurveyParams params  = new AddProductSurveyParams(""+datalist.get(position).getId(),""+datalist.get(position).getVisitstore_id(),""+datalist.get(position).getOption_id(),datalist.get(position).getOption_name(),curProduct);
				intent.putExtra("proSurveyParams", params);
				mCxt.startActivity(intent);
			}
		});

		 
		btn_add_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(mCxt,AddProductActivity.class);
				// Same as edit, but the first argument is empty, so no existing survey id is
				// passed.
				AddProductSurveyParams params  = new AddProductSurveyParams("",""+datalist.get(position).getVisitstore_id(),""+datalist.get(position).getOption_id(),datalist.get(position).getOption_name(),curProduct);
				intent.putExtra("proSurveyParams", params);
				mCxt.startActivity(intent);
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer msgSb = new StringBuffer("是否删除 ");
				msgSb.append(toDelMsg + ")" + "");
				String msgTitle = msgSb.toString();
				// Spaces are stripped after the title is built. With toDelMsg "(PA B " the title
				// ends in "(PAB)".
				msgTitle = msgTitle.replace(" ", "");
				// The adapter's context must be an Activity. Any other Context fails this cast
				// when the delete icon is tapped.
				Activity mAct = (Activity) mCxt;
				DialogUtils.showStandardDialog(mAct, msgTitle, "", "",new DialogUtils.ButtonCallbackListener() {
					@Override
					public void okCallback() {
						// Deletion is handed off with the survey id. The adapter's own list stays
						// unchanged, and the handler receives message 0.
						MyUtils.deleteTheSurveyAllSonInfos(datalist.get(position).getId());
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void cancelCallback() {

					}
				});

			}
		});
		
		return convertView;
	}

	/**
	 * Returns the first product whose Id equals the given string, or null if there is none.
	 */
	private tb_Product getCurProduct(String product_id) {
		tb_Product resultPro = null;
			tb_ProductDao proDao = DemoApplication.getInstance().daoSession.getTb_ProductDao();
			QueryBuilder<tb_Product> qeuryBuilder =  proDao.queryBuilder().where(tb_ProductDao.Properties.Id.eq(product_id));
			List<tb_Product> proList = qeuryBuilder.list();
			if (null != proList && proList.size() > 0) {
				resultPro = proList.get(0);
			}
		
			return resultPro;
	}

	/**
	 * Runs in two steps. Link rows matching the survey id and the current seller give tag ids, and
	 * each id is then queried on its own. Link rows whose tag is missing are skipped, so the
	 * result may be shorter than the link list, or empty, but never null.
	 */
	private List<tb_Tag> getCurProductSurveyTag(String survey_id) {
		List<tb_Tag> tagList = new ArrayList<tb_Tag>();
		tb_TagDao tagDao = DemoApplication.getInstance().daoSession.getTb_TagDao();
		tb_Survey_TagDao sur_TagDao = DemoApplication.getInstance().daoSession.getTb_Survey_TagDao();
		QueryBuilder<tb_Survey_Tag> surquery =  sur_TagDao.queryBuilder().where(tb_Survey_TagDao.Properties.Survey_id.eq(survey_id)).
				where(tb_Survey_TagDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));
		List<tb_Survey_Tag> surTagList = surquery.list();
		if (null != surTagList && surTagList.size() > 0) {
			for (tb_Survey_Tag surTag : surTagList) {
				QueryBuilder<tb_Tag> tagQuery = tagDao.queryBuilder().where(
						tb_TagDao.Properties.Id.eq(surTag.getTag_id()));
				List<tb_Tag> temTagList = tagQuery.list();
				if (null != temTagList && temTagList.size() > 0) {
					tagList.add(temTagList.get(0));
				}
			
			}
		}
		return tagList;
	}
	
	List<SonOptionAndContent> showFolwlist = new ArrayList<SonOptionAndContent>();
	/**
	 * 二级选项内容列表查询
	 * @param posi
	 * @return
	 */
	private List<SonOptionAndContent> getSonOptionList4Show(int posi) {
		List<SonOptionAndContent> sonOptionList = null;
		// The LEFT JOIN keeps every child option of the survey's parent option for the current
		// seller. A message is attached only when it belongs to this visit, this survey and the
		// current user. Options with no message come back with null id and content, and those are
		// later shown with the empty-value text. Rows are sorted by option order.
		String sql = "select O._id as option_id, O.name as option_name, O.type as option_type,"
				+ " O.`order` as option_order, O.seller_id, M._id AS id, M.content, M.visitstore_id"
				+ " FROM TB__OPTION AS O "
				+ "LEFT JOIN TB__SURVEY__MESSAGE AS M ON M.option_id = O._id AND M.visitstore_id = "+datalist.get(posi).getVisitstore_id() + " AND M.survey_id = " + datalist.get(posi).getId() + " AND M.createuid = " + UserInfoUtils.getUser_id()
				+ " WHERE O.parent_id = "+datalist.get(posi).getOption_id()+" AND O.seller_id = "+UserInfoUtils.getSeller_id()+" ORDER BY O.`ORDER` ASC";
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
		// A null cursor returns null, which the caller handles like an empty result. Otherwise the
		// list may be empty but is not null, and the cursor is closed after reading.
		if (cursor != null) {
			sonOptionList = new ArrayList<SonOptionAndContent>();
			while (cursor.moveToNext()) {
				SonOptionAndContent sonOption = new SonOptionAndContent();
				sonOption.setOption_id(cursor.getString(cursor.getColumnIndex("option_id")));
				sonOption.setOption_name(cursor.getString(cursor.getColumnIndex("option_name")));
				sonOption.setOption_type(cursor.getInt(cursor.getColumnIndex("option_type")));
				sonOption.setOption_order(cursor.getInt(cursor.getColumnIndex("option_order")));
				sonOption.setSeller_id(cursor.getInt(cursor.getColumnIndex("SELLER_ID")));
				sonOption.setMessage_id(cursor.getString(cursor.getColumnIndex("id")));
				sonOption.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				sonOption.setTourstore_id(cursor.getString(cursor.getColumnIndex("VISITSTORE_ID")));
				sonOptionList.add(sonOption);
			}
			cursor.close();
		}
		return sonOptionList;
	}
	/**
	 * Adds one name/value line and counts it. The separator is hidden on the third line or once
	 * the count reaches maxFolwCount, so it appears only between lines. With two displayable
	 * options the second line has none; with five, the third has none.
	 */
	private void addContentView(LinearLayout ll_survey_flows,SonOptionAndContent sonOption) {
		int sonOptionType = sonOption.getOption_type();
		if (sonOptionType == 4 || sonOptionType == 6) {
			return;
		}
		folwCount++;
		LinearLayout view_son_option = (LinearLayout) View.inflate(mCxt,R.layout.item_survey_son_option_textview, null);
		TextView sonOptionName = (TextView) view_son_option.findViewById(R.id.tv_sonOptionName);
		TextView sonOptionValue = (TextView) view_son_option.findViewById(R.id.tv_sonOptionValue);
		TextView line = (TextView) view_son_option.findViewById(R.id.tv_line);

		sonOptionName.setText(sonOption.getOption_name());
		String contentValue = sonOption.getContent();
		// Type 1 answers are stored as "0" or "1" and turned into the two fixed labels. Any other
		// stored value becomes empty and is shown with the empty-value text.
		if(sonOptionType == 1) {
			contentValue = radioState2Str(contentValue);
		}
		if (StringUtil.isEmpty(contentValue)) {
			sonOptionValue.setText("无");
		} else {
			sonOptionValue.setText(contentValue);
		}
		ll_survey_flows.addView(view_son_option);
		line.setVisibility(View.VISIBLE);
		if(folwCount==3||folwCount>=maxFolwCount){
			line.setVisibility(View.GONE);
		}
	}
	/**
	 * Maps "0" and "1" to their display labels, and anything else, including null, to an empty
	 * string.
	 */
	private String radioState2Str(String state) {
		String result = "";
		if("0".equals(state)) {
			result = "否";
		}
		if("1".equals(state)) {
			result = "是";
		}
		return result;
	}
}
