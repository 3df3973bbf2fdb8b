/*
 * Stand-in for the RongCloud IM kit's UIMessage: a message as a chat screen shows it.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
	private final Message message;

	public UIMessage(Message message) {
		this.message = message;
	}

	public Message.MessageDirection getMessageDirection() {
		return message.getMessageDirection();
	}

	public String getSenderUserId() {
		return message.getSenderUserId();
	}

	public int getMessageId() {
		return message.getMessageId();
	}
}
