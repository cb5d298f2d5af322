// Stand-in for ARouter's service interface (see launcher.ARouter): a route target that ARouter
// creates once and initialises with the application context.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
