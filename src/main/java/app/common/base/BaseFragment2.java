package app.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.dialog.LoadingDialog;

import java.io.File;

import app.common.toast.ToastUtils;

/**
 * Base of the app's tab and page fragments: inflates {@link #setContentView()}, then runs
 * {@link #init()} and {@link #setListeners()} once the view exists.
 */
public abstract class BaseFragment2 extends Fragment {

    public View rootView;
    private LoadingDialog loadingDialog;

    /** The layout of this page. */
    public abstract int setContentView();

    /** Finds the views and sets up the page. */
    public abstract void init();

    /** Attaches listeners after {@link #init()}; pages without any keep this. */
    public void setListeners() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        setListeners();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showDialog(text);
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /** A short toast; an empty message shows a fixed fallback text. */
    public void toastShort(String msg) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? "数据有误" : msg);
        }
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Shows the failure view of {@code layout}; a tap on it runs {@code listener}. */
    public void showLoadingFailed(int mipmap, LoadingLayout layout, View.OnClickListener listener, String... content) {
        if (layout != null) {
            layout.failedLoading(mipmap, listener, content);
        }
    }

    public void showEmptyView(int mipmap, LoadingLayout layout, String... content) {
        if (layout != null) {
            layout.setText(mipmap, content);
        }
    }

    /**
     * Clears the app's cached files and the web pages' cache (with their files on disk when
     * {@code includeDiskFiles}) and cookies; {@code cookiesRemoved} (may be null) hears when the
     * cookies are gone.
     */
    public static void clearCache(Context context, boolean includeDiskFiles, ValueCallback<Boolean> cookiesRemoved) {
        deleteChildren(context.getCacheDir());
        new WebView(context).clearCache(includeDiskFiles);
        CookieManager.getInstance().removeAllCookies(cookiesRemoved);
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
