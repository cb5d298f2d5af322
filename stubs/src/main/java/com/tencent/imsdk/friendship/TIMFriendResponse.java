// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.friendship): the answer to a friend request.
package com.tencent.imsdk.friendship;

public class TIMFriendResponse {
    private String identifier = "";
    private int responseType;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }
}
