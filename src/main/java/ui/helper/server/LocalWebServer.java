/*
 * Serves static files from a local directory over HTTP with NanoHTTPD, as a process-wide instance
 * held in a static field. getInstance builds the server on a fixed port rooted at
 * AppConfig.webDir, and startServer or restart start it. stop shuts it down and clears the field,
 * so the next getInstance creates a fresh one. Each request goes through serve, which confines
 * paths to the web root, maps directories to their index.html and streams files.
 */
package ui.helper.server;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.YddUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class LocalWebServer extends fi.iki.elonen.NanoHTTPD {
    public static final String DEFAULT_MIME_TYPE = "application/octet-stream";
    public static LocalWebServer instance;
    public File webRoot;
    public Context context;

    public LocalWebServer(int port) {
        super(port);
    }

    /**
     * Looks up the text after the last dot, lowercased first, so "photo.JPG" looks up "jpg"; no
     * dot or an unknown extension gives the octet-stream default.
     */
    public static String getMimeType(String s) {
        String mimeType = null;
        int dot = s.lastIndexOf('.');
        if (dot >= 0) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s.substring(dot + 1).toLowerCase());
        }
        return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
    }

    private Response redirect(String url) {
        Response response = NanoHTTPD.newFixedLengthResponse(Response.Status.REDIRECT, "text/html", null);
        response.addHeader("Location", url);
        return response;
    }

    private Response internalError(String message) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", message);
    }

    public static LocalWebServer getInstance() {

        if (instance == null) {
            try {
                instance = new LocalWebServer(9088, AppConfig.webDir);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    instance = new LocalWebServer(9088, AppConfig.webDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return instance;
    }


    private Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", null);
    }

    /**
     * Starts the static instance, not this object, so getInstance must have created it first.
     */
    public void startServer(Context context) {
        this.context = context;
        try {
            instance.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void stop() {
        super.stop();
        instance = null;
    }

    public void restart() {
        try {
            if (instance != null) {
                if (!isAlive()) {
                    instance.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public Context getContext() {
        return context;
    }

    public LocalWebServer(String host, int port) {
        super(host, port);
    }

    public LocalWebServer(int port, String webRoot) throws Exception {
        super(port);
        if (webRoot == null) {
            throw new Exception("webRoot is null");
        }
        this.webRoot = new File(webRoot);
        if (!(this.webRoot.exists() && this.webRoot.isDirectory())) {
            this.webRoot.mkdirs();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // Index URLs redirect to "./", which the client resolves to the directory; for example,
        // "/docs/index.html" becomes "/docs/", and that is then served from docs/index.html below.
        if (uri.endsWith("/index.html") || uri.endsWith("/index.htm")) {
            return redirect("./");
        }
        File file = new File(webRoot, uri);
        // The containment check runs before the existence check, so a path escaping the root
        // answers 404 whether or not its target exists.
        if (!isInWebRoot(file)) {
            return notFound();
        }
        if (!file.exists()) {
            return notFound();
        }
        if (file.isFile()) {
            return serveFile(uri, file);
        } else if (uri.endsWith("/")) {
            File index = new File(file, "index.html");
            if (index.exists()) {
                return serveFile(uri + "index.html", index);
            }
            return notFound();
        }
        // A directory asked for without a trailing slash is redirected, e.g. "/docs" to "/docs/",
        // so relative links in its index resolve inside it.
        return redirect(uri + "/");
    }

    // 防止通过 ../ 访问网站根目录以外的文件
    private boolean isInWebRoot(File file) {
        // A null root, as left by the port-only and host constructors, skips the check.
        if (webRoot == null) {
            return true;
        }
        try {
            String root = webRoot.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Canonical paths resolve ".." and symlinks; the separator suffix keeps a sibling such
            // as "/web2" from matching root "/web", and a canonicalization failure counts as
            // outside.
            return path.equals(root) || path.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 拼接带token参数的url
     */
    private String buildUrl(String path, HashMap<String, Object> params) {
        // A null map is replaced by a new UrlParams, and the token then overwrites any
        // caller-supplied token.
        params =  (params == null ? new UrlParams(this) : params);


        params.put("token", YddUtils.getToken());
        return YddUtils.jointUrl(path, params);
    }


    private Response serveFile(String uri, File file) {
        try {
            // A file that vanished before opening gives a 500 carrying the exception message.
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(uri), new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return internalError(e.getMessage());
        }
    }


}
