/*
 * Describes another user's profile as one res object with scalar fields and four nested parts: a
 * photo list, a family, a skill list and the received gifts. Getters return the fields as they
 * are, so each list comes back as the same object and is null when unset. Codes such as
 * avatar_stat, gender and the follow flags are ints that read 0 when unset, which matches none of
 * the documented values.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of another user's profile.
 */
public class OtherDetailBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String nickname;
        public String avatar;
        /**
         * 5: the avatar is a verified real face.
         */
        public int avatar_stat;
        /**
         * 1 male, 2 female.
         */
        public int gender;
        public String about_age;
        public String city;
        /**
         * distance and online_str are kept as strings, so comparing or sorting by them needs
         * parsing first.
         */
        public String distance;
        public String online_str;
        /**
         * fens and follow are int counts that read 0 when unset.
         */
        public int fens;
        public int follow;
        /**
         * 1 when the user follows this profile.
         */
        public int if_follow;
        /**
         * 1 when this profile follows the user.
         */
        public int if_follow_me;
        /**
         * Each photo entry carries only a url; a null list and an empty list are different states
         * for a caller to check.
         */
        public List<PhotosBean> photos;
        /**
         * family is a single object, not a list, and stays null if unset; its family_id is a long
         * while the other numbers here are ints.
         */
        public FamilyBean family;
        /**
         * Each skill entry carries only a game_type int, with no name or level.
         */
        public List<SkillListBean> skill_list;
        public GiftBean gift;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAvatar_stat() {
            return avatar_stat;
        }

        public int getGender() {
            return gender;
        }

        public String getAbout_age() {
            return about_age;
        }

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public String getOnline_str() {
            return online_str;
        }

        public int getFens() {
            return fens;
        }

        public int getFollow() {
            return follow;
        }

        public int getIf_follow() {
            return if_follow;
        }

        public int getIf_follow_me() {
            return if_follow_me;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public List<SkillListBean> getSkill_list() {
            return skill_list;
        }

        public GiftBean getGift() {
            return gift;
        }

        public static class PhotosBean implements JsonInterface {

            public String url;

            public String getUrl() {
                return url;
            }
        }

        public static class FamilyBean implements JsonInterface {

            public long family_id;
            public String family_name;
            public String family_avatar;

            public long getFamily_id() {
                return family_id;
            }

            public String getFamily_name() {
                return family_name;
            }

            public String getFamily_avatar() {
                return family_avatar;
            }
        }

        public static class SkillListBean implements JsonInterface {

            public int game_type;

            public int getGame_type() {
                return game_type;
            }
        }

        /**
         * The gifts received: total givers and the gifts by kind.
         */
        public static class GiftBean implements JsonInterface {

            /**
             * total is stored as given and not computed from gift_list, so the two can disagree:
             * for example, two givers could send five gifts of one kind, giving total 2 while the
             * numbers sum to 5.
             */
            public int total;
            public List<GiftListBean> gift_list;

            public int getTotal() {
                return total;
            }

            public List<GiftListBean> getGift_list() {
                return gift_list;
            }

            public static class GiftListBean implements JsonInterface {

                public String gift_picture;
                /**
                 * number is the count of one gift kind as an int.
                 */
                public int number;

                public String getGift_picture() {
                    return gift_picture;
                }

                public int getNumber() {
                    return number;
                }
            }
        }
    }
}
