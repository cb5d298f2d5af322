package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

/**
 * A presale goods of the store list (YddGoodsListBean); nothing reads its fields yet.
 */
public class PresaleGoodsBean implements JsonInterface {
}
