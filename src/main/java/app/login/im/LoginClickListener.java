/*
 * On click, reads the user id typed into the login activity and builds a signature for it locally
 * with UserSigGenerator. It then starts the IM login with an ImLoginCallback that reports back to
 * this listener's activity.
 */
package app.login.im;

import android.view.View;

import com.draravia.fruit.im.login.LoginForDevActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import app.signature.UserSigGenerator;

public class LoginClickListener implements View.OnClickListener {
    public final LoginForDevActivity activity;

    public LoginClickListener(LoginForDevActivity loginForDevActivity) {
        this.activity = loginForDevActivity;
    }

    @Override
    public void onClick(View view) {

        String sig = UserSigGenerator.generate(LoginForDevActivity.getUserIdInput(activity).getText().toString());
        ImLoginCallback iMLoginCallback = new ImLoginCallback(this);
        TUIKit.login(LoginForDevActivity.getUserIdInput(activity).getText().toString(), sig, iMLoginCallback);

    }
}
