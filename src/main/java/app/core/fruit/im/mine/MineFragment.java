/*
 * Shows the user's card from ProfileLayout in the mine tab. The fragment registers with EventBus
 * when its view is built and unregisters when the view is destroyed. It refreshes the card when
 * the tab is shown again after being hidden and whenever a MainUserInfoEventBus arrives on the
 * main thread.
 */
package app.core.fruit.im.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draravia.fruit.im.profile.ProfileLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mine tab of MainActivity: the user's card (ProfileLayout), shown again with the stored
 * profile each time the tab comes back and whenever the user info is fetched anew.
 */
public class MineFragment extends Fragment {
    public ProfileLayout profileLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        profileLayout = view.findViewById(R.id.profile_layout);
        // EventBus throws when the same subscriber registers twice, so a view that is built again
        // does not register a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged comes only from show and hide transactions, not on the first display,
        // and may come before the view exists.
        if (!hidden && profileLayout != null) {
            profileLayout.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainUserInfoEventBus event) {
        if (profileLayout != null) {
            profileLayout.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so events stop arriving once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
