// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): base.BaseFragment, the
// support-library Fragment the kit's screens extend.
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
