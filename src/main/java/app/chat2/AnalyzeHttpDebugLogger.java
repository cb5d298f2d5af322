/*
 * HTTP callback that writes the raw response body to the long-form log under the tag
 * "AnalyzeUtils", prefixed with httpFail or httpSuccess. The type argument is ignored, and the
 * behavior matches AnalyzeHttpLogger.
 */
package app.chat2;

import com.draravia.fruit.utils.AnalyzeUtils;

import app.log.LogUtils;
import app.common.http.HttpCallback2;

public class AnalyzeHttpDebugLogger implements HttpCallback2 {
    public final AnalyzeUtils analyzeUtils;

    public AnalyzeHttpDebugLogger(AnalyzeUtils analyzeUtils) {
        this.analyzeUtils = analyzeUtils;
    }

    @Override
    public void httpFail(String result, int type) {
        LogUtils.logLong("AnalyzeUtils", "httpFail = " + result);
    }

    @Override
    public void httpSuccess(String result, int type) {
        LogUtils.logLong("AnalyzeUtils", "httpSuccess = " + result);
    }
}
