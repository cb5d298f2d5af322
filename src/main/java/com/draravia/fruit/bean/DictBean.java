/*
 * Holds one configuration reply: a status, an int tm and a ResBean that groups many sections. Most
 * sections are page descriptors with path, name, version and downUrl fields; the rest are lists of
 * strings and a few settings. Four getters create and store an empty object when their field is
 * null: getRes, ResBean.getGameRecFile, ResBean.getComplaintLabel and FruitConfigBean.getSayHello.
 * Every other getter returns its field as is and may yield null. Several page types are nested in
 * DictBean itself rather than in ResBean, though only ResBean fields refer to them.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class DictBean implements JsonInterface {

    public ResBean res;
    public String status;
    /**
     * tm is an int, unlike the long tm in ChatLockBean.
     */
    public int tm;

    /**
     * On the first call with no res set, creates an empty ResBean, stores it in res and returns
     * it, so later calls return that same instance and never null. Reading the public res field
     * directly skips this step and can still give null.
     */
    public ResBean getRes() {
        if (res == null) {
            res = new ResBean();
        }
        return res;
    }

    public String getStatus() {
        return status;
    }

    public int getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    /**
     * Groups every configuration section. ResBean has no constructor of its own, so a fresh
     * instance, such as the one getRes creates, has every field null.
     */
    public static class ResBean implements JsonInterface {

        public FruitConfigBean fruitConfig;
        public WithdrawalBean withdrawal;
        /**
         * ComplaintPage, ImBean, FamilyPageBean, ChargePageBean, SharePageBean, StorePageBean and
         * GobangPageBean are declared in DictBean, not in ResBean, so outside code names them as
         * DictBean.ImBean and so on.
         */
        public ImBean im;
        public FamilyPageBean familyPage;
        /**
         * rulePage is a list of descriptors, unlike the single-object page fields around it.
         */
        public List<RulePageBean> rulePage;
        public ChargePageBean chargePage;
        public SharePageBean sharePage;
        public StorePageBean storePage;
        public ComplaintPage complaintPage;
        public GobangPageBean gobangPage;
        public ProtocolPageBean protocolPage;

        //android json串的解析
        public AndroidInfo android;

        //游戏录像文件
        public GameRecFileBean gameRecFile;

        /**
         * The gobangPage accessors sit among the field declarations but behave like the others,
         * reading and writing the field directly.
         */
        public GobangPageBean getGobangPage() {
            return gobangPage;
        }

        public void setGobangPage(GobangPageBean gobangPage) {
            this.gobangPage = gobangPage;
        }

        /**
         * complaintLabel, like canelOrderReason and withdrawalDesc below, is a plain list of
         * strings; only complaintLabel has a getter that fills in an empty list.
         */
        public List<String> complaintLabel;

        public AgreementBean agreement;
        public List<String> canelOrderReason;
        public LicencePageBean licencePage;
        /**
         * A top-level list of strings, separate from WithdrawalBean.descConfig, which is another
         * list of strings.
         */
        public List<String> withdrawalDesc;
        public CouponStorePageBean couponStorePage;

        public ProtocolPageBean getProtocolPage() {
            return protocolPage;
        }

        public void setProtocolPage(ProtocolPageBean protocolPage) {
            this.protocolPage = protocolPage;
        }

        public CouponStorePageBean getCouponStorePage() {
            return couponStorePage;
        }

        public void setCouponStorePage(CouponStorePageBean couponStorePage) {
            this.couponStorePage = couponStorePage;
        }

        public LicencePageBean getLicencePage() {
            return licencePage;
        }

        public void setLicencePage(LicencePageBean licencePage) {
            this.licencePage = licencePage;
        }

        public ChargePageBean getChargePage() {
            return chargePage;
        }

        public void setChargePage(ChargePageBean chargePage) {
            this.chargePage = chargePage;
        }

        /**
         * Returns null when no android entry was set; unlike getGameRecFile, no default is made.
         */
        public AndroidInfo getAndroid() {
            return android;
        }

        public void setAndroid(AndroidInfo android) {
            this.android = android;
        }

        public ComplaintPage getComplaintPage() {
            return complaintPage;
        }

        public void setComplaintPage(ComplaintPage complaintPage) {
            this.complaintPage = complaintPage;
        }

        public List<String> getWithdrawalDesc() {
            return withdrawalDesc;
        }

        public void setWithdrawalDesc(List<String> withdrawalDesc) {
            this.withdrawalDesc = withdrawalDesc;
        }

        /**
         * Creates and stores an empty GameRecFileBean when the field is null, so the caller gets
         * an object whose src and version start as null, rather than a null object. Later calls
         * give the same instance.
         */
        public GameRecFileBean getGameRecFile() {
            if (gameRecFile == null) {
                gameRecFile = new GameRecFileBean();
            }
            return gameRecFile;
        }

        public void setGameRecFile(GameRecFileBean gameRecFile) {
            this.gameRecFile = gameRecFile;
        }

        public SharePageBean getSharePage() {
            return sharePage;
        }

        public void setSharePage(SharePageBean sharePage) {
            this.sharePage = sharePage;
        }

        public StorePageBean getStorePage() {
            return storePage;
        }

        public void setStorePage(StorePageBean storePage) {
            this.storePage = storePage;
        }

        /**
         * Returns the list reference itself, which is null when the reply had no rulePage; entries
         * added through it stay in this bean.
         */
        public List<RulePageBean> getRulePage() {
            return rulePage;
        }

        public void setRulePage(List<RulePageBean> rulePage) {
            this.rulePage = rulePage;
        }

        public AgreementBean getAgreement() {
            return agreement;
        }

        public void setAgreement(AgreementBean agreement) {
            this.agreement = agreement;
        }

        /**
         * Returns null when no list was set; unlike getComplaintLabel, no empty list is
         * substituted.
         */
        public List<String> getCanelOrderReason() {
            return canelOrderReason;
        }

        public void setCanelOrderReason(List<String> canelOrderReason) {
            this.canelOrderReason = canelOrderReason;
        }

        /**
         * On the first call with a null field, makes and stores an empty ArrayList, so labels a
         * caller adds to the returned list stay in this bean. A list passed to setComplaintLabel
         * is kept as the same reference.
         */
        public List<String> getComplaintLabel() {
            if (complaintLabel == null) {
                complaintLabel = new ArrayList<>();
            }
            return complaintLabel;
        }


        /**
         * Passing null here clears the field, and the next getComplaintLabel call then creates a
         * fresh empty list.
         */
        public void setComplaintLabel(List<String> complaintLabel) {
            this.complaintLabel = complaintLabel;
        }

        public ImBean getIm() {
            return im;
        }

        public void setIm(ImBean im) {
            this.im = im;
        }

        /**
         * Returns null when absent, so a chain such as getWithdrawal().getMoneyConfig() needs a
         * null check first, unlike getGameRecFile(), which always returns an object.
         */
        public WithdrawalBean getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(WithdrawalBean withdrawal) {
            this.withdrawal = withdrawal;
        }

        /**
         * Returns null when absent, so getSayHello's empty-list default only helps once a
         * FruitConfigBean exists.
         */
        public FruitConfigBean getFruitConfig() {
            return fruitConfig;
        }

        public void setFruitConfig(FruitConfigBean fruitConfig) {
            this.fruitConfig = fruitConfig;
        }

        public FamilyPageBean getFamilyPage() {
            return familyPage;
        }

        public void setFamilyPage(FamilyPageBean familyPage) {
            this.familyPage = familyPage;
        }

        /**
         * Describes one entry of rulePage with a path, a name, an int version and a downUrl. It
         * has no localPath, unlike ComplaintPage, FamilyPageBean, GobangPageBean, SharePageBean,
         * StorePageBean and CouponStorePageBean.
         */
        public static class RulePageBean implements JsonInterface {

            public String path;
            public String name;
            public int version;
            public String downUrl;

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public int getVersion() {
                return version;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }
        }

        /**
         * Holds assorted settings read straight from the reply. Every int field reads as 0 when
         * absent and every String as null; sayHello is the exception, because its getter never
         * returns null.
         */
        public static class FruitConfigBean implements JsonInterface {

            public int shareRatio;
            public int shareGoodsCatId;
            public int goodsCategroyId;
            public String customerServiceUid;
            /**
             * storeId is an int here, while ConfirmBuyBean carries storeId as a String.
             */
            public int storeId;
            public String tutorH5;
            public String gameH5;
            public List<String> sayHello;

            public int getShareRatio() {
                return shareRatio;
            }

            public int getShareGoodsCatId() {
                return shareGoodsCatId;
            }

            public int getGoodsCategroyId() {
                return goodsCategroyId;
            }

            public String getCustomerServiceUid() {
                return customerServiceUid;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getTutorH5() {
                return tutorH5;
            }

            public String getGameH5() {
                return gameH5;
            }

            /**
             * When sayHello is null, substitutes an empty ArrayList and keeps it, so callers can
             * iterate over or size the result without a null check. A list set through setSayHello
             * is returned as given.
             */
            public List<String> getSayHello() {
                if (sayHello == null) {
                    sayHello = new ArrayList<>();
                }
                return sayHello;
            }

            public void setShareRatio(int shareRatio) {
                this.shareRatio = shareRatio;
            }

            public void setShareGoodsCatId(int shareGoodsCatId) {
                this.shareGoodsCatId = shareGoodsCatId;
            }

            public void setGoodsCategroyId(int goodsCategroyId) {
                this.goodsCategroyId = goodsCategroyId;
            }

            public void setCustomerServiceUid(String customerServiceUid) {
                this.customerServiceUid = customerServiceUid;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setTutorH5(String tutorH5) {
                this.tutorH5 = tutorH5;
            }

            public void setGameH5(String gameH5) {
                this.gameH5 = gameH5;
            }

            public void setSayHello(List<String> sayHello) {
                this.sayHello = sayHello;
            }
        }

        /**
         * Holds withdrawal settings. days is a String, not a number, and descConfig and
         * moneyConfig get no null substitution, so both getters can return null.
         */
        public static class WithdrawalBean implements JsonInterface {

            public String wechat;
            public String days;
            public String peaWechat;
            public List<String> descConfig;
            public List<MoneyConfigBean> moneyConfig;

            public String getWechat() {
                return wechat;
            }

            public String getDays() {
                return days;
            }

            public String getPeaWechat() {
                return peaWechat;
            }

            public List<String> getDescConfig() {
                return descConfig;
            }

            /**
             * Returns the stored list itself without copying, so edits made through it change this
             * bean.
             */
            public List<MoneyConfigBean> getMoneyConfig() {
                return moneyConfig;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public void setPeaWechat(String peaWechat) {
                this.peaWechat = peaWechat;
            }

            public void setDescConfig(List<String> descConfig) {
                this.descConfig = descConfig;
            }

            public void setMoneyConfig(List<MoneyConfigBean> moneyConfig) {
                this.moneyConfig = moneyConfig;
            }

            /**
             * One option in moneyConfig, holding an int id, an int pea, an int money and a String
             * tip; the int fields read as 0 when unset.
             */
            public static class MoneyConfigBean implements JsonInterface {
                public int id;
                public int pea;
                public int money;
                public String tip;

                public void setId(int id) {
                    this.id = id;
                }

                public void setPea(int pea) {
                    this.pea = pea;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public int getId() {
                    return id;
                }

                public int getPea() {
                    return pea;
                }

                public int getMoney() {
                    return money;
                }

                public String getTip() {
                    return tip;
                }
            }
        }

        /**
         * Has the same four fields as RulePageBean, but ResBean holds it as one object in
         * protocolPage instead of in a list.
         */
        public static class ProtocolPageBean implements JsonInterface {

            public String path;
            public String name;
            public int version;
            public String downUrl;

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public int getVersion() {
                return version;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }
        }

        /**
         * Groups two descriptors, pay and pw, which have public fields but no getters or setters
         * at all, so code reads them as agreement.pay.downUrl and the like; either may be null.
         */
        public static class AgreementBean implements JsonInterface {

            public PayBean pay;
            public PwBean pw;

            /**
             * Matches PwBean field for field but is a separate type, so neither can be assigned to
             * the other.
             */
            public static class PayBean implements JsonInterface {

                public String path;
                public String name;
                public int version;
                public String downUrl;
            }

            public static class PwBean implements JsonInterface {

                public String path;
                public String name;
                public int version;
                public String downUrl;
            }
        }

        /**
         * Has the same fields as ProtocolPageBean, with its getters and setters grouped in pairs.
         * version is an int, so a missing value reads as 0.
         */
        public static class LicencePageBean implements JsonInterface {

            public String path;
            public String name;
            public int version;
            public String downUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }
        }

        /**
         * Holds src and a String version. Because getGameRecFile fills in an empty instance, both
         * fields may still be null even when the object itself is not.
         */
        public static class GameRecFileBean implements JsonInterface {
            public String src;
            /**
             * version is a String here, so comparing it with the int versions of the page types
             * needs a conversion. Compared as text, "10" would sort before "9".
             */
            public String version;

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Carries the same five fields as SharePageBean and StorePageBean, but its version is a
         * String rather than an int.
         */
        public static class CouponStorePageBean implements JsonInterface {
            public String path;
            public String localPath;
            public String version;
            public String name;
            public String downUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getLocalPath() {
                return localPath;
            }

            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }
        }

        /**
         * Wraps one String value and, unlike every other nested type here, does not implement
         * JsonInterface.
         */
        public static class AndroidInfo {
            public String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * A page descriptor declared in DictBean itself. Besides path and downUrl it keeps a
     * localPath, and its getters return the raw fields, so any of them may be null or 0.
     */
    public static class ComplaintPage implements JsonInterface {

        public int version;
        public String downUrl;
        public String name;
        public String path;
        /**
         * localPath holds only what a caller sets; nothing in this bean derives it from path or
         * downUrl.
         */
        public String localPath;

        public int getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * chatPictureCompress is a double and unlockLiaoBeansNumber a long; both read as 0 when the
     * reply omits them.
     */
    public static class ImBean implements JsonInterface {

        public double chatPictureCompress;
        public long unlockLiaoBeansNumber;

        public double getChatPictureCompress() {
            return chatPictureCompress;
        }

        public long getUnlockLiaoBeansNumber() {
            return unlockLiaoBeansNumber;
        }

        public void setChatPictureCompress(double chatPictureCompress) {
            this.chatPictureCompress = chatPictureCompress;
        }

        public void setUnlockLiaoBeansNumber(long unlockLiaoBeansNumber) {
            this.unlockLiaoBeansNumber = unlockLiaoBeansNumber;
        }
    }

    /**
     * Has the same five fields as GobangPageBean, with an int version, so a missing version reads
     * as 0.
     */
    public static class FamilyPageBean implements JsonInterface {

        public String path;
        public String name;
        public int version;
        public String downUrl;
        public String localPath;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * ResBean reaches it through gobangPage, whose getter and setter sit among ResBean's field
     * declarations.
     */
    public static class GobangPageBean implements JsonInterface {

        public String path;
        public String name;
        public int version;
        public String downUrl;
        public String localPath;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * Has the four descriptor fields without localPath, matching RulePageBean and LicencePageBean.
     */
    public static class ChargePageBean implements JsonInterface {

        public String path;
        public String name;
        public int version;
        public String downUrl;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
    }

    /**
     * Has the same fields as StorePageBean, declared in the same order, with an int version; only
     * CouponStorePageBean has these five fields with a String version.
     */
    public static class SharePageBean implements JsonInterface {
        public String path;
        public String localPath;
        public int version;
        public String name;
        public String downUrl;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
    }

    /**
     * Read through ResBean.getStorePage, which returns null when the reply had no storePage, so
     * callers must check for null before using path or localPath.
     */
    public static class StorePageBean implements JsonInterface {
        public String path;
        public String localPath;
        public int version;
        public String name;
        public String downUrl;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
    }
}
