// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.TitleBarLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * The title bar: left group (back), middle title, right group (more), and the fork's chat
 * header parts: the peer's distance line, the follow button, and the user card (avatar, name,
 * sex, age, location). LoadMode is the fork's choice of header the app fills: 1 title and
 * follow, 2 card.
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    public static int LoadMode = 1;

    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private TextView leftTitle;
    private TextView middleTitle;
    private TextView rightTitle;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView distanceOnline;
    private TextView middleButton;
    private View userCard;
    private ImageView userHead;
    private TextView userName;
    private ImageView userSex;
    private TextView userAge;
    private TextView userLocation;
    private OnClickListener middleClickListener;
    private boolean middleClickable;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tuikit_title_bar_layout, this);
        leftGroup = findViewById(R.id.tuikit_title_left_group);
        rightGroup = findViewById(R.id.tuikit_title_right_group);
        leftTitle = findViewById(R.id.tuikit_title_left_text);
        middleTitle = findViewById(R.id.tuikit_title_middle_text);
        rightTitle = findViewById(R.id.tuikit_title_right_text);
        leftIcon = findViewById(R.id.tuikit_title_left_icon);
        rightIcon = findViewById(R.id.tuikit_title_right_icon);
        distanceOnline = findViewById(R.id.tuikit_title_distance);
        middleButton = findViewById(R.id.tuikit_title_middle_button);
        userCard = findViewById(R.id.tuikit_title_user_card);
        userHead = findViewById(R.id.tuikit_title_user_head);
        userName = findViewById(R.id.tuikit_title_user_name);
        userSex = findViewById(R.id.tuikit_title_user_sex);
        userAge = findViewById(R.id.tuikit_title_user_age);
        userLocation = findViewById(R.id.tuikit_title_user_location);
        middleButton.setOnClickListener(v -> {
            if (middleClickable && middleClickListener != null) {
                middleClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setTitle(String title, ITitleBarLayout.POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                rightTitle.setVisibility(VISIBLE);
                break;
            default:
                middleTitle.setText(title);
                break;
        }
    }

    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public TextView getLeftTitle() {
        return leftTitle;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    /** The follow button's action; it runs while the button is clickable. */
    public void setOnMiddleClickListener(OnClickListener listener) {
        middleClickListener = listener;
    }

    /** Shows the follow button with text in textColor; clickable decides whether a tap acts. */
    public void setMiddleClickVisible(boolean clickable, String text, int textColor) {
        middleClickable = clickable;
        middleButton.setVisibility(VISIBLE);
        middleButton.setText(text);
        middleButton.setTextColor(textColor);
    }

    /** The same, on a background of bgColor. */
    public void setMiddleClickVisible(boolean clickable, String text, int textColor, int bgColor) {
        setMiddleClickVisible(clickable, text, textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(middleButton.getResources().getDisplayMetrics().density * 12);
        middleButton.setBackground(background);
    }

    /** The peer's distance and online text under the title. */
    public void setDistanceOnline(String text) {
        distanceOnline.setText(text);
        distanceOnline.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setUserName(String name) {
        userCard.setVisibility(VISIBLE);
        userName.setText(name);
    }

    public void setUserAge(String age) {
        userCard.setVisibility(VISIBLE);
        userAge.setText(age);
    }

    public void setUserLocationAndStatus(String text) {
        userCard.setVisibility(VISIBLE);
        userLocation.setText(text);
    }

    public ImageView getUserSexImg() {
        return userSex;
    }

    public ImageView getUserHeadPortraitImg() {
        return userHead;
    }
}
