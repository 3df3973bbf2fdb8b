/*
 * Holds an approval's header with its attachments and notified users, plus its execution history.
 * The header's getDescription renders the content JSON as lines of displayName:fieldContent.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveDetailBean implements Serializable {
	public ApproveDetailHeader approveDescrView;
	public List<ApproveDetailInfo> approveExecuteView;

	public class ApproveDetailInfo implements Serializable {
		public int statusId;
		public String statusName;
		public String executeContent;
		public long executeDate;
		public String executeUserName;
	}

	public class ApproveDetailHeader implements Serializable {
		public List<ApproveFileBean> approveAttachmentList;
		public int approveId;
		public String content;
		public long createDate;
		public int createUid;
		public String createUserName;
		public List<PersonBean> informUsers;
		public int isAttention;
		public String modifyName;
		public int modifyUid;
		public String statusId;
		public String title;
		public int typeId;
		public String typeName;

		/**
		 * Content is parsed without removing backslashes, and single-choice fields and showType
		 * 105 print fieldContent as stored rather than resolving it against fieldValue. Other
		 * fields are skipped when fieldContent is absent or empty, and any exception returns the
		 * raw content.
		 */
		public String getDescription() {
			String s = "";
			try {
				JSONObject temp = new JSONObject(content);
				JSONArray array = temp.getJSONArray("fields");
				for (int i = 0; i < array.length(); i++) {
					int showType = array.getJSONObject(i).getInt("showType");
					if (showType == ShowTypeDictBean.SINGLE_CHECKED || showType == 105) {
						String fieldContent = array.getJSONObject(i).getString(
								"fieldContent");
						s = s
								+ array.getJSONObject(i).getString(
										"fieldDisplayName")
								+ ":"
								+ fieldContent
								+ "\n";
					} else {
						String fieldContent="";
						if(array.getJSONObject(i).has("fieldContent")){
							fieldContent=array.getJSONObject(i).getString(
									"fieldContent");
						}
						if (!fieldContent.isEmpty()) {
							s = s
									+ array.getJSONObject(i).getString(
											"fieldDisplayName")
									+ ":"
									+ fieldContent
									+ "\n";
						}
					}
				}
			} catch (Exception e) {
				s = content;
				e.printStackTrace();
			}
			return s;
		}
	}

	public class ApproveFileBean implements Serializable {
		public int id;
		public String path;
		public String fileName;
		public String fileSize;
		public int type;
		public int approveId;
		public int createUid;
	}

	public class PersonBean implements Serializable {
		public int uid;
		public String uname;
	}
}
