/*
 * Stand-in for the RongCloud IM SDK's TextMessage: a plain text message, encoded as
 * {"content": text}.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
	private final String content;

	public TextMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("content", content).toString().getBytes(Charset.forName("UTF-8"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
