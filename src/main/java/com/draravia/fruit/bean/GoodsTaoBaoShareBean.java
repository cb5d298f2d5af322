package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of a Taobao goods link: status 1 authorized (open goods_url), 2 not authorized (authorize
 * at get_code_url).
 */
public class GoodsTaoBaoShareBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public int status;
        public String goods_url;
        public String get_code_url;

        public int getStatus() {
            return status;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public String getGet_code_url() {
            return get_code_url;
        }
    }
}
