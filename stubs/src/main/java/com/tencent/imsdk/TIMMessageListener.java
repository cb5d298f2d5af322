// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): receives the messages that arrive for the
// logged-in user. Returning true stops the call chain for the listeners added after this one.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
