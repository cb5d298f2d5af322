package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of unlocking a chat with chat peas.
 */
public class UnLockChatBean extends ApiResponse {
}
