// Stand-in for UMeng share's WeChat mini-program item (share-core is not served).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private final String webpageUrl;
    private String path;
    private String userName;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
