// Stand-in for JD Kepler's extra parameters of an open request (the Kepler SDK is not served);
// the app sends none.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
