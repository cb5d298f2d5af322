package com.tencent.qcloud.tim.uikit.service;

/**
 * Answer of the app-server requests made for the chat (HttpService, HttpOrderService): the body
 * or the failure text, with a code.
 */
public interface HttpCallback {

    void httpSuccess(String data, int code);

    void httpFail(String msg, int code);
}
