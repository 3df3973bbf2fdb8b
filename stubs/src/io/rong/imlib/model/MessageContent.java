/*
 * Stand-in for the RongCloud IM SDK's MessageContent: the body of a message, which a subclass
 * encodes to JSON bytes and names with a MessageTag.
 */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {
	public abstract byte[] encode();

	/** The type name of the content, from its MessageTag. */
	String objectName() {
		MessageTag tag = getClass().getAnnotation(MessageTag.class);
		return tag == null ? getClass().getName() : tag.value();
	}
}
