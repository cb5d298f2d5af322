/*
 * Holds one response envelope as plain data: the outer class carries result flags, a code and
 * message strings, and its res field points to a nested ResBean record, whose remarkSummary and
 * gameList fields point in turn to a RemarkSummaryBean and a list of GameListBean. Every type here
 * implements JsonInterface and exposes each value both as a public field and through a
 * getter/setter pair that reads or writes that same field with no checks or copying, so either
 * path sees the other's changes. Nothing is computed; values left unset keep Java defaults of 0,
 * false or null.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class PlayerDetailBean implements JsonInterface {

    /**
     * Null until set, so chained reads such as getRes().getUid() need a null check first.
     */
    public ResBean res;
    /**
     * success, code and msg are independent fields; this class keeps no rule tying success to a
     * particular code, and an unset instance reads false and 0.
     */
    public boolean success;
    public int code;
    public String msg;
    public long tm;
    /**
     * detail and detailMessage are two separate Strings; neither setter touches the other or msg,
     * so a caller wanting every message text must read all three.
     */
    public String detail;
    public String detailMessage;
    /**
     * String here, while ResBean.status is an int, so the two cannot be compared directly; reading
     * the outer value does not reflect the nested one.
     */
    public String status;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload record held by res. Several names repeat elsewhere with other types: uid is an int
     * here but a String in GameListBean, and status is an int here but a String in the outer
     * class, so values must be converted before matching across them.
     */
    public static class ResBean implements JsonInterface {

        /**
         * Time values such as lastUpdatedTime and createdTime are raw Strings; nothing here parses
         * or checks their format, so ordering or comparing them is left to the reader.
         */
        public String lastUpdatedTime;
        public String city;
        public int distance;
        public boolean isCreateOrder;
        public int uid;
        public int failureNum;
        /**
         * Kept as a String although sibling counts such as likeNum and victoryNum are ints;
         * arithmetic needs parsing first, e.g. Integer.parseInt("12") gives 12, while a null or
         * non-numeric value throws NumberFormatException.
         */
        public String recommendedNum;
        public int victoryNum;
        /**
         * Also a String, so the parsing note on recommendedNum applies here too.
         */
        public String servicePeopleNum;
        public int age;
        public int likeNum;
        public String nikeName;
        /**
         * Null until set; getRemarkSummary().getWarm() on an unset record throws
         * NullPointerException, so check the reference first.
         */
        public RemarkSummaryBean remarkSummary;
        public boolean gobangVerify;
        public int status;
        public String createdTime;
        public String businessHour;
        public int matchId;
        public String businessWeek;
        /**
         * longitude and latitude (declared further down) are separate doubles that are never
         * checked against each other; unset, both read 0.0, which is itself a valid coordinate, so
         * 0.0 alone cannot show that no position was set.
         */
        public double longitude;
        public boolean isMark;
        public int gender;
        public int serviceActive;
        public int tone;
        public double latitude;
        public int dislikeNum;
        /**
         * Null until set; when set it is the caller's own list, as setGameList stores the
         * reference and getGameList hands that same object back.
         */
        public List<GameListBean> gameList;
        public int servicePrice;

        public String getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public void setLastUpdatedTime(String lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * Under JavaBeans naming, isCreateOrder with setCreateOrder forms a property called
         * createOrder, whereas isIsMark with setIsMark below forms one called isMark, even though
         * both fields start with is.
         */
        public boolean isCreateOrder() {
            return isCreateOrder;
        }

        /**
         * The parameter is named createOrder, so the bare field name isCreateOrder is not shadowed
         * and needs no this. prefix.
         */
        public void setCreateOrder(boolean createOrder) {
            isCreateOrder = createOrder;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getFailureNum() {
            return failureNum;
        }

        public void setFailureNum(int failureNum) {
            this.failureNum = failureNum;
        }

        public String getRecommendedNum() {
            return recommendedNum;
        }

        public void setRecommendedNum(String recommendedNum) {
            this.recommendedNum = recommendedNum;
        }

        public int getVictoryNum() {
            return victoryNum;
        }

        public void setVictoryNum(int victoryNum) {
            this.victoryNum = victoryNum;
        }

        public String getServicePeopleNum() {
            return servicePeopleNum;
        }

        public void setServicePeopleNum(String servicePeopleNum) {
            this.servicePeopleNum = servicePeopleNum;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public RemarkSummaryBean getRemarkSummary() {
            return remarkSummary;
        }

        public void setRemarkSummary(RemarkSummaryBean remarkSummary) {
            this.remarkSummary = remarkSummary;
        }

        public boolean isGobangVerify() {
            return gobangVerify;
        }

        public void setGobangVerify(boolean gobangVerify) {
            this.gobangVerify = gobangVerify;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getBusinessHour() {
            return businessHour;
        }

        public void setBusinessHour(String businessHour) {
            this.businessHour = businessHour;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public String getBusinessWeek() {
            return businessWeek;
        }

        public void setBusinessWeek(String businessWeek) {
            this.businessWeek = businessWeek;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public boolean isIsMark() {
            return isMark;
        }

        public void setIsMark(boolean isMark) {
            this.isMark = isMark;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns the int field unchanged despite the is- prefix, so callers compare it as a
         * number rather than use it as a boolean.
         */
        public int isServiceActive() {
            return serviceActive;
        }

        public void setServiceActive(int serviceActive) {
            this.serviceActive = serviceActive;
        }

        public int getTone() {
            return tone;
        }

        public void setTone(int tone) {
            this.tone = tone;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getDislikeNum() {
            return dislikeNum;
        }

        public void setDislikeNum(int dislikeNum) {
            this.dislikeNum = dislikeNum;
        }

        /**
         * Returns the stored list itself, not a copy: adding or removing entries through the
         * result changes this record, and the result is null if no list was set.
         */
        public List<GameListBean> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
        }

        public int getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(int servicePrice) {
            this.servicePrice = servicePrice;
        }

        /**
         * No field of ResBean has this type. It holds remarkContent, tagTypes, avatar and userName
         * Strings, two flags and three ints (id, remarkUid and uid), which this class never
         * relates to each other.
         */
        public static class RemarksBean implements JsonInterface {

            public String avatar;
            public String createdTime;
            public int id;
            public boolean isFirstOrder;
            public boolean isLike;
            public String lastUpdatedTime;
            public String remarkContent;
            public int remarkUid;
            /**
             * tagTypes is one String, not a list; any splitting into separate tags is up to the
             * reader.
             */
            public String tagTypes;
            public int uid;
            public String userName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Like isIsMark, this getter and setIsFirstOrder form the JavaBeans property
             * isFirstOrder; the same holds for isIsLike and isLike.
             */
            public boolean isIsFirstOrder() {
                return isFirstOrder;
            }

            public void setIsFirstOrder(boolean isFirstOrder) {
                this.isFirstOrder = isFirstOrder;
            }

            public boolean isIsLike() {
                return isLike;
            }

            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }

            public String getLastUpdatedTime() {
                return lastUpdatedTime;
            }

            public void setLastUpdatedTime(String lastUpdatedTime) {
                this.lastUpdatedTime = lastUpdatedTime;
            }

            public String getRemarkContent() {
                return remarkContent;
            }

            public void setRemarkContent(String remarkContent) {
                this.remarkContent = remarkContent;
            }

            public int getRemarkUid() {
                return remarkUid;
            }

            public void setRemarkUid(int remarkUid) {
                this.remarkUid = remarkUid;
            }

            public String getTagTypes() {
                return tagTypes;
            }

            public void setTagTypes(String tagTypes) {
                this.tagTypes = tagTypes;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }

        /**
         * goodGame, warm and fast are int counters beside an int userId; an unfilled summary reads
         * all zeros, the same as one whose counts really are zero.
         */
        public static class RemarkSummaryBean implements JsonInterface {

            public int goodGame;
            public int warm;
            public String lastUpdatedTime;
            public int fast;
            public String createdTime;
            public int userId;

            public int getGoodGame() {
                return goodGame;
            }

            public void setGoodGame(int goodGame) {
                this.goodGame = goodGame;
            }

            public int getWarm() {
                return warm;
            }

            public void setWarm(int warm) {
                this.warm = warm;
            }

            public String getLastUpdatedTime() {
                return lastUpdatedTime;
            }

            public void setLastUpdatedTime(String lastUpdatedTime) {
                this.lastUpdatedTime = lastUpdatedTime;
            }

            public int getFast() {
                return fast;
            }

            public void setFast(int fast) {
                this.fast = fast;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * One entry of ResBean.gameList. Its uid and id are Strings, unlike ResBean.uid, so
         * matching an entry to its record needs a conversion, e.g. String.valueOf(42) gives "42"
         * to compare with equals, not ==.
         */
        public static class GameListBean implements JsonInterface {

            public String verityAudio;
            public String introduction;
            public String createdTime;
            public int level;
            /**
             * audioLength is a bare int with no unit stated here; 0 is also the value when it was
             * never set.
             */
            public int audioLength;
            public String uid;
            public String lastUpdatedTime;
            public int gameType;
            public String verityHeadImage;
            public String id;

            public String getVerityAudio() {
                return verityAudio;
            }

            public void setVerityAudio(String verityAudio) {
                this.verityAudio = verityAudio;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getAudioLength() {
                return audioLength;
            }

            public void setAudioLength(int audioLength) {
                this.audioLength = audioLength;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getLastUpdatedTime() {
                return lastUpdatedTime;
            }

            public void setLastUpdatedTime(String lastUpdatedTime) {
                this.lastUpdatedTime = lastUpdatedTime;
            }

            public int getGameType() {
                return gameType;
            }

            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public String getVerityHeadImage() {
                return verityHeadImage;
            }

            public void setVerityHeadImage(String verityHeadImage) {
                this.verityHeadImage = verityHeadImage;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
