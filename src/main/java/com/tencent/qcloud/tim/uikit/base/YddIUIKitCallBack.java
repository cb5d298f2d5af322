package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Answer of a chat message load: the loaded messages, or the module, code and text of the failure.
 */
public interface YddIUIKitCallBack {

    void onSuccess(List<MessageInfo> data);

    void onError(String module, int errCode, String errMsg);
}
