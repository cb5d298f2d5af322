// Stand-in for Huawei HMS's API error (HMS ships from Huawei's repository and needs HMS Core on
// the phone; not served).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
