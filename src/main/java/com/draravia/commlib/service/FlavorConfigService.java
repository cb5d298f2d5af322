package com.draravia.commlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Channel settings of the build (ARouter "/utils/FlavorConfig"): invite key, clipboard text and
 * the channel key (ekey) sent at login and order creation.
 */
public interface FlavorConfigService extends IProvider {

    void setInviteKey(String inviteKey);

    String getInviteKey();

    void setClipTemp(String clipTemp);

    String getClipTemp();

    String getEkey();

    void setEkey(String ekey);

    String getClipContent(int type);
}
