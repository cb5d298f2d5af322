/*
 * Single-argument callback returning nothing, the one-value counterpart of BiResultCallback.
 */
package app.conversation.callback;

public interface ResultCallback<T> {
    void accept(T t);
}
