package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of an order's saved comment: its tags (the ids as one string), text and whether it praised.
 */
public class RemarkDetailBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String tagTypes;
        public String remarkContent;
        public boolean isLike;

        public String getTagTypes() {
            return tagTypes;
        }

        public String getRemarkContent() {
            return remarkContent;
        }

        public boolean isIsLike() {
            return isLike;
        }
    }
}
