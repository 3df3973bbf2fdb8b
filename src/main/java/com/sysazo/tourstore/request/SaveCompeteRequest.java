package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.bean.MediaFileInfo;

import java.util.List;

/**
 * Saves one product's analysis of a visit (竞品分析); each MediaFileInfo is sent as a file part under its own key.
 */
public class SaveCompeteRequest extends BaseRequest {

	public SaveCompeteRequest(Context context, List<MediaFileInfo> mediaFileList) {
		super(context);
		this.mediaFileList = mediaFileList;
	}

	public String user_id;
	public String seller_id;
	// research_id : 访店编号
	public String research_id;
	public String store_id;
	public String product_id;
	// contents : 各分析项的json [{id, value}]
	public String contents;

	private List<MediaFileInfo> mediaFileList;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Compete/Save";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		return AddCompeteProductRequest.putFiles(super.requestParams(), mediaFileList);
	}

}
