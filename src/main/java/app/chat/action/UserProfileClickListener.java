/*
 * Opens the comment dialog on click over the activity that AppContextHolder reports as current,
 * passing the signed-in user's id from YddUtils and the target id captured at construction.
 */
package app.chat.action;

import android.view.View;

import com.draravia.ydd.utils.YddUtils;

import app.common.manager.AppContextHolder;
import app.fruit.dialog.CommentDialog;

public final class UserProfileClickListener implements View.OnClickListener {
    public final String targetId;

    public UserProfileClickListener(String id) {
        targetId = id;
    }

    @Override
    public void onClick(View view) {
             CommentDialog.showCommentWithMode(AppContextHolder.getInstance().getCurrentActivity(), YddUtils.getUserId(), targetId, true,true);
    }
}
