package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of a goods' specs (HttpApi.getGoodsSkuList): each spec's id, name, prices in yuan, stock
 * and image.
 */
public class GoodsSkuListBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<SkuBean> list;

        public List<SkuBean> getList() {
            return list;
        }
    }

    public static class SkuBean implements JsonInterface {

        public String goods_sku_id;
        public String sku_name;
        public double price;
        public double original_price;
        public int stock;
        public String sku_img;
    }
}
