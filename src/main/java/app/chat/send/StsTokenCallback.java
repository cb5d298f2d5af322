/*
 * Parses the STS token reply requested by AliOssManager.fetchStsToken and gives the three
 * credential values to setCredentials, which builds the OSS client.
 */
package app.chat.send;

import com.draravia.fruit.bean.StsTokenBean;

import app.log.LogUtils;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class StsTokenCallback implements HttpCallback2 {
    public final AliOssManager ossManager;

    public StsTokenCallback(AliOssManager ossManager) {
        this.ossManager = ossManager;
    }

    @Override
    public void httpFail(String msg, int i) {
        // A failed request is only logged, so the manager keeps whatever client it already had.
        LogUtils.logLong("AliOssManager", "getStsToken fail");
    }

    @Override
    public void httpSuccess(String res, int next_char) {
        StsTokenBean stsBean = JsonUtils.fromJson(res, StsTokenBean.class);
        // The reply must parse, carry status "ok" and include res. Otherwise it is dropped without
        // a log.
        if (stsBean != null && "ok".equals(stsBean.getStatus()) && stsBean.getRes() != null) {
            AliOssManager.setCredentials(ossManager, stsBean.getRes().getAccessKeyId(),
                    stsBean.getRes().getAccessKeySecret(), stsBean.getRes().getSecurityToken());
        }
    }
}
