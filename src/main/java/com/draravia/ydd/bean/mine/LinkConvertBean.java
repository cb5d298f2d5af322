/*
 * Wraps a response of res, msg, status and tm. ResBean holds two price strings, a tb_status int,
 * two URL strings, a goods name and a nested GoodsInfoBean, and every accessor reads or writes its
 * field directly.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.ydd.bean.goods.GoodsInfoBean;

public class LinkConvertBean implements JsonInterface {

    public ResBean res;
    public String msg;
    public String status;
    public long tm;

    public ResBean getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean {

        /**
         * price and lowest_price are strings, so comparing them needs parsing first; as text "9.9"
         * sorts after "10" even though 9.9 is smaller.
         */
        public String price;
        public String lowest_price;
        /**
         * tb_status is a bare int with no named values here, and an unset bean reads 0.
         */
        public int tb_status;
        public String short_url;
        public String tb_get_code_url;
        public String goods_name;
        /**
         * goods is null until set, and goods_name is a separate field, so it is never read from
         * goods.
         */
        public GoodsInfoBean goods;

        public String getPrice() {
            return price;
        }

        public String getLowest_price() {
            return lowest_price;
        }

        public int getTb_status() {
            return tb_status;
        }

        public String getShort_url() {
            return short_url;
        }

        public String getTb_get_code_url() {
            return tb_get_code_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public GoodsInfoBean getGoods() {
            return goods;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLowest_price(String lowest_price) {
            this.lowest_price = lowest_price;
        }

        public void setTb_status(int tb_status) {
            this.tb_status = tb_status;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public void setTb_get_code_url(String tb_get_code_url) {
            this.tb_get_code_url = tb_get_code_url;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods(GoodsInfoBean goods) {
            this.goods = goods;
        }
    }
}
