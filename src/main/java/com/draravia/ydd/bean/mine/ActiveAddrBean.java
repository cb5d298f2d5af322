/*
 * Models a response carrying msg, status and one address nested as res.addr. The outer bean
 * implements JsonInterface, but ResBean and AddrBean don't. Every getter and setter reads or
 * writes its public field directly with no checks, so res and addr are null and the numeric fields
 * are 0 until set.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

public class ActiveAddrBean implements JsonInterface {
    public String msg;
    public String status;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * res is declared after its accessors, which Java allows; it starts null, so
     * getRes().getAddr() throws NullPointerException if nothing has set res.
     */
    public ResBean res;

    public static class ResBean {

        public AddrBean getAddr() {
            return addr;
        }

        public void setAddr(AddrBean addr) {
            this.addr = addr;
        }

        public AddrBean addr;

        /**
         * AddrBean is a static nested class, so it can be created without a ResBean instance, as
         * new ActiveAddrBean.ResBean.AddrBean().
         */
        public static class AddrBean {

            /**
             * addr_id is a long; narrowing it to int would cut off ids above 2147483647.
             */
            public long addr_id;
            public String user_name;
            public String phone_number;
            /**
             * province, city, county and detailInfo are separate strings that nothing here joins,
             * so a caller that needs one address line must concatenate them and handle any null
             * part.
             */
            public String province;
            public String city;
            public String county;
            public String detailInfo;

            public String address_tag;
            /**
             * longitude and latitude start at 0.0, so by value alone an unset location can't be
             * told apart from a real point at 0,0.
             */
            public double longitude;
            public double latitude;
            /**
             * active and gender are plain ints with no constants or checks here; the setters
             * accept any int, and an unset value reads 0.
             */
            public int active;
            public int gender;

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


            public String getAddress_tag() {
                return address_tag;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public int getActive() {
                return active;
            }

            public int getGender() {
                return gender;
            }


            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setDetailInfo(String detailInfo) {
                this.detailInfo = detailInfo;
            }


            public void setAddress_tag(String address_tag) {
                this.address_tag = address_tag;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setActive(int active) {
                this.active = active;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }
        }
    }
}
