package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of a shop order's delivery tracking, shown by LogisticsInfoDialog.
 */
public class LogisticsInfo extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<Object> data;

        public List<Object> getData() {
            return data;
        }
    }
}
