/*
 * Stand-in for the RongCloud IM kit's VoIPInputProvider: the "语音" plugin of the chat input bar
 * (a voice call); the stand-in chat sends text only, so a click does nothing
 * (CameraInputProvider with another title).
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends CameraInputProvider {
	public VoIPInputProvider(RongContext context) {
		super(context, "语音");
	}
}
