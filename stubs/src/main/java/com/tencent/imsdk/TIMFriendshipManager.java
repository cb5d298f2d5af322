// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.TIMFriendshipManager): profiles and friend
// requests, answered by the local IM server for the logged-in user.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * The profiles of the users, in the order asked; a user with no stored profile gets one with
     * only the identifier. forceUpdate has no effect: the server is the only store.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            TIMManager.fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "no identifier");
            return;
        }
        TIMManager.succeed(callback, LocalImServer.get().profiles(identifiers));
    }

    /**
     * Answers the friend request of response's identifier; the result's code is 0, or
     * LocalImServer.ERR_NO_FRIEND_REQUEST when that user sent none.
     */
    public void doResponse(TIMFriendResponse response, TIMValueCallBack<TIMFriendResult> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMManager.succeed(callback, LocalImServer.get().respond(user, response));
    }
}
