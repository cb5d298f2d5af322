package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * The VIP recharge page: whether the user is a member (and until when) and the plans on sale.
 */
public class VipRechargeBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public int is_vip;
        public String vip_end_time;
        public List<PlanBean> list;

        public int getIs_vip() {
            return is_vip;
        }

        public String getVip_end_time() {
            return vip_end_time;
        }

        public List<PlanBean> getList() {
            return list;
        }
    }

    /** One plan: days of membership for price (yuan), original_price struck through. */
    public static class PlanBean implements JsonInterface {
        public long id;
        public String name;
        public int days;
        public double price;
        public double original_price;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDays() {
            return days;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginal_price() {
            return original_price;
        }
    }
}
