package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of creating a shop order: status 1 means nothing is left to pay.
 */
public class CreateOrder extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String unionOrderId;
        public int status;

        public String getUnionOrderId() {
            return unionOrderId;
        }

        public int getStatus() {
            return status;
        }
    }
}
