package com.draravia.ydd.http;

import okhttp3.Headers;

/**
 * Hears how a download goes: its response headers, its bytes as they are saved, its failure.
 */
public interface ProgressListener {

    /** The response headers (ETag and so on), before the body is saved. */
    void onHeaders(Headers headers);

    /**
     * bytesRead of contentLength bytes are saved; done is true once, for the last call, after the
     * file is complete.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    void onFailure();
}
