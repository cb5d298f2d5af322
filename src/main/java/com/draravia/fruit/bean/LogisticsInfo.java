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

        /** The courier company and the waybill number. */
        public String com;
        public String nu;
        /** The tracking steps, newest first. */
        public List<DataBean> data;

        public String getCom() {
            return com;
        }

        public String getNu() {
            return nu;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements JsonInterface {
            public String time;
            public String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
