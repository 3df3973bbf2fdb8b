/*
 * Stand-in for the RongCloud IM kit's InputProvider: a plugin of the chat input bar.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
	private Conversation currentConversation;

	public InputProvider(RongContext context) {
	}

	public Conversation getCurrentConversation() {
		return currentConversation;
	}

	/** Set by the chat screen before the plugin is used. */
	public void setCurrentConversation(Conversation conversation) {
		currentConversation = conversation;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static abstract class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract Drawable obtainPluginDrawable(Context context);

		public abstract CharSequence obtainPluginTitle(Context context);

		public abstract void onPluginClick(View view);
	}
}
