/*
 * Stand-in for the RongCloud IM SDK's RongIMClient (an IM service, not rebuilt). It keeps the
 * conversations and messages of this device in memory. A message sent is delivered locally: it
 * is stored in its conversation as sent by the connected user, its callbacks succeed, and the
 * receive listener hears of it. Callbacks run at once, on the caller's thread.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
	public enum ErrorCode {
		UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public static abstract class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	public static abstract class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	private static final RongIMClient instance = new RongIMClient();
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private final List<Message> messages = new ArrayList<Message>();
	private int nextMessageId = 1;
	private String currentUserId;
	private OnReceiveMessageListener receiveListener;

	public static RongIMClient getInstance() {
		return instance;
	}

	/** Set by RongIM.connect and disconnect. */
	public void connected(String userId) {
		currentUserId = userId;
	}

	/** Set by RongIM.setOnReceiveMessageListener. */
	public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/** Conversations with messages, the latest first. */
	public synchronized List<Conversation> getConversationList() {
		List<Conversation> list = new ArrayList<Conversation>(conversations);
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				return Long.compare(b.getSentTime(), a.getSentTime());
			}
		});
		return list;
	}

	/** The conversation of that type and target, made if there is none yet. */
	public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
		for (Conversation c : conversations) {
			if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
				return c;
			}
		}
		return new Conversation(type, targetId);
	}

	/** Messages of one conversation, oldest first. */
	public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
				list.add(m);
			}
		}
		return list;
	}

	public void removeConversation(Conversation.ConversationType type, String targetId,
			ResultCallback<Boolean> callback) {
		boolean removed;
		synchronized (this) {
			removed = conversations.remove(getConversation(type, targetId));
		}
		if (callback != null) {
			callback.onSuccess(removed);
		}
	}

	public synchronized boolean deleteMessages(int[] messageIds) {
		boolean deleted = false;
		for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
			Message m = it.next();
			for (int id : messageIds) {
				if (m.getMessageId() == id) {
					it.remove();
					deleted = true;
				}
			}
		}
		return deleted;
	}

	public Message sendMessage(Message message, String pushContent, String pushData,
			SendMessageCallback sendCallback, ResultCallback<Message> resultCallback) {
		synchronized (this) {
			message.sent(nextMessageId++, currentUserId);
			messages.add(message);
			Conversation c = getConversation(message.getConversationType(), message.getTargetId());
			if (!conversations.contains(c)) {
				conversations.add(c);
			}
			c.add(message);
		}
		if (sendCallback != null) {
			sendCallback.onSuccess(message.getMessageId());
		}
		if (resultCallback != null) {
			resultCallback.onSuccess(message);
		}
		if (receiveListener != null) {
			receiveListener.onReceived(message, 0);
		}
		return message;
	}
}
