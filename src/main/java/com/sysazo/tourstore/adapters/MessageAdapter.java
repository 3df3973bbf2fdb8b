package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.util.RongCloudUserInfo;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for the message tab. Each row shows one conversation: name, portrait,
 * latest-message preview, send time and unread badge.
 */
public class MessageAdapter extends BaseAdapter{

	private Context mcContext;

	public MessageAdapter(Context mContext, ArrayList<Object> beans) {
		this.beans = beans;
		this.mcContext = mContext;
	}
	
	/**
	 * Items are plain objects, and only Conversation entries get their row views filled.
	 */
	private ArrayList<Object>beans;

	
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows are recycled through the holder kept in the view tag. Every view field set below
		// must be set on each call, or a reused row shows another conversation's data.
		ViewHorld horld ;
		if(convertView ==null){
			horld = new ViewHorld();
			convertView = LayoutInflater.from(mcContext).inflate(R.layout.fragment_message_item, null);
			horld.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			horld.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			horld.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			horld.iv_face = (CircularImage) convertView.findViewById(R.id.iv_face);
			horld.iv_unread = (TextView) convertView.findViewById(R.id.iv_unread);
			convertView.setTag(horld);
		}else{
			horld = (ViewHorld) convertView.getTag();
		}
		
		if(beans.get(position)instanceof Conversation ){
			//正常的单聊会话窗
			Conversation con = (Conversation) beans.get(position);
			if(con.getConversationType()==Conversation.ConversationType.PRIVATE){
				UserInfo info = RongCloudUserInfo.selectUserInfoById(con.getTargetId());
				// The default portrait is set before the lookup so a recycled row shows it instead
				// of another user's image while a remote one loads or when none exists.
				horld.iv_face.setImageResource(R.drawable.icon_private_portrait);
				if(info!=null){
					horld.tv_name.setText(info.getName());
					if(info.getPortraitUri()!=null && !StringUtil.isEmpty(info.getPortraitUri().toString())){
						ImageLoader.getInstance().displayImage(info.getPortraitUri().toString(), horld.iv_face);
					}else{
						horld.iv_face.setImageResource(R.drawable.icon_private_portrait);
					}
				}
				//时间
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				horld.tv_time.setText(sdf.format(new Date(con.getSentTime())));
				//消息内容 消息未读数
				if(con.getUnreadMessageCount()!=0){
					horld.iv_unread.setVisibility(View.VISIBLE);
					// The count is passed as a string because TextView.setText(int) would treat
					// the number as a string resource id.
					horld.iv_unread.setText(new StringBuilder().append(con.getUnreadMessageCount()).toString());
				}else{
					horld.iv_unread.setVisibility(View.GONE);
				}
				// Object names are message type tags. Text and info notification messages show
				// their "content" field, other listed types show a bracketed label, and unlisted
				// types set no preview.
				if(con.getObjectName().equals("RC:TxtMsg")){
					try {
						// The latest message is encoded to JSON bytes, decoded as UTF-8, and its
						// "content" field is read. A JSONException is only logged.
						JSONObject js = new JSONObject(new String(con.getLatestMessage().encode(),Charset.forName("utf-8")));
						String content = js.getString("content");
						horld.tv_content.setText(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(con.getObjectName().equals("RC:ImgMsg")){
					horld.tv_content.setText("[图片]");
				}else if(con.getObjectName().equals("RC:VcMsg")){
					horld.tv_content.setText("[语音]");
				}else if(con.getObjectName().equals("RC:ImgTextMsg")){
					horld.tv_content.setText("[图文]");
				}else if(con.getObjectName().equals("RC:LBSMsg")){
					horld.tv_content.setText("[位置]");
				}else if(con.getObjectName().equals("ts:gzhb")){
					horld.tv_content.setText("[工作汇报]");
				}else if(con.getObjectName().equals("RC:InfoNtf")){
					try {
						JSONObject js = new JSONObject(new String(con.getLatestMessage().encode(),Charset.forName("utf-8")));
						String content = js.getString("content");
						horld.tv_content.setText(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(con.getConversationType()==Conversation.ConversationType.GROUP){
				GroupListBean.GroupModel model = RongCloudUserInfo.selectGroupInfoById(con.getTargetId());
				// Previews are set only when the sender id is not "rong".
				if(!con.getSenderUserId().equals("rong")){
					UserInfo ifo = RongCloudUserInfo.selectUserInfoById(con.getSenderUserId());
					if(con.getObjectName().equals("RC:TxtMsg")){
						try {
							JSONObject js = new JSONObject(new String(con.getLatestMessage().encode(),Charset.forName("utf-8")));
							String content = js.getString("content");
							if(ifo==null){
								horld.tv_content.setText(content);
							}else{
								// Group previews are prefixed with the sender's name and a
								// full-width colon, as in "Sender：hello". Without a known sender
								// only the content shows.
								horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append(content).toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(con.getObjectName().equals("RC:ImgMsg")){
						if(ifo==null){
							horld.tv_content.setText("[图片]");
						}else{
							horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append("[图片]").toString());
						}
						
					}else if(con.getObjectName().equals("RC:VcMsg")){
						if(ifo==null){
							horld.tv_content.setText("[语音]");
						}else{
							horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append("[语音]").toString());
						}
					}else if(con.getObjectName().equals("RC:ImgTextMsg")){
						if(ifo==null){
							horld.tv_content.setText("[图文]");
						}else{
							horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append("[图文]").toString());
						}
					}else if(con.getObjectName().equals("RC:LBSMsg")){
						if(ifo==null){
							horld.tv_content.setText("[位置]");
						}else{
							horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append("[位置]").toString());
						}
					}else if(con.getObjectName().equals("ts:gzhb")){
						if(ifo==null){
							horld.tv_content.setText("[工作汇报]");
						}else{
							horld.tv_content.setText(new StringBuilder().append(ifo.getName()).append("：").append("[工作汇报]").toString());
						}
					}
				}
				//显示群组头像
				horld.iv_face.setImageResource(R.drawable.icon_group_portrait_default);
				// Group name and image come from locally stored group info. When it is missing,
				// the default portrait set above stays.
				if(model!=null){
					if(!StringUtil.isEmpty(model.getImg())){
						ImageLoader.getInstance().displayImage(model.getImg(), horld.iv_face);
					}else{
						horld.iv_face.setImageResource(R.drawable.icon_group_portrait_default);
					}
					horld.tv_name.setText(model.getName());
				}
				//时间
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				horld.tv_time.setText(sdf.format(new Date(con.getSentTime())));
				//消息未读数
				if(con.getUnreadMessageCount()!=0){
					horld.iv_unread.setVisibility(View.VISIBLE);
					horld.iv_unread.setText(new StringBuilder().append(con.getUnreadMessageCount()).toString());
				}else{
					horld.iv_unread.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * View holder kept in the row's tag so findViewById runs only when a row is first inflated.
	 */
	class ViewHorld{
		CircularImage iv_face;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		TextView iv_unread;
	}
	
	
	
	
	
}
