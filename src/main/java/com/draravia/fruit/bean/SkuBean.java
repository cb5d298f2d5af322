package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One goods line of a shop order: the goods (spu), its spec (sku) and the amount.
 */
public class SkuBean implements JsonInterface {

    public String spuId;
    public String skuId;
    public double skuAmount;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public double getSkuAmount() {
        return skuAmount;
    }

    public void setSkuAmount(double skuAmount) {
        this.skuAmount = skuAmount;
    }
}
