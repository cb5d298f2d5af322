/*
 * Receives a loader's success, progress and failure reports, each carrying an Object payload.
 */
package data.loader;

public interface LoadCallback {

    void onSuccess(Object data);

    void onProgress(int progress);

    void onFailure(Object data);
}
