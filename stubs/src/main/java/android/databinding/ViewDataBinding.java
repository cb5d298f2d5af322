/*
 * Stand-in for android.databinding.ViewDataBinding of the Android data-binding runtime
 * (com.android.databinding:library, not served): the base of the generated binding classes. It
 * keeps the root view, watches the observables and LiveData a binding reads, and runs the
 * generated executeBindings() on the main thread once the root is attached, or at once through
 * executePendingBindings().
 */
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG = "layout/";
    private static final String BINDING_TAG = "binding_";

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    /** What each local field id of the generated class watches, and the listener registered on it. */
    private final Object[] mWatched;
    private final Object[] mListeners;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mExecuting;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Bindings of a detached root wait for it to be attached.
                mRoot.removeOnAttachStateChangeListener(mReattach);
                mRoot.addOnAttachStateChangeListener(mReattach);
                return;
            }
            executePendingBindings();
        }
    };
    private final View.OnAttachStateChangeListener mReattach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            executePendingBindings();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mWatched = new Object[localFieldCount];
        mListeners = new Object[localFieldCount];
    }

    /** Keeps this binding on its root view, where DataBindingUtil.bind finds it again. */
    protected void setRootTag(View view) {
        view.setTag(com.draravia.ydd.R.id.dataBinding, this);
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(com.draravia.ydd.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    public View getRoot() {
        return mRoot;
    }

    /** The owner whose lifecycle the LiveData this binding reads are observed with. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mWatched.length; i++) {
            if (mWatched[i] instanceof LiveData) {
                LiveData<?> liveData = (LiveData<?>) mWatched[i];
                unregister(i);
                updateLiveDataRegistration(i, liveData);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Sets the layout variable of that BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Marks what depends on the changed field dirty; true when a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Pushes every changed variable into the views now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /** Schedules executePendingBindings on the main thread; repeated requests run it once. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiHandler.post(mRebindRunnable);
    }

    /** Watches an observable as local field localFieldId; false when it was watched already. */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        if (mWatched[localFieldId] == observable) {
            return false;
        }
        unregister(localFieldId);
        if (observable != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    handleFieldChange(localFieldId, sender, propertyId);
                }
            };
            observable.addOnPropertyChangedCallback(callback);
            mWatched[localFieldId] = observable;
            mListeners[localFieldId] = callback;
        }
        return true;
    }

    /** Watches a LiveData as local field localFieldId, through the lifecycle owner once it is set. */
    protected boolean updateLiveDataRegistration(final int localFieldId, LiveData<?> liveData) {
        if (mWatched[localFieldId] == liveData) {
            return false;
        }
        unregister(localFieldId);
        mWatched[localFieldId] = liveData;
        if (liveData != null && mLifecycleOwner != null) {
            Observer<Object> observer = new Observer<Object>() {
                @Override
                public void onChanged(Object value) {
                    handleFieldChange(localFieldId, mWatched[localFieldId], BR_ALL);
                }
            };
            @SuppressWarnings("unchecked")
            LiveData<Object> data = (LiveData<Object>) liveData;
            data.observe(mLifecycleOwner, observer);
            mListeners[localFieldId] = observer;
        }
        return true;
    }

    private static final int BR_ALL = 0;

    @SuppressWarnings("unchecked")
    private void unregister(int localFieldId) {
        Object watched = mWatched[localFieldId];
        Object listener = mListeners[localFieldId];
        if (watched instanceof Observable && listener != null) {
            ((Observable) watched).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) listener);
        } else if (watched instanceof LiveData && listener != null) {
            ((LiveData<Object>) watched).removeObserver((Observer<Object>) listener);
        }
        mWatched[localFieldId] = null;
        mListeners[localFieldId] = null;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Collects the views of an inflated binding layout: the root ("layout/..._0" tag) at index 0,
     * views tagged "binding_N" at N, and views whose id viewsWithIds maps at that index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith(LAYOUT_TAG)) {
            String name = (String) tag;
            index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG.length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
