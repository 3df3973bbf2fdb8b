/*
 * Stand-in for the RongCloud IM kit's RongIM (an IM service, not rebuilt): connects the user
 * whose id the token is, keeps the kit's settings, and opens the stand-in chat screen
 * (ConversationActivity) on the messages that RongIMClient keeps on this device.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public interface ConversationBehaviorListener {
	}

	private static RongIM instance;
	static UserInfoProvider userInfoProvider;
	static ConversationBehaviorListener conversationBehaviorListener;
	static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider<?>>();
	static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

	public static void init(Context context) {
		RongContext.init(context);
		instance = new RongIM();
	}

	public static RongIM getInstance() {
		return instance;
	}

	/** A token stands for the user id it holds; an empty token is refused. */
	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onTokenIncorrect();
			return null;
		}
		RongIMClient.getInstance().connected(token);
		callback.onSuccess(token);
		return RongIMClient.getInstance();
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.getInstance().setOnReceiveMessageListener(listener);
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
	}

	public void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
		ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
		if (tag != null) {
			templates.put(tag.messageContent(), provider);
		}
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void disconnect() {
		RongIMClient.getInstance().connected(null);
	}

	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
	}

	public void setMessageAttachedUserInfo(boolean attached) {
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	public void startGroupChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
	}

	private void startConversation(Context context, Conversation.ConversationType type, String targetId,
			String title) {
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra("type", type.name());
		intent.putExtra("targetId", targetId);
		intent.putExtra("title", title);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
