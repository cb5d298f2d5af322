/*
 * Base screen that keeps a weak reference to itself in a shared holder from onCreate until
 * onDestroy, and on API 21+ recolours the status and navigation bars and asks for dark bar icons.
 * Each onCreate also passes one static IM event listener to TUIKit. logout stores the auto_login
 * choice in the "userInfo" preferences and then posts an ExitLoginEventBus event. showFragment
 * swaps a fragment into a container view.
 */
package com.draravia.fruit.im;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import app.common.manager.AppContextHolder;
import app.chat.listener.ChatImEventListener;
import app.common.DemoLog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    public WeakReference<Activity> activityReference;

    /**
     * One listener object is shared by every instance, and each onCreate hands this same object to
     * TUIKit.
     */
    public static IMEventListener imEventListener = new ChatImEventListener();

    public static void logout(Context context, boolean autoLogin) {
        DemoLog.i(TAG, "logout");
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("auto_login", autoLogin);
        // commit writes synchronously, so the auto_login value is stored before subscribers
        // receive the exit event posted next.
        editor.commit();
        EventBus.getDefault().post(new ExitLoginEventBus());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DemoLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Kept in a field so that onDestroy removes the very object that was added here.
        activityReference = new WeakReference<>(this);
        AppContextHolder.getInstance().addActivity(activityReference);

        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            //clear FLAG_TRANSLUCENT_NAVIGATION flag:
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //finally change the color
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));

            // OR-ing into the current flags keeps any visibility flags already set while adding
            // the light-bar flags that give dark icons.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        TUIKit.addIMEventListener(imEventListener);
    }

    @Override
    public void onDestroy() {
        DemoLog.i(TAG, "onDestroy");
        AppContextHolder.getInstance().removeActivity(activityReference);
        super.onDestroy();
    }

    public void showFragment(@IdRes int viewId, Fragment fragment) {
        // A null fragment is ignored instead of being committed.
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the replace run even after state was saved, but then the
        // change can be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(viewId, fragment)
                .commitAllowingStateLoss();
    }
}
