package com.sysazo.tourstore.rongymessage;

import com.google.gson.Gson;
import com.sysazo.tourstore.rongyparcel.GZHBMessageBean;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 工作汇报消息: 内容是 GZHBMessageBean 的 json (UTF-8)
 */
@MessageTag("ts:gzhb")
public class GZHBMessage extends MessageContent {

	private GZHBMessageBean bean;

	public GZHBMessage(byte[] data) {
		try {
			bean = new Gson().fromJson(new String(data, "UTF-8"), GZHBMessageBean.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] encode() {
		try {
			return new Gson().toJson(bean).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getContent() {
		return bean.getContent();
	}

	public String getMId() {
		return bean.getMId();
	}

	public String getDate() {
		return bean.getDate();
	}
}
