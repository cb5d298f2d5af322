// Part of the stand-in for the app's backend server: the Aliyun OSS bucket that chat videos go to
// (AppConfig.BUCKET_NAME). It keeps what the OSS client PUTs when signed with an access key the
// stsToken call issued, and serves it back under AppConfig.OSS_HOST.
package localbackend;

import com.draravia.ydd.config.AppConfig;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class ObjectStore {
    private ObjectStore() {
    }

    /**
     * A PUT of the OSS client. With a host-name endpoint the SDK sends the object key as the path;
     * with a bucket in the path ("bucket/key", the form for IP endpoints) the bucket is dropped.
     */
    static void put(BackendServer s, HttpExchange ex, String path) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String securityToken = ex.getRequestHeaders().getFirst("x-oss-security-token");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data = BackendServer.readAll(ex.getRequestBody());
        String key = BackendServer.decode(path);
        if (key.startsWith(AppConfig.BUCKET_NAME + "/")) {
            key = key.substring(AppConfig.BUCKET_NAME.length() + 1);
        }
        String refusal = null;
        synchronized (s) {
            BackendState st = s.state;
            String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                    ? auth.substring(4, auth.indexOf(':')) : "";
            BackendState.Sts sts = st.sts.get(keyId);
            if (sts == null || sts.expires < System.currentTimeMillis()) {
                refusal = "InvalidAccessKeyId";
            } else if (!sts.token.equals(securityToken)) {
                refusal = "InvalidSecurityToken";
            } else if (key.isEmpty()) {
                refusal = "InvalidObjectName";
            } else {
                st.objects.put(key, new BackendState.Upload(data, type == null ? "application/octet-stream" : type, sts.uid));
            }
        }
        String requestId = BackendState.randomHex(12);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        if (refusal != null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + refusal + "</Code><Message>"
                    + refusal + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>";
            BackendServer.send(ex, 403, "application/xml", xml);
            return;
        }
        ex.getResponseHeaders().set("ETag", H5Bundles.etag(data));
        ex.sendResponseHeaders(200, -1);
    }

    /** {content type, bytes} of "bucket/key", or null. */
    static Object[] get(BackendServer s, String bucketAndKey) {
        String prefix = AppConfig.BUCKET_NAME + "/";
        if (!bucketAndKey.startsWith(prefix)) {
            return null;
        }
        BackendState.Upload o = s.state.objects.get(bucketAndKey.substring(prefix.length()));
        return o == null ? null : new Object[]{o.contentType, o.data};
    }
}
