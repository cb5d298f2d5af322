/*
 * Shows a row of buyer avatars, one per String item, where each item is an image URL.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.ydd.R;

import app.common.util.ImageLoader2;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserAvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserAvatarAdapter() {
        super(R.layout.adapter_video_user);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.adapter_video_user_im);
     // Loads the URL into the avatar view, with the head-portrait drawable given for both fallback
     // arguments.
     ImageLoader2.load( imageView, item, R.drawable.head_portrait, R.drawable.head_portrait, -1);
    }
}
