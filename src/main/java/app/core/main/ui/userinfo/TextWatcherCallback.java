package app.core.main.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

/**
 * Saves a field of the edit page when its text changes; saving compares it with the loaded detail,
 * so filling the fields from the server sends nothing.
 */
public class TextWatcherCallback implements TextWatcher {
    public final UserDetailEditActivity activity;
    public final TextView target;

    public TextWatcherCallback(UserDetailEditActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        UserDetailEditActivity.saveChangesOf(activity, target, UserDetailEditActivity.MODE_FIELDS);
    }
}
