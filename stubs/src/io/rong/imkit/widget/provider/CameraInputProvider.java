/*
 * Stand-in for the RongCloud IM kit's CameraInputProvider: the "相机" plugin of the chat input bar
 * (taking a photo to send); the stand-in chat sends text only, so a click does nothing.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
	private final CharSequence title;

	public CameraInputProvider(RongContext context) {
		this(context, "相机");
	}

	/** For the other plain plugins (ImageInputProvider, VoIPInputProvider): only the title differs. */
	CameraInputProvider(RongContext context, CharSequence title) {
		super(context);
		this.title = title;
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return new ColorDrawable(0xFF999999);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return title;
	}

	@Override
	public void onPluginClick(View view) {
	}
}
