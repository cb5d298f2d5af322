package com.draravia.fruit.bean;

import com.draravia.ydd.bean.GoodsPayBean;

/**
 * Answer of a meng-coin payment order; the same shape as GoodsPayBean.
 */
public class KtGoodsPayBean extends GoodsPayBean {
}
