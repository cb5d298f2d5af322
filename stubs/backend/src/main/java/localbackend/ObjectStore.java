// Part of the stand-in for the app's backend server: the Aliyun OSS endpoint (AppConfig.OSS_ENDPOINT)
// that chat videos are PUT to with the stsToken keys; served back under AppConfig.OSS_HOST.
package localbackend;

import com.draravia.ydd.config.AppConfig;

import java.io.DataInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * For an endpoint that is an IP address the SDK sends "//key" as the request path (bucket left
 * out, Host from the client's ipWithHeader), which the JDK's HttpServer cannot route; NanoHTTPD
 * (the app's own dependency) takes it as is.
 */
final class ObjectStore extends NanoHTTPD {
    static final int MAX_OBJECT = 50 * 1024 * 1024;

    private final BackendServer server;

    ObjectStore(BackendServer server) throws IOException {
        super("127.0.0.1", 0);
        this.server = server;
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String key = session.getUri().replaceFirst("^/+", "");
        if (key.startsWith(AppConfig.BUCKET_NAME + "/")) {
            key = key.substring(AppConfig.BUCKET_NAME.length() + 1);
        }
        if (session.getMethod() == Method.GET) {
            Object[] o = get(server, AppConfig.BUCKET_NAME + "/" + key);
            return o == null ? error(Response.Status.NOT_FOUND, "NoSuchKey")
                    : newFixedLengthResponse(Response.Status.OK, (String) o[0], new java.io.ByteArrayInputStream((byte[]) o[1]), ((byte[]) o[1]).length);
        }
        if (session.getMethod() != Method.PUT) {
            return error(Response.Status.METHOD_NOT_ALLOWED, "MethodNotAllowed");
        }
        String length = session.getHeaders().get("content-length");
        byte[] data;
        try {
            long n = length == null ? -1 : Long.parseLong(length);
            if (n < 0 || n > MAX_OBJECT) {
                return error(Response.Status.BAD_REQUEST, "EntityTooLarge");
            }
            data = new byte[(int) n];
            new DataInputStream(session.getInputStream()).readFully(data);
        } catch (IOException | NumberFormatException e) {
            return error(Response.Status.BAD_REQUEST, "IncompleteBody");
        }
        String auth = session.getHeaders().get("authorization");
        String type = session.getHeaders().get("content-type");
        synchronized (server) {
            BackendState st = server.state;
            String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                    ? auth.substring(4, auth.indexOf(':')) : "";
            BackendState.Sts sts = st.sts.get(keyId);
            if (sts == null || sts.expires < System.currentTimeMillis()) {
                return error(Response.Status.FORBIDDEN, "InvalidAccessKeyId");
            }
            if (!sts.token.equals(session.getHeaders().get("x-oss-security-token"))) {
                return error(Response.Status.FORBIDDEN, "InvalidSecurityToken");
            }
            if (key.isEmpty()) {
                return error(Response.Status.BAD_REQUEST, "InvalidObjectName");
            }
            st.objects.put(key, new BackendState.Upload(data,
                    type == null ? "application/octet-stream" : type, sts.uid));
        }
        Response r = newFixedLengthResponse(Response.Status.OK, "text/plain", "");
        r.addHeader("ETag", H5Bundles.etag(data));
        r.addHeader("x-oss-request-id", BackendState.randomHex(12));
        return r;
    }

    /** The XML error body that the OSS SDK reads. */
    private static Response error(Response.Status status, String code) {
        String requestId = BackendState.randomHex(12);
        Response r = newFixedLengthResponse(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>"
                + code + "</Code><Message>" + code + "</Message><RequestId>" + requestId
                + "</RequestId><HostId>127.0.0.1</HostId></Error>");
        r.addHeader("x-oss-request-id", requestId);
        return r;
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
