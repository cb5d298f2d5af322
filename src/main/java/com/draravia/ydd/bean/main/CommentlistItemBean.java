/*
 * Holds one comment as found in YddGoodsDetailBean's comment_list: the writer's nickname, avatar
 * and grade, then the content and create_time, which stays the string that was sent.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One comment on a goods.
 */
public class CommentlistItemBean implements JsonInterface {

    public String nickname;
    public String avatar;
    /**
     * Above 0: a VIP.
     */
    public int grade;
    public String create_time;
    public String content;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGrade() {
        return grade;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
