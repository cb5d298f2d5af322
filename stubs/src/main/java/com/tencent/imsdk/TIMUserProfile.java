// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): a user's profile as the local IM server
// keeps it (filled through LocalImServer.putProfile).
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMUserProfile implements Serializable {
    private String identifier = "";
    private String nickName = "";
    private String faceUrl = "";

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        return nickName;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    TIMUserProfile copy() {
        TIMUserProfile p = new TIMUserProfile();
        p.identifier = identifier;
        p.nickName = nickName;
        p.faceUrl = faceUrl;
        return p;
    }
}
