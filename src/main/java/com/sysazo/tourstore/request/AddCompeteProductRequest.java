/*
 * Describes a POST to the Compete/AddProduct path under getBaseUrl that carries the base-class
 * params plus one file part for each MediaFileInfo passed to the constructor. requestParams drops
 * the mediaFileList key from the base params and then passes the list to putFiles, which does the
 * attaching.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.bean.MediaFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class AddCompeteProductRequest extends BaseRequest {

	public AddCompeteProductRequest(Context context, List<MediaFileInfo> mediaFileList) {
		super(context);
		this.mediaFileList = mediaFileList;
	}

	public String user_id;
	public String seller_id;
	public String locality;
	public String company;
	public String name;

	private List<MediaFileInfo> mediaFileList;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Compete/AddProduct";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// Removes any mediaFileList entry so that the list goes out only as file parts.
		params.remove("mediaFileList");
		return putFiles(params, mediaFileList);
	}

	/** Adds each MediaFileInfo as a file part under its own key; also serves SaveCompeteRequest. */
	static RequestParams putFiles(RequestParams params, List<MediaFileInfo> mediaFileList) {
		// A null list returns the params unchanged.
		if (mediaFileList != null) {
			for (MediaFileInfo info : mediaFileList) {
				try {
					// A file that cannot be opened is logged and skipped, and the loop moves on to
					// the next entry.
					params.put(info.getKey(), new File(info.getFilePath()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

}
