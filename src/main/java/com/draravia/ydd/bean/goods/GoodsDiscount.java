/*
 * Holds the pricing answer as public fields filled from JSON. code sits beside res at the top
 * level, so it can be checked before res is read. ResBean keeps the order-wide amounts (raw and
 * real sums, carriage, discount, bean deduction), and skuList keeps the priced lines, each a
 * SkuListBean with name, spec, picture, unit price and count.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of pricing a shop order. Money in yuan; code 3011 refuses the order, another code > 0 is a
 * notice shown with a priced answer.
 */
public class GoodsDiscount extends ApiResponse {

    public int code;
    public ResBean res;

    public int getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<SkuListBean> skuList;
        /**
         * The order-wide amounts are longs, while each line's realPrice is a double, so comparing
         * them means converting one side first.
         */
        public long rawOrderMoney;
        public long realProductMoney;
        public long realOrderMoney;
        public long carriage;
        public long discountAmount;
        /**
         * What the meng beans take off.
         */
        public long deduction;
        /**
         * The meng beans that are used.
         */
        public long deductLuckyBeans;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public long getRawOrderMoney() {
            return rawOrderMoney;
        }

        public long getRealProductMoney() {
            return realProductMoney;
        }

        public long getRealOrderMoney() {
            return realOrderMoney;
        }

        public long getCarriage() {
            return carriage;
        }

        public long getDiscountAmount() {
            return discountAmount;
        }

        public long getDeduction() {
            return deduction;
        }

        public long getDeductLuckyBeans() {
            return deductLuckyBeans;
        }

        /**
         * One priced line; a line total (sku_amount times realPrice) is not stored, so whoever
         * needs it has to compute it.
         */
        public static class SkuListBean implements JsonInterface {

            public String goodsName;
            public String skuName;
            public String goodsImageUrl;
            public double realPrice;
            public int sku_amount;

            public String getGoodsName() {
                return goodsName;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getGoodsImageUrl() {
                return goodsImageUrl;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public int getSku_amount() {
                return sku_amount;
            }
        }
    }
}
