/*
 * Shows the signed-in user's nickname and avatar, taken from YddUtils.getUserInfo, on a screen
 * with a loading overlay. The overlay is cleared only when that user info exists.
 */
package com.draravia.ydd.activity.setting;

import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.utils.YddUtils;

import app.common.util.ImageLoader2;

public class MyQRCodeActivity extends BaseActivity {
    public ImageView mImHeadPortrait;
    public TextView mTvName;
    public ImageView mImQrCode;
    public LoadingLayout loadingLayout;
    @Override
    public void setListeners() {

    }

    @Override
    public void init() {
        initTitleBar("我的二维码", true);
        UserInfoBean.ResBean userInfo = YddUtils.getUserInfo();
        mImHeadPortrait = (ImageView) findViewById(R.id.im_head_portrait);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mImQrCode = (ImageView) findViewById(R.id.im_qr_code);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_frame);
        // Without user info the overlay keeps showing loading, because stopLoading is called only
        // inside the null check.
        loadingLayout.startLoading();
        if (userInfo != null) {
            mTvName.setText(userInfo.getNickname());
            // Loads the avatar into the head image, with head_portrait given as both the
            // placeholder and the error image.
            ImageLoader2.load(mImHeadPortrait, userInfo.getAvatar(), R.drawable.head_portrait,R.drawable.head_portrait,-1);
            loadingLayout.stopLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }
}
