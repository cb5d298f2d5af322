package com.draravia.fruit.im.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;

import app.login.im.LoginClickListener;

/**
 * Developers' IM login: the user id typed in logs into IM directly with a signature made on the
 * phone (LoginClickListener), then MainActivity opens (ImLoginCallback).
 */
public class LoginForDevActivity extends BaseActivity {

    public static final String TAG = LoginForDevActivity.class.getSimpleName();
    public EditText userIdInput;

    // Accessors used by the login listeners
    public static EditText getUserIdInput(LoginForDevActivity activity) {
        return activity.userIdInput;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_for_dev);
        userIdInput = findViewById(R.id.login_user);
        findViewById(R.id.login_btn).setOnClickListener(new LoginClickListener(this));
    }
}
