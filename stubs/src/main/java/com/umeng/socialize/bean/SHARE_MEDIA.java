// Stand-in for UMeng share's platform list (com.umeng.umsdk:share-core is not served): the
// platforms the app signs in with or shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    MORE
}
