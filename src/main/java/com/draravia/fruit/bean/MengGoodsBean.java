package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of the meng-coin packages: the balance and the packages (meng coins for money yuan).
 */
public class MengGoodsBean extends ApiResponse {

    public ResBean res;

    public static class ResBean implements JsonInterface {

        public long meng_blance;
        public List<ListBean> list;

        public static class ListBean implements JsonInterface {

            public int meng;
            public double money;
        }
    }
}
