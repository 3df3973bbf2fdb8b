/*
 * Splits a flat list of approval types into levels by parentId. initType keeps the top level,
 * where parentId is 0. initTypeByParentID keeps the children of one parent and marks which of them
 * is selected. Both return a new list, which is empty for null or empty input.
 */
package com.sysazo.approve.util;

import com.sysazo.approve.bean.ApproveTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 审批类型处理类
 */
public class ApproveTypeUtil {
    public static List<ApproveTypeBean> initType(
            List<ApproveTypeBean> types) {
        ArrayList<ApproveTypeBean> parentTypes = new ArrayList<ApproveTypeBean>();
        if (types != null && types.size() > 0) {
            for (ApproveTypeBean approveTypeBean : types) {
                if (approveTypeBean.getParentId()==0) {
                    parentTypes.add(approveTypeBean);
                }
            }
            return parentTypes;
        }
        return parentTypes;
    }

    public static List<ApproveTypeBean> initTypeByParentID(int pID, int preSelectTypeID,
                                                 List<ApproveTypeBean> types) {
        List<ApproveTypeBean> childTypes = null;
        if(childTypes != null){
            childTypes.clear();
        }else{
            childTypes = new ArrayList<ApproveTypeBean>();
        }
        if (types != null && types.size() > 0) {
            for (ApproveTypeBean approveTypeBean : types) {
                if (pID==approveTypeBean.getParentId()) {
                    // The select flag is set on the shared bean itself, so with preSelectTypeID 5
                    // only the child with id 5 comes back selected, and a selection left from an
                    // earlier call is cleared.
                    approveTypeBean.setSelect(approveTypeBean.getId()==preSelectTypeID);
                    childTypes.add(approveTypeBean);
                }
            }
            return childTypes;
        }
        return childTypes;
    }



}
