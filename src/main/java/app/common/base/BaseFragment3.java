package app.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.draravia.commlib.widget.LoadingLayout;

/**
 * Base of the web and shop pages: like {@link BaseFragment2}, then loads the page's data
 * ({@link #initData()}, {@link #loadData()}) once the view is set up. A tap on a failure view
 * shown without its own listener loads the data again ({@link #onRetry()}).
 */
public abstract class BaseFragment3 extends BaseFragment2 {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        loadData();
    }

    /** Loads the page's data; pages whose init already does it keep this. */
    public void initData() {
    }

    /** Loads the page's data; pages whose init already does it keep this. */
    public void loadData() {
    }

    public void onRetry() {
        initData();
        loadData();
    }

    @Override
    public void showLoadingFailed(int mipmap, LoadingLayout layout, View.OnClickListener listener, String... content) {
        super.showLoadingFailed(mipmap, layout, listener != null ? listener : v -> onRetry(), content);
    }
}
