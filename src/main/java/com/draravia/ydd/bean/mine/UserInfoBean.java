/*
 * Describes a user profile response: it extends ApiResponse, adding only res, and ResBean holds
 * the profile fields plus two nested groups, PwBean with three int settings and CommonBean with
 * four long balances. Every accessor reads or writes its public field with no validation, so
 * nested beans are null and numeric fields are 0 until set. Flag-like fields such as is_teacher,
 * is_vip and need_complete are ints rather than booleans, so callers must compare them against
 * values themselves.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

public class UserInfoBean extends ApiResponse {

    /**
     * res is the only field this class adds to ApiResponse; reading res.pw or res.common needs res
     * to be non-null first.
     */
    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements JsonInterface {

        /**
         * uid is an int, so unlike reg_time and vip_end it can't hold a value above 2147483647.
         */
        public int uid;
        public String nickname;
        public String avatar;
        public int avatar_stat;
        public String ekey;
        public String phone;
        public int gender;
        /**
         * birthday and about_age are stored as strings, so no date parsing or age calculation
         * happens here; callers must parse them if needed.
         */
        public String birthday;
        public String about_age;
        /**
         * reg_time and vip_end are longs starting at 0; nothing here fixes their unit or compares
         * vip_end with the current time, so is_vip and vip_end can disagree.
         */
        public long reg_time;
        public PwBean pw;
        public CommonBean common;
        /**
         * is_teacher, verfy_stat, verfy_order, under_stat, family_id, family_right, is_vip and
         * need_complete are ints with no named values here, and any left unset reads 0.
         */
        public int is_teacher;
        public int verfy_stat;
        public int verfy_order;
        public int under_stat;
        public int family_id;
        public int family_right;
        public int is_vip;
        public long vip_end;
        public int need_complete;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAvatar_stat() {
            return avatar_stat;
        }

        public String getEkey() {
            return ekey;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAbout_age() {
            return about_age;
        }

        public long getReg_time() {
            return reg_time;
        }

        public PwBean getPw() {
            return pw;
        }

        public CommonBean getCommon() {
            return common;
        }

        public int getIs_teacher() {
            return is_teacher;
        }

        public int getVerfy_stat() {
            return verfy_stat;
        }

        public int getVerfy_order() {
            return verfy_order;
        }

        public int getUnder_stat() {
            return under_stat;
        }

        public int getFamily_id() {
            return family_id;
        }

        public int getFamily_right() {
            return family_right;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public long getVip_end() {
            return vip_end;
        }

        public int getNeed_complete() {
            return need_complete;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_stat(int avatar_stat) {
            this.avatar_stat = avatar_stat;
        }

        public void setEkey(String ekey) {
            this.ekey = ekey;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAbout_age(String about_age) {
            this.about_age = about_age;
        }

        public void setReg_time(long reg_time) {
            this.reg_time = reg_time;
        }

        public void setPw(PwBean pw) {
            this.pw = pw;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        public void setIs_teacher(int is_teacher) {
            this.is_teacher = is_teacher;
        }

        public void setVerfy_stat(int verfy_stat) {
            this.verfy_stat = verfy_stat;
        }

        public void setVerfy_order(int verfy_order) {
            this.verfy_order = verfy_order;
        }

        public void setUnder_stat(int under_stat) {
            this.under_stat = under_stat;
        }

        public void setFamily_id(int family_id) {
            this.family_id = family_id;
        }

        public void setFamily_right(int family_right) {
            this.family_right = family_right;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setVip_end(long vip_end) {
            this.vip_end = vip_end;
        }

        public void setNeed_complete(int need_complete) {
            this.need_complete = need_complete;
        }

        public static class PwBean implements JsonInterface {

            /**
             * is_god_player and service_active are ints that work as flags only by name;
             * service_price is an int with no unit stated here.
             */
            public int is_god_player;
            public int service_active;
            public int service_price;

            public int getIs_god_player() {
                return is_god_player;
            }

            public int getService_active() {
                return service_active;
            }

            public int getService_price() {
                return service_price;
            }

            public void setIs_god_player(int is_god_player) {
                this.is_god_player = is_god_player;
            }

            public void setService_active(int service_active) {
                this.service_active = service_active;
            }

            public void setService_price(int service_price) {
                this.service_price = service_price;
            }
        }

        public static class CommonBean implements JsonInterface {

            /**
             * The four balances are longs starting at 0, so they hold values above the int limit
             * of 2147483647; nothing here checks for negative values or converts units.
             */
            public long money_blance;
            public long liao_blance;
            public long pea_blance;
            public long meng_blance;

            public long getMoney_blance() {
                return money_blance;
            }

            public long getLiao_blance() {
                return liao_blance;
            }

            public long getPea_blance() {
                return pea_blance;
            }

            public long getMeng_blance() {
                return meng_blance;
            }

            public void setMoney_blance(long money_blance) {
                this.money_blance = money_blance;
            }

            public void setLiao_blance(long liao_blance) {
                this.liao_blance = liao_blance;
            }

            public void setPea_blance(long pea_blance) {
                this.pea_blance = pea_blance;
            }

            public void setMeng_blance(long meng_blance) {
                this.meng_blance = meng_blance;
            }
        }
    }
}
