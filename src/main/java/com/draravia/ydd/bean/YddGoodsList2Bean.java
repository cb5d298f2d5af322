package com.draravia.ydd.bean;

import com.draravia.ydd.bean.main.YddGoodsListBean;

/**
 * The store's goods list answer, read as YddGoodsListBean (same answer, same shape).
 */
public class YddGoodsList2Bean extends YddGoodsListBean {
}
