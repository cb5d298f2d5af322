/*
 * Holds the address list answer: res.list gives each saved address as a ListBean with its id,
 * recipient, phone, region and street, plus the default and deliverable flags. The region comes as
 * three strings (province, city, county) and detailInfo holds the rest, so a one-line address is
 * built by joining them.
 */
package com.draravia.ydd.bean.setting;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of the user's delivery addresses.
 */
public class AddressManagementBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One address; active 1 is the default one, available false when the store cannot deliver there.
         */
        public static class ListBean implements JsonInterface {

            /**
             * addr_id is a long, unlike the string ids of goods and orders in the other answers.
             */
            public long addr_id;
            public String user_name;
            public String phone_number;
            public String province;
            public String city;
            public String county;
            public String detailInfo;
            /**
             * active and available are separate fields, so an address can be the default and still
             * not be deliverable.
             */
            public int active;
            public boolean available;

            public long getAddr_id() {
                return addr_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getDetailInfo() {
                return detailInfo;
            }

            public int getActive() {
                return active;
            }

            public boolean isAvailable() {
                return available;
            }
        }
    }
}
