/*
 * Carries the user's photos as res.list, each entry pairing an int photo_id with its url, and the
 * getters hand out the stored list itself.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of the user's own photo list.
 */
public class MyPhotoListBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements JsonInterface {

            /**
             * photo_id is an int, so an unset id reads 0 rather than null.
             */
            public int photo_id;
            public String url;

            public int getPhoto_id() {
                return photo_id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
