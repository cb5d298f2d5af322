package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The goods of a converted link (LinkConvertBean); nothing reads its fields yet.
 */
public class GoodsInfoBean implements JsonInterface {
}
