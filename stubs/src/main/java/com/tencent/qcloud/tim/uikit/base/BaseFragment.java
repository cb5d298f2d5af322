// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: base.BaseFragment,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;

/**
 * The support-library Fragment the kit's screens extend.
 */
public class BaseFragment extends Fragment {
}
