/*
 * Holds a purchase request of a coupon, a storeId and a list of GoodsBean entries, each naming an
 * spuId, a skuId and a skuAmount. No accessor validates or copies anything.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class ConfirmBuyBean implements JsonInterface {

    public long coupon;
    /**
     * storeId is a String here, while DictBean's FruitConfigBean stores storeId as an int, so
     * moving it between them needs a conversion.
     */
    public String storeId;
    public List<GoodsBean> goods;

    public long getCoupon() {
        return coupon;
    }

    /**
     * Returns the list itself, so changes made through it show up in this bean; it stays null
     * until set.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setCoupon(long coupon) {
        this.coupon = coupon;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public static class GoodsBean implements JsonInterface {

        /**
         * skuAmount is a double, so fractional amounts such as 1.5 can be held.
         */
        public double skuAmount;
        public String skuId;
        public String spuId;

        public double getSkuAmount() {
            return skuAmount;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }
    }
}
