/*
 * Holds a goods-list response as plain mutable objects: the outer bean carries status, tm and a
 * ResBean, and ResBean carries a total count, one StoreInfoBean and two lists, one of
 * PresaleGoodsBean and one of YddGoodsInfoBean. Every field is public, and its getter and setter
 * read and write that same field directly, so either path sees the same value. The only method
 * with logic is StoreInfoBean.getBusiness_desc, which returns an empty string in place of an empty
 * description.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

import app.common.util.StringUtils2;

import java.util.List;

public class YddGoodsListBean implements JsonInterface {

    public ResBean res;
    public String status;
    public long tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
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

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * total_count is stored on its own and not computed from the lists, so it can differ from
         * presale_goods_list.size() plus goods_list.size().
         */
        public int total_count;
        public StoreInfoBean store_info;
        /**
         * Both lists start null rather than empty, and the setters store the caller's list
         * reference as given, so check for null before iterating.
         */
        public List<PresaleGoodsBean> presale_goods_list;
        public List<YddGoodsInfoBean> goods_list;

        public int getTotal_count() {
            return total_count;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public List<PresaleGoodsBean> getPresale_goods_list() {
            return presale_goods_list;
        }

        public List<YddGoodsInfoBean> getGoods_list() {
            return goods_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        public void setPresale_goods_list(List<PresaleGoodsBean> presale_goods_list) {
            this.presale_goods_list = presale_goods_list;
        }

        public void setGoods_list(List<YddGoodsInfoBean> goods_list) {
            this.goods_list = goods_list;
        }

        public static class StoreInfoBean implements JsonInterface {

            /**
             * business_status starts true, so a StoreInfoBean whose flag is never set reads true
             * from isBusiness_status(), while its int fields start at 0.
             */
            public boolean business_status = true;
            public int store_id;
            public String store_name;
            public String store_address;
            public int store_type;
            public int distence;
            /**
             * The field starts as an empty string, but setBusiness_desc and direct field writes
             * can still store null.
             */
            public String business_desc = "";

            /**
             * Returns "" whenever StringUtils2.isEmpty reports the stored value empty, and
             * otherwise returns the stored value unchanged; reading the public field directly
             * skips this step.
             */
            public String getBusiness_desc() {
                if(StringUtils2.isEmpty(business_desc)) {
                    return "";
                }
                return business_desc;
            }

            public boolean isBusiness_status() {
                return business_status;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_address() {
                return store_address;
            }

            public int getStore_type() {
                return store_type;
            }

            public int getDistence() {
                return distence;
            }

            public void setBusiness_desc(String business_desc) {
                this.business_desc = business_desc;
            }

            public void setBusiness_status(boolean business_status) {
                this.business_status = business_status;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public void setStore_type(int store_type) {
                this.store_type = store_type;
            }

            public void setDistence(int distence) {
                this.distence = distence;
            }
        }
    }
}
