package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;

/** Test helper: what another account of the IM replacement holds, as its own client would read it. */
public final class ImInbox {
    private ImInbox() {
    }

    /** The text of the newest custom message that owner holds from peer, or null. */
    public static String lastCustomFrom(String owner, String peer) {
        synchronized (LocalImServer.get()) {
            java.util.List<TIMMessage> messages = LocalImServer.get().conversation(owner, TIMConversationType.C2C, peer).messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                TIMMessage m = messages.get(i);
                if (peer.equals(m.getSender()) && m.getElement(0) instanceof TIMCustomElem) {
                    return new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }
}
