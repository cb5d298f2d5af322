package app.common.http;

/**
 * A page that is told to reload (see BaseWebFragment.callbacks). Pages either override
 * {@link #refresh} or receive the notice in {@link #onReceive}.
 */
public interface Refreshable<T> {

    default void refresh(T t) {
        onReceive(t);
    }

    /** Pages that override {@link #refresh} have nothing more to do here. */
    default void onReceive(T t) {
    }
}
