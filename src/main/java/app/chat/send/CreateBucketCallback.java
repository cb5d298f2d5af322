/*
 * Logs the outcome of the asynchronous bucket creation started by AliOssManager. Neither path
 * changes any state; on success only the request's region is written to the log.
 */
package app.chat.send;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;

import app.log.LogUtils;

public class CreateBucketCallback implements OSSCompletedCallback<CreateBucketRequest, CreateBucketResult> {
    public final AliOssManager ossManager;

    public CreateBucketCallback(AliOssManager ossManager) {
        this.ossManager = ossManager;
    }

    @Override
    public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
        LogUtils.logLong("AliOssManager", "onSuccess" + request.getLocationConstraint());
    }

    @Override
    public void onFailure(CreateBucketRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // Client-side errors print their stack trace and log the exception message.
            clientExcepion.printStackTrace();
            LogUtils.logLong("AliOssManager", "ErrorCode" + clientExcepion.getMessage());
        }
        // Server-side errors log the error code, request id, host id and raw message. Without a
        // server exception a fixed marker is logged, even when a client exception was already
        // logged above.
        if (serviceException != null) {
            LogUtils.logLong("AliOssManager", "ErrorCode" + serviceException.getErrorCode());
            LogUtils.logLong("AliOssManager", "RequestId" + serviceException.getRequestId());
            LogUtils.logLong("AliOssManager", "HostId" + serviceException.getHostId());
            LogUtils.logLong("AliOssManager", "RawMessage" + serviceException.getRawMessage());
        } else {
            LogUtils.logLong("AliOssManager", "ErrorCode0");
        }
    }
}
