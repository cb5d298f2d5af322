package com.draravia.commlib.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.draravia.commlib.widget.LoadingLayout;

/**
 * A BaseActivity whose page is a data-binding layout: mViewBinding holds its binding.
 */
public abstract class DataBingBaseActivity<T extends ViewDataBinding> extends BaseActivity {

    public T mViewBinding;

    @Override
    protected View createContentView(int layoutId, ViewGroup parent) {
        mViewBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, parent, false);
        return mViewBinding.getRoot();
    }

    /**
     * Nothing or a failure to show, with an action: content[0] is the message and content[1] the
     * text of the button (background buttonBackground) that calls listener.
     */
    public void showLoadingFailedWithButton(int image, LoadingLayout layout, View.OnClickListener listener, int buttonBackground, String[] content) {
        if (layout != null) {
            layout.failedLoadingWithButton(image, listener, buttonBackground, content);
        }
    }
}
