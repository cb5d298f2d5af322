/*
 * Holds one page of orders: total counts all of the user's orders, while list holds only this
 * page, so the two differ while further pages remain. Each OrderBean keeps its status, money,
 * comment state and goods lines, and every nested type is a plain JSON-filled holder read through
 * getters.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * A page of the user's shop orders (order/list), total of them in all.
 */
public class YddOrderListBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public int total;
        public List<OrderBean> list;

        public int getTotal() {
            return total;
        }

        public List<OrderBean> getList() {
            return list;
        }
    }

    /**
     * status: 1 unpaid, 2 paid, 3 shipped, 4 received, 5 cancelled (status_name says it);
     * comment_state 1 once the goods were commented on.
     */
    public static class OrderBean implements JsonInterface {
        public String orderId;
        public int status;
        public String status_name;
        public String create_time;
        /**
         * total_money is taken as sent; it is not summed from the goods lines, which carry no
         * price.
         */
        public double total_money;
        public int comment_state;
        public List<GoodsBean> goods;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public double getTotal_money() {
            return total_money;
        }

        public int getComment_state() {
            return comment_state;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    /**
     * GoodsBean sits at the top level of YddOrderListBean, yet only OrderBean.goods uses it;
     * amount is the count of that goods in the order.
     */
    public static class GoodsBean implements JsonInterface {
        public String spu_id;
        public String title;
        public String img;
        public int amount;

        public String getSpu_id() {
            return spu_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getAmount() {
            return amount;
        }
    }
}
