package com.draravia.ydd.bean.mine;

/**
 * Answer of binding WeChat: the new bind state, the same shape as GetWxBindBean.
 */
public class WxBindBean extends GetWxBindBean {
}
