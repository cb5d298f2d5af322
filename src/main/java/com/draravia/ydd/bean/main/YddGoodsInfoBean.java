/*
 * Holds one goods as filled from JSON and read through getters; YddGoodsDetailBean carries it
 * under goods. Goods-level data sits here: title, thumbnail, gallery, tags, two prices, sales and
 * status. Price, original price, image and stock per spec sit in GoodsSkuBean, so sku_type picks
 * which spec field to read.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * One goods of the store. goods_status 1 on sale, 2 sold out, 3 store closed; sku_type 1 one spec
 * (goods_sku), 2 several.
 */
public class YddGoodsInfoBean implements JsonInterface {

    public String goods_id;
    public String goods_title;
    public String goods_thumbnail_url;
    public List<String> goods_gallery_urls;
    public List<String> tags;
    /**
     * Both prices are doubles taken as sent; nothing here derives one from the other or from a
     * spec's price.
     */
    public double goods_price;
    public double member_goods_price;
    public int sales_volume;
    public int goods_status;
    public int sku_type;
    public GoodsSkuBean goods_sku;
    /** The specs to choose from when sku_type is 2 (SpecSelectionDialog). */
    public List<GoodsSkuBean> sku_list;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public List<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public double getMember_goods_price() {
        return member_goods_price;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public int getSku_type() {
        return sku_type;
    }

    public GoodsSkuBean getGoods_sku() {
        return goods_sku;
    }

    public List<GoodsSkuBean> getSku_list() {
        return sku_list;
    }

    /**
     * One type serves both goods_sku and every entry of sku_list, so code that shows or buys a
     * spec treats the single-spec and multi-spec cases alike.
     */
    public static class GoodsSkuBean implements JsonInterface {

        public String goods_sku_id;
        public String sku_name;
        public String sku_img;
        public double price;
        public double original_price;
        /**
         * stock counts this spec only; goods_status is what marks the goods as a whole sold out.
         */
        public int stock;

        public String getGoods_sku_id() {
            return goods_sku_id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getSku_img() {
            return sku_img;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public int getStock() {
            return stock;
        }
    }
}
