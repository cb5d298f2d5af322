/*
 * Stand-in for android.databinding.ObservableInt of the Android data-binding runtime
 * (com.android.databinding:library, not served): an int that notifies its callbacks when it
 * changes.
 */
package android.databinding;

public class ObservableInt extends BaseObservable {
    private int mValue;

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
