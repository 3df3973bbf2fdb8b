/*
 * Stand-in for the RongCloud IM SDK's Conversation: a chat with one user or a group, with its
 * latest message and unread count. It travels in intents by type and target id.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;

public class Conversation implements Parcelable {
	public enum ConversationType {
		PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
	}

	private final ConversationType conversationType;
	private final String targetId;
	private Message latest;
	private int unreadMessageCount;

	public Conversation(ConversationType type, String targetId) {
		this.conversationType = type;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public MessageContent getLatestMessage() {
		return latest == null ? null : latest.getContent();
	}

	public String getObjectName() {
		return latest == null ? "" : latest.getObjectName();
	}

	public String getSenderUserId() {
		return latest == null ? "" : latest.getSenderUserId();
	}

	public long getSentTime() {
		return latest == null ? 0 : latest.getSentTime();
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	/** Makes the message the latest one; a received one counts as unread. */
	public void add(Message message) {
		latest = message;
		if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
			unreadMessageCount++;
		}
	}

	public void clearUnread() {
		unreadMessageCount = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationType.name());
		dest.writeString(targetId);
	}

	public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
		@Override
		public Conversation createFromParcel(Parcel in) {
			return RongIMClient.getInstance().getConversation(ConversationType.valueOf(in.readString()),
					in.readString());
		}

		@Override
		public Conversation[] newArray(int size) {
			return new Conversation[size];
		}
	};
}
