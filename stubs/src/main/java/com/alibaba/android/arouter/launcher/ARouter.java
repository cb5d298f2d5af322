// Stand-in for ARouter's entry (arouter-api 1.5.2 is served but finds routes only through tables a
// build plugin or a dex scan registers, neither of which runs on the JVM).
package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Like the dex scan, it looks once through the app's classes (the class-path folders) for classes
 * annotated @Route. A service (IProvider) is created on its first request, initialised with the
 * application context and handed out again after that.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final byte[] ROUTE_DESCRIPTOR =
            ("L" + Route.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
    private static final ARouter INSTANCE = new ARouter();

    private Map<String, Class<?>> routes;
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    /** The application the services were initialised with; a new one starts them afresh. */
    private Context providersContext;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("route path must start with '/': " + path);
        }
        return new Postcard(path);
    }

    public synchronized Object navigation(Postcard postcard) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched: " + postcard.getPath());
            return null;
        }
        // ARouter starts an activity route itself and returns null; this stub only logs such a
        // route and returns null, so nothing opens.
        if (!IProvider.class.isAssignableFrom(target)) {
            Log.w(TAG, "route " + postcard.getPath() + " is no service: " + target.getName());
            return null;
        }
        Context context = applicationContext();
        // ARouter keeps each service for the whole process, but this stub drops the services it
        // has made when the application context differs from the one they were initialised with,
        // and makes them again for the new one.
        if (context != providersContext) {
            providers.clear();
            providersContext = context;
        }
        IProvider provider = providers.get(target);
        if (provider == null) {
            try {
                provider = (IProvider) target.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create " + target.getName(), e);
            }
            provider.init(context);
            providers.put(target, provider);
        }
        return provider;
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application in this process", e);
        }
    }

    private Map<String, Class<?>> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            ClassLoader loader = ARouter.class.getClassLoader();
            try {
                Enumeration<URL> roots = loader.getResources("");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        File dir = new File(root.toURI());
                        scan(dir, dir, loader);
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("can't read the app's classes", e);
            }
        }
        return routes;
    }

    private void scan(File root, File dir, ClassLoader loader) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(root, f, loader);
            } else if (f.getName().endsWith(".class") && contains(Files.readAllBytes(f.toPath()), ROUTE_DESCRIPTOR)) {
                String rel = root.toPath().relativize(f.toPath()).toString();
                String name = rel.substring(0, rel.length() - ".class".length()).replace(File.separatorChar, '.');
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    Route route = c.getAnnotation(Route.class);
                    if (route != null) {
                        routes.put(route.path(), c);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "skipped " + name + ": " + e);
                }
            }
        }
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
