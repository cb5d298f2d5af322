// Stand-in for JD Kepler's handle of an open request (the Kepler SDK is not served; the
// misspelling is the SDK's own).
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private final String url;

    public KelperTask(String url) {
        this.url = url;
    }
}
