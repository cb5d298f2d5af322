package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One goods line to put into the cart: the goods (spu), its spec (sku), its first image and the
 * amount.
 */
public class AddCartRequestBean implements JsonInterface {

    public String goods_title;
    public String spuId;
    public String skuId;
    public String goods_img;
    public int skuAmount;

    public AddCartRequestBean(String goods_title, String spuId, String skuId, String goods_img, int skuAmount) {
        this.goods_title = goods_title;
        this.spuId = spuId;
        this.skuId = skuId;
        this.goods_img = goods_img;
        this.skuAmount = skuAmount;
    }
}
