/*
 * Holds a second response envelope as plain data: res points to a nested ResBean of profile
 * values, beside a status String and tm. Both types implement JsonInterface and pair each public
 * field with a getter and setter that touch only that field, with no checks or copying. Unset
 * values keep Java defaults, so an unfilled ResBean reads 0 for height, weight and gender and null
 * for every String.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class UserDetailBean implements JsonInterface {

    /**
     * Null until set, so getRes().getNickname() needs a null check first; this ResBean is a
     * different type from PlayerDetailBean.ResBean despite the shared name, so the two are not
     * interchangeable.
     */
    public ResBean res;
    public String status;
    public int tm;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        /**
         * height and weight are bare ints with no unit stated here; 0 is also what an unset record
         * reads, so 0 cannot be told apart from missing.
         */
        public int height;
        public String interest;
        /**
         * about_age is a String, separate from birthday; nothing here derives one from the other,
         * so both must be updated together if kept in step.
         */
        public String about_age;
        public int weight;
        /**
         * The interest fields are plain Strings, one per topic; nothing here splits them into
         * lists.
         */
        public String interest_movies;
        public String interest_music;
        public String school;
        public String birthday;
        public String profession;
        public String hometown;
        public String interest_books;
        public String emotion;
        public int gender;
        public String nickname;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getAbout_age() {
            return about_age;
        }

        public void setAbout_age(String about_age) {
            this.about_age = about_age;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getInterest_movies() {
            return interest_movies;
        }

        public void setInterest_movies(String interest_movies) {
            this.interest_movies = interest_movies;
        }

        public String getInterest_music() {
            return interest_music;
        }

        public void setInterest_music(String interest_music) {
            this.interest_music = interest_music;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public String getInterest_books() {
            return interest_books;
        }

        public void setInterest_books(String interest_books) {
            this.interest_books = interest_books;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
