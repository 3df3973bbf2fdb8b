/*
 * Stand-in for the RongCloud IM kit's ImageInputProvider: the "图片" plugin of the chat input bar
 * (picking an image to send); the stand-in chat sends text only, so a click does nothing
 * (CameraInputProvider with another title).
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends CameraInputProvider {
	public ImageInputProvider(RongContext context) {
		super(context, "图片");
	}
}
