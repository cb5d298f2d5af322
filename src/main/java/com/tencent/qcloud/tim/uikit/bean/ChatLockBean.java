package com.tencent.qcloud.tim.uikit.bean;

/**
 * The chat-lock answer (lock 1: the chat is locked, chat_blance the chat peas left) as the chat
 * module posts it, so that the chat screens send the "send a gift to unlock" tip. The same answer
 * as com.draravia.fruit.bean.ChatLockBean, which ChatLockCallback parses.
 */
public class ChatLockBean extends com.draravia.fruit.bean.ChatLockBean {
}
