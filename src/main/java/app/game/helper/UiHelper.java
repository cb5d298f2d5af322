/*
 * Static helpers for common screen tasks. They start activities with a right-to-left slide
 * transition, fill text views, show a one-button confirm dialog, put a drawable at a text view's
 * left and show a single-column option picker.
 */
package app.game.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.draravia.ydd.R;

import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;

/**
 * @explain 界面相关工具类
 */
public class UiHelper {
    /**
     * 获取Activity
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a ContextThemeWrapper around
        // an Activity returns that Activity. An application or service context unwraps to a
        // non-wrapper base and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 跳转activity
     */
    public static void startSlideActivity(Context context, Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(context, targetActivity);
        context.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this launch. It needs an
        // Activity, so a non-activity context gets the default animation.
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(
                    R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startSlideActivityWithExtras(Context context, Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        // Extras are copied into the intent before it is started, followed by the same slide
        // transition.
        intent.putExtras(bundle);
        intent.setClass(context, targetActivity);
        context.startActivity(intent);
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(
                    R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    /**
     * 跳转actiivty
     */
    public static void startSlideIntent(Context context, Intent targetIntent) {
        // The caller builds the whole intent; this method only adds the launch and the slide
        // transition.
        context.startActivity(targetIntent);
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(
                    R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 给文本赋值
     */
    public static void setTextOrEmpty(TextView tvContent, String str) {
        // Null or empty input clears the view.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        tvContent.setText(str);
    }


    /**
     * 显示消息--确定框
     */

    public static NormalDialog showConfirmDialog(Context mActivity, String msgContent) {
        // With a null listener, the button only dismisses the dialog.
        return showConfirmDialogWithCallback(mActivity,msgContent,null);
    }

    /**
     * 显示消息--确定框
     */

    public static NormalDialog showConfirmDialogWithCallback(Context mActivity, String msgContent,OnBtnClickL listener) {
        // The dialog has no title, centered content and a single button with a fixed confirm
        // label.
        final NormalDialog hintDialog = new NormalDialog(mActivity);
        ((NormalDialog) hintDialog.btnNum(1).isTitleShow(false).contentGravity(Gravity.CENTER)
                .content(msgContent)).btnText(new String[]{"确定"});
        //dialog参数设置
        hintDialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
            // Dismisses first, then runs the optional listener, so the listener sees the dialog
            // already closing.
            hintDialog.dismiss();
            if (listener != null) {
                listener.onBtnClick();
            }
        }});
        // Cancelable, so the back key can close the dialog without running the listener. The
        // returned dialog lets the caller dismiss it.
        hintDialog.setCancelable(true);
        hintDialog.show();
        return hintDialog;
    }

    /**
     * 设置TextView左边的drawable
     */
    public static void setDrawableLeft(Context context, TextView tv, @DrawableRes int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);//res为图片资源ID
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are sized to the
            // drawable's minimum width and height. A missing resource passes null and removes the
            // left drawable.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置diawable图片大小
        }
        tv.setCompoundDrawables(drawable, null, null, null);//画在左边
    }



    /**
     * 显示单项选择器
     *
     * @param context  上下文
     * @param list     选项集合
     * @param tvOption 其文本传给选择器
     * @param result   选择结果(修改后的选项)
     * @param title    选项标签
     */
    public static void showOptionPicker(Context context, ArrayList<String> list, TextView tvOption, TextView result, String title) {
        // On confirm, the string at the chosen first-column index is written into result.
        OptionsPickerView picker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            String tx = list.get(options1);
            UiHelper.setTextOrEmpty(result, tx);

        }).setTitleText(tvOption.getText().toString()).setLabels(title, "", "").setSelectOptions(list.size() / 2).build();
        picker.setPicker(list);
        picker.show();
    }

}
