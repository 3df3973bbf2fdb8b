/*
 * Stand-in for the RongCloud IM kit's VoIPInputProvider: the "语音" plugin of the chat input bar
 * (a voice call); the stand-in chat sends text only, so a click does nothing.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {
	public VoIPInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return new ColorDrawable(0xFF999999);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "语音";
	}

	@Override
	public void onPluginClick(View view) {
	}
}
