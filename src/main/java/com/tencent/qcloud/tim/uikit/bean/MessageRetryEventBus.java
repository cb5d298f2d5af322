package com.tencent.qcloud.tim.uikit.bean;

/**
 * Posted when the server lets the user send again (chat unlocked); the chat screens resend the
 * messages that failed.
 */
public class MessageRetryEventBus {
}
