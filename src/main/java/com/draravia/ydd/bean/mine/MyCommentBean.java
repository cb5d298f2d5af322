/*
 * Carries a list of comment records. The outer bean holds res plus status, msg, code, tm and
 * detail; ResBean holds a total and a list of ListBean; each ListBean describes one comment with
 * its store, order id, two scores, creation time and pictures. Accessors read and write the public
 * fields directly with no checks or derived values.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class MyCommentBean implements JsonInterface {

    public ResBean res;

    public String status;
    public String msg;
    /**
     * code is an int kept alongside the string status; they are separate fields, and nothing here
     * keeps them consistent.
     */
    public int code;
    public long tm;
    public String detail;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public static class ResBean {

        /**
         * total is stored on its own and not derived from list.size(), so it can differ, for
         * example total 35 while list holds 10 entries.
         */
        public int total;
        /**
         * list starts null rather than empty, so check for null before iterating.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            public long id;
            public long userId;
            public long storeId;
            /**
             * unionOrderId is a String, while id, userId and storeId are longs, so it can't be
             * compared numerically with them.
             */
            public String unionOrderId;
            public int status;
            public String comment;
            /**
             * storeScore and deliverScore are floats: 4.5f is exact, but 4.1f is stored only
             * approximately, so compare them with a tolerance or round them for display rather
             * than testing equality.
             */
            public float storeScore;
            public float deliverScore;
            public String storeName;
            public String storeAvatar;
            /**
             * createTime is a long that starts at 0, and no unit is fixed here, so confirm the
             * unit before formatting it.
             */
            public long createTime;
            /**
             * pictures starts null, so callers must check for null as well as handle an empty list
             * before iterating.
             */
            public List<String> pictures;

            public long getId() {
                return id;
            }

            public long getUserId() {
                return userId;
            }

            public long getStoreId() {
                return storeId;
            }

            public String getUnionOrderId() {
                return unionOrderId;
            }

            public int getStatus() {
                return status;
            }

            public String getComment() {
                return comment;
            }

            public float getStoreScore() {
                return storeScore;
            }

            public float getDeliverScore() {
                return deliverScore;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreAvatar() {
                return storeAvatar;
            }

            public long getCreateTime() {
                return createTime;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public void setStoreId(long storeId) {
                this.storeId = storeId;
            }

            public void setUnionOrderId(String unionOrderId) {
                this.unionOrderId = unionOrderId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setStoreScore(float storeScore) {
                this.storeScore = storeScore;
            }

            public void setDeliverScore(float deliverScore) {
                this.deliverScore = deliverScore;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setStoreAvatar(String storeAvatar) {
                this.storeAvatar = storeAvatar;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }
        }
    }
}
