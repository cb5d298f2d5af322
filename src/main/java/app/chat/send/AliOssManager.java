/*
 * Holds one lazily created OSS client built from temporary STS credentials. fetchStsToken posts an
 * empty JSON body to the token endpoint, StsTokenCallback parses the reply, and setCredentials
 * then builds the client through initClient. Until that reply arrives, or if any credential is
 * null, ossClient stays null, so callers of getOssClient must expect null.
 */
package app.chat.send;

import android.net.Uri;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import app.common.json.JsonUtils;
import app.common.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class AliOssManager {

    /**
     * Replaced on each successful credential refresh and null before the first one.
     */
    public OSS ossClient;
    public static AliOssManager instance;

    /**
     * Static entry point used by StsTokenCallback to reach the private initClient.
     */
    public static void setCredentials(AliOssManager manager, String accessKeyId, String accessKeySecret, String securityToken) {
        manager.initClient(accessKeyId, accessKeySecret, securityToken);
    }

    public static AliOssManager getInstance() {
        // Created on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new AliOssManager();
        }
        return instance;
    }

    private void initClient(String accessKeyId, String accessKeySecret, String securityToken) {
        // A missing credential returns early and leaves any existing client in place, rather than
        // building one from partial keys.
        if(accessKeyId == null || accessKeySecret == null || securityToken == null){
         return;
        }
        //移动端是不安全环境，不建议直接使用阿里云主账号ak，sk的方式。建议使用STS方式。
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId , accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The authority part of the endpoint URL (host, plus port if it has one) is used as the
        // Host header.
        conf.setIpWithHeader(Uri.parse(AppConfig.OSS_ENDPOINT).getAuthority()); // the Host header when the endpoint is an IP address
        ossClient = new OSSClient(KernelContext.getApplicationContext(), AppConfig.OSS_ENDPOINT, credentialProvider, conf);
    }

    private void createBucket() {
        // Requests a public-read bucket in the given region, and CreateBucketCallback only logs
        // the outcome.
        CreateBucketRequest createBucketRequest= new CreateBucketRequest(AppConfig.BUCKET_NAME);
        //创建bucket时可以指定访问权限
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);
        createBucketRequest.setLocationConstraint("oss-cn-hangzhou");
        ossClient.asyncCreateBucket(createBucketRequest, new CreateBucketCallback(this));
    }

    public OSS getOssClient() {
        return ossClient;
    }

    /**
     * 申请sts临时授权
     */
    public void fetchStsToken() {
        // The request body is the JSON of an empty map, so the endpoint receives no parameters.
        Map<String, Object> map = new HashMap<>();
        String param = JsonUtils.toJson(map);
        RequestHelper.enqueue(HttpHelper.service().stsToken(HttpHelper.getRequestBody(param)),
                new StsTokenCallback(this));
    }
}
