/*
 * Stand-in for the RongCloud IM SDK's Message: one message of a conversation.
 */
package io.rong.imlib.model;

public class Message {
	public enum MessageDirection {
		SEND, RECEIVE
	}

	private String targetId;
	private Conversation.ConversationType conversationType;
	private MessageContent content;
	int messageId;
	String senderUserId;
	MessageDirection messageDirection = MessageDirection.SEND;
	long sentTime;

	public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
		Message m = new Message();
		m.targetId = targetId;
		m.conversationType = type;
		m.content = content;
		return m;
	}

	public String getTargetId() {
		return targetId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public MessageContent getContent() {
		return content;
	}

	public String getObjectName() {
		return content.objectName();
	}

	public int getMessageId() {
		return messageId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public long getSentTime() {
		return sentTime;
	}

	/** Stamps a message as sent now by the given user, with the given id. */
	public void sent(int id, String senderUserId) {
		this.messageId = id;
		this.senderUserId = senderUserId;
		this.sentTime = System.currentTimeMillis();
	}
}
