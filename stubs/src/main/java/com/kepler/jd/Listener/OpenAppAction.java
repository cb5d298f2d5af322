// Stand-in for JD Kepler's open-app callback (the Kepler SDK ships from JD, not served): the
// status of an attempt to open a page in the JD app.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String message);
}
