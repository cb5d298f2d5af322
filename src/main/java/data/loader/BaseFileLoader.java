/*
 * Base for loaders that fetch a remote resource to a local file and notify weakly held callbacks.
 * A static registry keyed by the URL's hash lets a new request attach its callback to a loader
 * already registered for that URL. Otherwise the callback stays on this loader and, if the local
 * file is already present, is told of success at once.
 */
package data.loader;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFileLoader {

    /**
     * key is info.getUrl().hashCode()
     */
    public static SparseArray<BaseFileLoader> instances = new SparseArray<>();

    public ResourceInfo info;
    public int key;

    /**
     * Weak references let a callback be garbage-collected; cleared entries are skipped when
     * notifying.
     */
    public ArrayList<WeakReference<LoadCallback>> callbacks = new ArrayList<>();

    public BaseFileLoader(ResourceInfo info) {
        this.info = info;
        this.key = info.getUrl().hashCode();
    }

    public abstract void load();

    public abstract boolean isLocalFileReady();

    public abstract void release();

    public void addCallback(LoadCallback callback) {
        WeakReference<LoadCallback> reference = new WeakReference<>(callback);
        callbacks.add(reference);
    }

    public boolean equalsNonEmpty(String a, String b) {
        // Null or empty a gives false, so two empty strings never count as equal.
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    public boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public void loadWithCallback(LoadCallback callback) {
        if (registerCallback(callback)) {
            return;
        }
        if (isLocalFileReady()) {
            for(WeakReference<LoadCallback> reference : callbacks) {
                if (reference != null && reference.get() != null) {
                    reference.get().onSuccess("checkLocalFile");
                }
            }
        }
    }

    public boolean registerCallback(LoadCallback callback) {
        BaseFileLoader loader = instances.get(key);
        if (loader != null) {
            loader.addCallback(callback);
            return true;
        } else {
            addCallback(callback);
            return false;
        }
    }
}
