// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.friendship): a pending friend request as the
// logged-in user sees it (type 1: came in, 2: sent out, 3: both ways).
package com.tencent.imsdk.friendship;

import java.io.Serializable;

public class TIMFriendPendencyItem implements Serializable {
    private final String identifier;
    private final String nickname;
    private final String addWording;
    private final int type;

    public TIMFriendPendencyItem(String identifier, String nickname, String addWording, int type) {
        this.identifier = identifier;
        this.nickname = nickname;
        this.addWording = addWording;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return type;
    }
}
