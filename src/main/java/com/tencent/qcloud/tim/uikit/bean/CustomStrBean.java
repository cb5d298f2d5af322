/*
 * Holds per-message flags stored locally as JSON; every field is read and written through plain
 * getters and setters with no checks, and a flag missing from the stored text reads as 0 or false.
 */
package com.tencent.qcloud.tim.uikit.bean;

/**
 * The local flags of one message, kept as JSON in the message's custom string.
 */
public class CustomStrBean {

    /**
     * service_soon_agree and status_game_invite are ints, so they can hold more than two states,
     * unlike the boolean flags.
     */
    public int service_soon_agree;
    public boolean evaluate;
    public boolean msg_suc;
    public boolean msg_Illegal;
    public int status_game_invite;
    public boolean red_packet_get;
    /**
     * A long, so values past the int limit of 2,147,483,647 still fit.
     */
    public long currentTimeMills;

    public int getService_soon_agree() {
        return service_soon_agree;
    }

    public void setService_soon_agree(int service_soon_agree) {
        this.service_soon_agree = service_soon_agree;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public boolean isMsg_suc() {
        return msg_suc;
    }

    public void setMsg_suc(boolean msg_suc) {
        this.msg_suc = msg_suc;
    }

    public boolean isMsg_Illegal() {
        return msg_Illegal;
    }

    public void setMsg_Illegal(boolean msg_Illegal) {
        this.msg_Illegal = msg_Illegal;
    }

    public int getStatus_game_invite() {
        return status_game_invite;
    }

    public void setStatus_game_invite(int status_game_invite) {
        this.status_game_invite = status_game_invite;
    }

    public boolean isRed_packet_get() {
        return red_packet_get;
    }

    public void setRed_packet_get(boolean red_packet_get) {
        this.red_packet_get = red_packet_get;
    }

    public long getCurrentTimeMills() {
        return currentTimeMills;
    }

    public void setCurrentTimeMills(long currentTimeMills) {
        this.currentTimeMills = currentTimeMills;
    }
}
