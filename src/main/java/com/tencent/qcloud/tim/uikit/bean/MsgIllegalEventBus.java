package com.tencent.qcloud.tim.uikit.bean;

/**
 * Posted when the server refused a message for illegal content; the chat screens add a tip.
 */
public class MsgIllegalEventBus {
}
