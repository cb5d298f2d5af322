package app.userinfo.edit;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.im.userinfo.UserDetailActivity;

/**
 * The photo header of the user's card: page 0 is the avatar, then one page per photo of the
 * loaded detail (only the avatar until it has loaded).
 */
public class PhotoPagerAdapter extends PagerAdapter {
    public final UserDetailActivity activity;

    public PhotoPagerAdapter(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        OtherDetailBean.ResBean detail = UserDetailActivity.getUserDetail(activity);
        return detail == null || detail.getPhotos() == null ? 1 : detail.getPhotos().size() + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page adds itself to the container.
        return UserDetailActivity.createPageView(activity, container.getContext(), container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
