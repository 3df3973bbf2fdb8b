/*
 * A single static listener slot; each new assignment replaces the previous listener.
 */
package com.sysazo.tourstore;

public class MessageChangedListener {
	public static MessageListChangedListener changedListener;
	public interface MessageListChangedListener
	{
		public void onChanged();
	}
}
