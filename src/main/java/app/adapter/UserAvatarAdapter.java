package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.ydd.R;

import app.main.base.util.ImageLoader2;
import e.g.a.a.a.p_2;

/**
 * Shows one buyer avatar for each URL string. The head_portrait drawable is passed for both
 * fallback slots.
 */
public class UserAvatarAdapter extends BaseQuickAdapter<String, p_2> {

    public UserAvatarAdapter() {
        super(R.layout.adapter_video_user);
    }

    @Override
    public void convert(p_2 helper, String item) {
        ImageView imageView = helper.a(R.id.adapter_video_user_im);
     ImageLoader2.load( imageView, item, R.drawable.head_portrait, R.drawable.head_portrait, -1);
    }
}
