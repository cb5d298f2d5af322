/*
 * Callback taking two values at once, such as a version and a position.
 */
package app.conversation.callback;

public interface BiResultCallback<T, H> {
    void accept(T t, H h);
}
