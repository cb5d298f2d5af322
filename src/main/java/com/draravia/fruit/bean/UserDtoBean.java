/*
 * Returns the users found by the game service as res.list, each entry giving a uid, a nickname and
 * the image string userImg; the getters hand out the stored list itself, which is null when unset.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of the game service's user lookup.
 */
public class UserDtoBean extends ApiResponse {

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

            public String uid;
            public String nickName;
            public String userImg;

            public String getUid() {
                return uid;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserImg() {
                return userImg;
            }
        }
    }
}
