/*
 * Handles the push SDK callbacks. On a successful bind, it uploads the channel id and SDK user id
 * for the logged-in user. On a pass-through message, it either raises a red-dot flag or copies ids
 * from the payload into LatLngInfo's static fields, reports receipt to the server and starts
 * SaveInfoService. On a notification click, it parses the custom content and opens the matching
 * screen, or hands payloads that carry a top-level module to PushManagers. JSON errors in these
 * paths are printed and swallowed; the tag callbacks do nothing, and unbind clears
 * PushManagers.isPushBinding.
 */
package com.sysazo.pushsdk.pushmanage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.activity.ApproveExecuteDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.tourstore.activity.MyMessageActivity;
import com.sysazo.tourstore.activity.NewsDetailsTwoActivity;
import com.sysazo.tourstore.activity.NotifyDetailActivity;
import com.sysazo.tourstore.activity.SignInActivity;
import com.sysazo.tourstore.activity.homepageactivity.ImWorkReportDetailActivity;
import com.sysazo.tourstore.activity.homepageactivity.PunchTheTimeClockActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LatLngInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.UpdateHaveAcceptRequest;
import com.sysazo.tourstore.service.SaveInfoService;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstoreschedule.util.Loger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends FrontiaPushMessageReceiver {

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 *
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		Loger.e("onBind", "appid= " + appid + "   userId=" + userId
				+ "    channelId=" + channelId + "   requestId=" + requestId);

		// A non-zero code means the bind failed and the ids are null, so nothing is uploaded.
		if (errorCode != 0) {
			return;
		}
		// 上传 push_token push_userid
		UpdatePushTokenRequest request = new UpdatePushTokenRequest(context);
		// This runs on every successful bind, so the server always gets the current user with the latest
		// channel id as push_token and the SDK user id as push_userid.
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.push_token = channelId;
		request.push_userid = userId;
		// Both outcomes are only logged, so a failed upload changes no state here.
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String statue = conJsonObject.toString();
				Log.e("push.onOkSuccess", "statue:    " + statue);
			}

			@Override
			public void onFailure(String errString) {
				Log.e("push.onFailure", errString);
			}
		});
		request.startRequest();
	}

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		Log.e("msg", "message:" + message + "customContentString: "
				+ customContentString);
		try {
			// The payload is read from message, not customContentString. It must be JSON holding a
			// custom_content object, otherwise the JSONException is caught below and nothing else
			// happens.
			JSONObject customJson = new JSONObject(message)
					.getJSONObject("custom_content");
			// pushApp is compared as text, and getString turns a numeric 8 into "8", so either
			// form matches.
			String pushApp = customJson.getString("pushApp");
			if (pushApp.equals("8")) {
				// For app 8, only the static refresh flag is set: no ids are stored, no receipt is
				// sent and no service is started.
				IsRefush.redPointRefush = true;
			} else {
				// otherParameter is itself a JSON string. It is kept raw in msg and then parsed
				// again for each field. If a later key is missing, the static fields assigned
				// before it keep their new values while the rest keep their old ones.
				LatLngInfo.msg = new JSONObject(message).getJSONObject(
						"custom_content").getString("otherParameter");
				LatLngInfo.id = new JSONObject(new JSONObject(message)
						.getJSONObject("custom_content").getString(
								"otherParameter")).getString("pushMsgId");
				LatLngInfo.seller_id = new JSONObject(new JSONObject(message)
						.getJSONObject("custom_content").getString(
								"otherParameter")).getString("seller_id");
				LatLngInfo.member_id = new JSONObject(new JSONObject(message)
						.getJSONObject("custom_content").getString(
								"otherParameter")).getString("member_id");
				// track_id comes from the inner "id" key, while LatLngInfo.id came from
				// "pushMsgId".
				LatLngInfo.track_id = new JSONObject(new JSONObject(message)
						.getJSONObject("custom_content").getString(
								"otherParameter")).getString("id");

				// 修改通知状态 为已接收
				UpdateHaveAcceptRequest up = new UpdateHaveAcceptRequest(context);
				// The receipt request reuses the values just stored in the static fields, so those
				// assignments must come first.
				up.id = LatLngInfo.id;
				up.trackId = LatLngInfo.track_id;
				up.userId = String.valueOf(UserInfoUtils.getUser_id());
				up.sellerId = LatLngInfo.seller_id;
				up.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						String statue = conJsonObject.toString();
						Log.e("push.onOkSuccess", "statue:    " + statue);
					}

					@Override
					public void onFailure(String errString) {
						Log.e("push.onFailure", errString);
					}
				});
				// The request runs asynchronously; the service below is started without waiting
				// for its result.
				up.startRequest();// 发送请求

				Intent intent = new Intent(context, SaveInfoService.class);
				context.startService(intent);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 接收通知点击的函数。可以解析自定义通知内容，做点击后的动作。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {

		Log.e("msg", "title:" + title + "description: " + description
				+ "customContentString:  " + customContentString);
		try {
			// Content that is not a JSON object throws JSONException, which is caught at the end,
			// so the click opens nothing.
			JSONObject customJson = new JSONObject(customContentString);
			// 日程: a push that names its module at the top level (pushApp, module, URL-encoded
			// otherParameter) is the form PushManagers reads, and it opens the screen.
			if (customJson.has("module")) {
				new PushManagers(context, customContentString);
				return;
			}
			// Payloads without a top-level module keep their data inside otherParameter as a JSON
			// string, so it is parsed a second time to read module and ids.
			String otherParameter = customJson.getString("otherParameter");
			JSONObject object = new JSONObject(otherParameter);
			String module = object.getString("module");

			// module is compared as a string. A value that matches no branch, such as "6", opens
			// nothing.
			if (module.equals("5")) {// 消息中心
				Intent in = new Intent(context, MyMessageActivity.class);
				// The new-task flag lets this non-activity context start an activity; each branch
				// sets it for the same reason.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			} else if (module.equals("3")) {// 通知
				Intent intent = new Intent(context, NotifyDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("notifyId", object.getString("id"));
				context.startActivity(intent);
			} else if (module.equals("4")) {// 资讯
				Intent intent = new Intent(context, NewsDetailsTwoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("newsId", object.getString("id"));
				context.startActivity(intent);
			} else if (module.equals("7")) {// 打卡
				Intent intent = new Intent(context,
						PunchTheTimeClockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (module.equals("8")) {// 签到
				Intent i = new Intent(context, SignInActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The sign-in screen receives its id under the "newsId" key.
				i.putExtra("newsId", object.getString("id"));
				context.startActivity(i);
			} else if (module.equals("9")) {// 工作日志详情
				Intent i = new Intent(context, ImWorkReportDetailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("userid", object.getString("userId"));
				i.putExtra("reportId", object.getString("rid"));
				context.startActivity(i);
			} else if (module.equals("10")) {// 工作日志详情
				Intent i = new Intent(context, ImWorkReportDetailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("userid", object.getString("userId"));
				i.putExtra("reportId", object.getString("rid"));
				context.startActivity(i);
			} else if (module.equals("11") || module.equals("12")) {
				// 跳转到审批详情
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String createUid = object.getString("createUserId");
				// getInt needs a number or numeric text here, or the whole click is dropped
				// through the catch.
				int statusId = object.getInt("statusId");
				String approveId = object.getString("rid");
				// The creator sees the main detail screen, editable only when statusId is 4.
				// Others get the execute screen when statusId is 2, otherwise the plain detail
				// screen. For example, createUserId "15" for user 15 with statusId 4 gives
				// editAble true.
				if (createUid.equals(String.valueOf(UserInfoUtils.getUser_id()))) {
					i.setClass(context, ApproveMainDetailActivity.class);
					if (statusId == 4) {
						i.putExtra("editAble", true);
					} else {
						i.putExtra("editAble", false);
					}
				} else {
					if (statusId == 2) {
						i.setClass(context, ApproveExecuteDetailActivity.class);
					} else {
						i.setClass(context, ApproveDetailActivity.class);
					}
				}
				// These three extras are added whichever detail screen was chosen above.
				i.putExtra("uid", UserInfoUtils.getUser_id());
				i.putExtra("approveId", approveId);
				i.putExtra("createUid", createUid);
				context.startActivity(i);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// 设置未绑定flag
		PushManagers.isPushBinding = false;
	}
}
