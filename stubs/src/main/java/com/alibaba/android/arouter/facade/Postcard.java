// Stand-in for ARouter's request for one path (see launcher.ARouter).
package com.alibaba.android.arouter.facade;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The service at this path, or null when no class carries this path. */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
