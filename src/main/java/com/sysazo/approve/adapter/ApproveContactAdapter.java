/*
 * Lists contacts as rows with a radio button, department name and favorite icon, allowing a single
 * selection. preIndex mirrors the one bean whose checked flag is set, or -1 when none is. Every
 * row tap updates that selection and sends message 0 to the Handler. A tap on the favorite icon
 * sends a CommonUserRequest that toggles the contact's favorite state. On success that contact is
 * removed from the list, preIndex is shifted to match, and message 3 carrying the contact id is
 * sent to the Handler. setHandler must be called before any tap. onRefresh swaps the list and
 * recovers preIndex from the checked flags.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.bean.PersonBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.CommonUserRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore2.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveContactAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,View.OnClickListener{

	private Context context = null;
	private List<PersonBean> personBeans = null;
	
	/**
	 * -1 means no contact is selected.
	 */
	private int preIndex = -1;
	
	private Handler handler = null;
	
	public ApproveContactAdapter(Context content, List<PersonBean> personBeans, ListView listView){
		this.context = content;
		this.personBeans = personBeans;
		
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public int getCount() {
		return personBeans != null ? personBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return personBeans != null ? personBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		// Rows are recycled: the ItemHolder stored as the view's tag supplies the child views of a
		// reused row, and every field is rewritten below.
		if(convertView == null){
			convertView = LinearLayout.inflate(context, R.layout.approve_person_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		PersonBean bean = personBeans.get(position);
		itemHolder.radioButton.setText(bean.getName());
		itemHolder.radioButton.setChecked(bean.isChecked());
		itemHolder.deptTview.setText(bean.getDeptName());
		
		// isSelect 1 shows the highlighted favorite icon. Any other value shows the plain one.
		Drawable drawable = bean.getIsSelect() == 1 ? context.getResources().getDrawable(R.drawable.icon_favorite_hover) : context.getResources().getDrawable(R.drawable.icon_favorite);	
		itemHolder.iconImage.setImageDrawable(drawable);
		// The bean rides on the icon's tag so onClick knows which contact was tapped. The adapter
		// itself handles the click.
		itemHolder.iconImage.setTag(bean);
		itemHolder.iconImage.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapView, View v, int index, long id) {
		// The first pick only sets a check. Later picks clear the old one first. For example, with
		// preIndex 2, a tap on 5 unchecks bean 2, checks bean 5 and leaves preIndex at 5.
		if(preIndex == -1){
			preIndex = index;
			personBeans.get(index).setChecked(true);
		}else{
			personBeans.get(preIndex).setChecked(false);
			preIndex = index;
			personBeans.get(preIndex).setChecked(true);
		}
		
		Loger.e("onItemClick", preIndex +"  :  "+ index);
		// Sent on every tap, including a repeat tap on the already selected row.
		handler.sendEmptyMessage(0);
		notifyDataSetChanged();
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public PersonBean getSelect(){
		return preIndex == -1 ? null : personBeans.get(preIndex);
	}
	
	/**
	 * Does nothing when no contact is selected, so no needless redraw happens.
	 */
	public void resertSelect(){
		if(preIndex != -1){
			personBeans.get(preIndex).setChecked(false);
			preIndex = -1;
			notifyDataSetChanged();
		}
	}
	
	class ItemHolder{
		
		public RadioButton radioButton = null;
		public TextView deptTview = null;
		public ImageView iconImage = null;
		
		public ItemHolder(View view){
			radioButton = (RadioButton) view.findViewById(R.id.checked);
			deptTview = (TextView) view.findViewById(R.id.deptNameTview);
			iconImage = (ImageView) view.findViewById(R.id.icon_img);
		}
	}

	@Override
	public void onClick(View view) {
		
		final PersonBean bean = (PersonBean) view.getTag();
		// Both the toast text and the sign are chosen from the state before the toggle. sign "1"
		// asks to set a favorite when isSelect is not 1, and "0" asks to clear it.
		final String mark = bean.getIsSelect() == 0 ? "常用联系设置成功!" : "取消常用联系人成功!";
		UserDataCache dataCache = new UserDataCache();
		CommonUserRequest request = new CommonUserRequest(context);
		request.userId = dataCache.getUID();
		request.corpNo = dataCache.getCourID();
		request.commonUserId = bean.getId()+"";
		request.sign = bean.getIsSelect() == 1 ? "0" : "1";
		request.commonUserName = bean.getName();
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				Toast.makeText(context, mark, Toast.LENGTH_LONG).show();
				// Flips isSelect between 0 and 1 only after the server call succeeds.
				bean.setIsSelect(bean.getIsSelect() == 0 ? 1 : 0);
				int removed = personBeans.indexOf(bean);
				// Keeps preIndex pointing at the same bean after the removal. For example, with
				// preIndex 4 and the removed bean at 1, preIndex becomes 3. Removing the selected
				// bean itself clears the selection.
				if(removed != -1 && preIndex != -1){
					if(removed == preIndex){
						bean.setChecked(false);
						preIndex = -1;
					}else if(removed < preIndex){
						preIndex--;
					}
				}
				personBeans.remove(bean);
				notifyDataSetChanged();
				// Message 3 carries the contact's id in arg1 so the handler can update other
				// views.
				Message message = new Message();
				message.arg1 = bean.getId();
				message.what = 3;
				handler.sendMessage(message);
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				// On failure only the error text is shown, and the list and favorite flag stay as
				// they were.
				Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}
	
	/**
	 * 替换数据并刷新列表
	 * @param personBeans
	 */
	public void onRefresh(List<PersonBean> personBeans){
		// Keeps the given list reference and sets preIndex to the first checked bean, so a checked
		// flag that survives a refresh stays selectable and clearable.
		this.personBeans = personBeans;
		preIndex = -1;
		if(personBeans != null){
			for(int i = 0; i < personBeans.size(); i++){
				if(personBeans.get(i).isChecked()){
					preIndex = i;
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

}
